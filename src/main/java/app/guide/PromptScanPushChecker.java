/*
 * Prompts a scan when the last scan lies between the global promtShort and promtLong spans, both
 * in seconds. runCheck gates on shouldCheck, and notifyPromptScan sends a PromptScanPush with ID
 * 107. Once promtLong has passed, this test fails and the long-time scan condition holds instead.
 */
package app.guide;

import android.graphics.Bitmap;

import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.mgr.ScanManager;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

import org.dragonboy.alog.ALog;

/**
 * 检测推销扫描通知栏
 */

public class PromptScanPushChecker extends BasePushChecker {

    @Override
    public String getRuleName() {
        return "PUSH_PROMT_SCAN";
    }

    private void notifyPromptScan() {
        PushConfigBean.PushRuleItem item = AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().getRuleItemByName(getRuleName());
        String title = MyApp.getInstance().getResources().getString(R.string.notification_problems_title);
        String subText = MyApp.getInstance().getResources().getString(R.string.notification_problems_desc);
        String btText = MyApp.getInstance().getResources().getString(R.string.notification_optimize);
        Bitmap icon = BitmapUtils.drawableToBitmap(MyApp.getInstance().getResources().getDrawable(R.drawable.notification_default));
        PromptScanPush pitem = new PromptScanPush(title,subText,btText,icon, 107,item);
        sendNotification(pitem);
    }


    @Override
    public void runCheck() {
        if (shouldCheck()) {
            //查询上次扫描时间
            long lastScanTime = ScanManager.getInstance().getLastScanTime();
            long currentTime = System.currentTimeMillis();
            long shortIntervalMs = AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().globRule.promtShort * 1000L;
            long longIntervalMs = AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().globRule.promtLong* 1000L;
            // With promtShort 86400, promtLong 259200 and a last scan at T, the push fires only
            // strictly between T + 86,400,000 and T + 259,200,000 ms; if promtShort is not less
            // than promtLong, no time qualifies.
            if (lastScanTime + shortIntervalMs < currentTime &&
                    lastScanTime + longIntervalMs > currentTime) {
                //满足推送条件
                notifyPromptScan();
            }
        } else {
            ALog.d("PushManager",2, "doCheck:" + getRuleName() + " not allow");
        }
    }
}
