/*
 * Tells the user that new virus data is available. runCheck gates on shouldCheck and asks
 * VirusDataManager.checkUpdate for the server config. In the callback, notifyVirusUpdate sends a
 * VirusUpdatePush with ID 114 when hasUpdate accepts that config.
 */
package app.guide;

import android.graphics.Bitmap;

import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.mgr.VirusDataManager;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

import org.dragonboy.alog.ALog;

/**
 *
 * virus  更新推送checker
 *
 */

public class VirusUpdatePushChecker extends BasePushChecker {

    @Override
    public String getRuleName() {
        return "PUSH_VIRUS_UPDATE";
    }

    private void notifyVirusUpdate() {
        PushConfigBean.PushRuleItem item = AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().getRuleItemByName(getRuleName());
        String title = MyApp.getInstance().getResources().getString(R.string.virus_up_nt_title);
        String subText = MyApp.getInstance().getResources().getString(R.string.virus_up_nt_content);
        String btText = MyApp.getInstance().getResources().getString(R.string.notification_scan);
        Bitmap icon = BitmapUtils.drawableToBitmap(MyApp.getInstance().getResources().getDrawable(R.drawable.update));
        VirusUpdatePush pitem = new VirusUpdatePush(title,subText,btText,icon, 114,item);
        sendNotification(pitem);
    }

    @Override
    public void runCheck() {
        if (shouldCheck()) {
           //检测是否已经更新
            VirusDataManager.checkUpdate(MyApp.getContext(), new VirusDataManager.ICallBack() {

                @Override
                public void onServiceCallBack(String config) {
                    // With no update the check timestamp is left unchanged, so, unlike the junk
                    // check, the next call may query again without waiting for the interval.
                    if (VirusDataManager.hasUpdate(config)) {
                        notifyVirusUpdate();
                    }
                }
            });


        } else {
            ALog.d("PushManager",2, "doCheck:" + getRuleName() + " not allow");
        }
    }
}
