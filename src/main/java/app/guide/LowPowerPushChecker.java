/*
 * Warns about low battery when the charge drops below the global battery percentage in the push
 * config. runCheck gates on shouldCheck, scales the battery level by 100, formats it and passes it
 * to notifyLowPower. notifyLowPower puts that value in front of the title and sends a
 * BatteryPushItem with ID 105.
 */
package app.guide;

import android.graphics.Bitmap;

import com.smart.shield.MyApp;
import com.smart.shield.R;

import java.text.DecimalFormat;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

import org.dragonboy.alog.ALog;

/**
 * 检测是否低电量推送
 */

public class LowPowerPushChecker extends BasePushChecker {

    @Override
    public String getRuleName() {
        return "PUSH_LOW_POWER";
    }

    void notifyLowPower(String batteryString) {
        PushConfigBean.PushRuleItem item = AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().getRuleItemByName(getRuleName());
        String title = batteryString + MyApp.getInstance().getResources().getString(R.string.notification_battery_title);
        String subText = MyApp.getInstance().getResources().getString(R.string.notification_battery_desc);
        String btText = MyApp.getInstance().getResources().getString(R.string.notification_clean);
        Bitmap icon = BitmapUtils.drawableToBitmap(MyApp.getInstance().getResources().getDrawable(R.drawable.notification_battery));
        sendNotification(new BatteryPushItem(title,subText,btText,icon, 105,item));
    }


    @Override
    public void runCheck() {
        if (shouldCheck()) {
            // getBatteryLevel is multiplied by 100 here, so it is treated as a 0 to 1 fraction:
            // 0.153 becomes 15.3.
            float batteryPercent = BatteryManager.getInstance(MyApp.getInstance()).getBatteryLevel() * 100;
            if (batteryPercent < AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().globRule.battery) {
                //低电报警
                DecimalFormat batFormat = new DecimalFormat("###.#");
                String batteryString = batFormat.format(batteryPercent) + "% ";
                notifyLowPower(batteryString);
            } else {
                ALog.d("PushManager",2, " current battery:" + batteryPercent + " need less than :" + AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().globRule.battery);
            }
        } else {
            ALog.d("PushManager",2, "doCheck:" + getRuleName() + " not allow");
        }
    }
}
