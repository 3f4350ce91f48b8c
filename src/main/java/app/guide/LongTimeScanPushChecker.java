/*
 * Reminds the user to scan when the last scan is older than the global promtLong span, given in
 * seconds. runCheck gates on shouldCheck and compares ScanManager's last scan time plus that span
 * with the current time. notifyLongTimeScan then builds and sends a PromptLongTimeScanPush with ID
 * 110.
 */
package app.guide;

import android.graphics.Bitmap;

import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.mgr.ScanManager;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

import org.dragonboy.alog.ALog;

public class LongTimeScanPushChecker extends BasePushChecker{

    @Override
    public String getRuleName() {
        return  "PUSH_PROMT_LONG_TIME_SCAN";
    }

    private void notifyLongTimeScan() {
        // When JunkUtils reports the scan as overdue, that state is saved as true before the push
        // is built.
        if (JunkUtils.isScanOverdue()) {
            JunkUtils.saveState(MyApp.getInstance(), true);
        }
        PushConfigBean.PushRuleItem item = AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().getRuleItemByName(getRuleName());
        String title = MyApp.getInstance().getResources().getString(R.string.notification_days_title);
        String subText = MyApp.getInstance().getResources().getString(R.string.notification_days_desc);
        String btText = MyApp.getInstance().getResources().getString(R.string.notification_scan);
        Bitmap icon = BitmapUtils.drawableToBitmap(MyApp.getInstance().getResources().getDrawable(R.drawable.notification_default));
        PromptLongTimeScanPush pitem = new PromptLongTimeScanPush(title,subText,btText,icon, 110,item);
        sendNotification(pitem);
    }

    @Override
    public void runCheck() {
        if (shouldCheck()) {
            //查询上次扫描时间
            long lastScanTime = ScanManager.getInstance().getLastScanTime();
            long currentTime = System.currentTimeMillis();
            long longIntervalMs = AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().globRule.promtLong * 1000L;
            // With promtLong 259200 (three days) and a last scan at T, the push fires once the
            // clock passes T + 259,200,000 ms.
            if (lastScanTime + longIntervalMs < currentTime) {
                //满足推送条件
                notifyLongTimeScan();
            }
        } else {
            ALog.d("PushManager",2, "doCheck:" + getRuleName() + " not allow");
        }
    }
}
