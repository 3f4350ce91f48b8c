/*
 * Notifies the user about junk files once a scan finds at least the global junkSize threshold, in
 * megabytes. runCheck gates on shouldCheck, starts ScanManager.scanJunk and decides in its
 * callback. notifyJunk builds a JunkPushItem with ID 104 that carries the formatted size.
 */
package app.guide;

import android.graphics.Bitmap;

import com.smart.shield.Iface.JunkCallBack;
import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.mgr.ScanManager;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

import org.dragonboy.alog.ALog;

/**
 * Junk 检测推送实现类
 *
 */

public class JunkPushChecker extends BasePushChecker {


    protected void notifyJunk(String junkSize) {
        PushConfigBean.PushRuleItem item = AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().getRuleItemByName(getRuleName());
        String title = MyApp.getInstance().getResources().getString(R.string.notification_junk_title);
        String subText = MyApp.getInstance().getResources().getString(R.string.notification_junk_desc);
        String btText = MyApp.getInstance().getResources().getString(R.string.notification_clean);
        Bitmap icon = BitmapUtils.drawableToBitmap(MyApp.getInstance().getResources().getDrawable(R.drawable.notification_junk));
        JunkPushItem pitem = new JunkPushItem(title,subText,btText,icon,104,item);
        pitem.extraValue = junkSize;
        sendNotification(pitem);
    }

    @Override
    public String getRuleName() {
        return "PUSH_JUNK_FOND";
    }


    @Override
    public void runCheck() {
        if (shouldCheck()) {
            //获取junk信息
            ScanManager.getInstance().scanJunk(new JunkCallBack() {
                @Override
                public void onFindJunk(long junkSize) {
                    String junkStr = JunkUtils.formatSize(junkSize);
                    // Converts bytes to megabytes: 52,428,800 bytes gives 50.0, so a threshold of
                    // 50 sends the push.
                    float junkSizeMb = junkSize/(1024f*1024f);
                    if (junkSizeMb >= AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().globRule.junkSize) {
                        notifyJunk(junkStr);
                    } else {
                        ALog.d("PushManager",2, " junk  less than " + junkSizeMb);
                        // A result below the threshold still resets the check timestamp, so the
                        // rule waits a full interval before scanning again, just as it does after
                        // a sent push.
                        PrefUtil.putLong(AppContextHolder.appContext, getCheckKey(), System.currentTimeMillis());
                    }
                }
            });
        } else {
            ALog.d("PushManager",2, "doCheck:" + getRuleName() + " not allow");
        }
    }
}
