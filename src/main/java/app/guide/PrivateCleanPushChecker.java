/*
 * Suggests a private-space clean when ScanManager reports something to clean. runCheck gates on
 * shouldCheck. It then sends a PrivateCleanPushItem with ID 108 through notifyPrivateClean if
 * there is a private target, a positive item count or a positive record count.
 */
package app.guide;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.mgr.ScanManager;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

import org.dragonboy.alog.ALog;

/**
 * 检测是否需要开启私密空间清理
 */

public class PrivateCleanPushChecker extends BasePushChecker {

    @Override
    public String getRuleName() {
        return "PUSH_PRIVATE_CLEAN";
    }

    protected void notifyPrivateClean() {

        PushConfigBean.PushRuleItem item = AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().getRuleItemByName(getRuleName());
        String title = MyApp.getInstance().getResources().getString(R.string.notification_applock_title);
        String subText = MyApp.getInstance().getResources().getString(R.string.notification_applock_desc);
        String btText = MyApp.getInstance().getResources().getString(R.string.notification_clean);
        Bitmap icon = BitmapUtils.drawableToBitmap(MyApp.getInstance().getResources().getDrawable(R.drawable.notification_junk_applock));
        PrivateCleanPushItem pitem = new PrivateCleanPushItem(title,subText,btText,icon,108,item);
        sendNotification(pitem);
    }


    @Override
    public void runCheck() {
        if (shouldCheck()) {
            // The three tests are tried in order and at most one push is sent per call. When none
            // holds, nothing is sent and the check timestamp stays unchanged, so the next call may
            // check again at once.
            if (!TextUtils.isEmpty(ScanManager.getInstance().getPrivateTarget())) {
                notifyPrivateClean();
            } else if (ScanManager.getInstance().getPrivateItemCount() > 0) {
                notifyPrivateClean();
            } else if (ScanManager.getInstance().getPrivateRecordCount() > 0) {
                notifyPrivateClean();
            }
        } else {
            ALog.d("PushManager",2, "doCheck:" + getRuleName() + " not allow");
        }
    }

}
