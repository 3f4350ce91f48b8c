/*
 * Pushes a CPU-cooling notification when the CPU temperature reaches the global cpuTemp threshold
 * in the push config. runCheck gates on shouldCheck, reads the temperature from ScanManager and
 * compares the raw reading with the threshold. It then passes a converted display value to
 * notifyCpuCool, which builds a CpuCoolPush with ID 111 and sends it.
 */
package app.guide;

import android.graphics.Bitmap;

import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.mgr.ScanManager;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

import org.dragonboy.alog.ALog;

/**
 * CPU降温检测推送
 */

public class CpuCoolPushChecker extends BasePushChecker {

    @Override
    public String getRuleName() {
        return "PUSH_CPU_COOL";
    }

    /**
     * Any exception while building or sending the notification is swallowed, so a failure ends the
     * check silently; the temperature unit from ScanManager is appended to the shown value.
     */
    void notifyCpuCool(String extraString) {
        try {
            PushConfigBean.PushRuleItem item = AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().getRuleItemByName(getRuleName());
            String title = MyApp.getInstance().getResources().getString(R.string.cpu_cool_push_title);
            String subText = MyApp.getInstance().getResources().getString(R.string.cpu_cool_push_tap);
            String btText = MyApp.getInstance().getResources().getString(R.string.notification_optimize);
            Bitmap icon = BitmapUtils.drawableToBitmap(MyApp.getInstance().getResources().getDrawable(R.drawable.cpu_cool_push));
            CpuCoolPush push = new CpuCoolPush(title, subText, btText, icon, 111,item);
            push.extraValue = extraString + ScanManager.getInstance().getTemperatureUnit();
            sendNotification(push);
        } catch (Exception e) {
        }
    }


    @Override
    public void runCheck() {
        if (shouldCheck()) {
            int temperature = ScanManager.getInstance().getCpuTemperature();
            int realTemper = ScanManager.getInstance().getRealTemperature(temperature);
            // The threshold is tested against the raw reading; realTemper is used only for the
            // text shown and logged.
            if (temperature >= AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().globRule.cpuTemp) {
                //检测需要去弹出通知
                notifyCpuCool("" + realTemper);
                ALog.d("PushManager",2, " current temprature:" + realTemper + " need less than :" + AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().globRule.cpuTemp);
            }
        } else {
            ALog.d("PushManager",2, "doCheck:" + getRuleName() + " not allow");
        }
    }
}
