/*
 * Switches two config "doors" from broadcasts: app-config actions are passed to AppConfigManager,
 * while weather actions set static fields that other code reads.
 */
package mobi.norlevio.browserlibrary.config.door;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.guide.AppConfigManager;

public class DoorReceiver extends BroadcastReceiver {

    /**
     * weather广播开关及目标包名
     */
    public static boolean  weatherDoorOpen = false;

    public static String weatherPackage = "sunny";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null){
            String action = intent.getAction();
            if ("mobi.supo.securitylibrary.ACTION_OPEN_DOOR_APP_CONFIG".equals(action)) {
                AppConfigManager.openAppConfigDoor(context);
            } else if ("mobi.supo.securitylibrary.ACTION_CLOSE_DOOR_APP_CONFIG".equals(action)) {
                AppConfigManager.closeAppConfigDoor(context);
            } else if ("mobi.supo.securitylibrary.ACTION_CLOSE_DOOR_WEATHER_CONFIG".equals(action)) {
                // The static fields live only in this process, so after a restart they return to
                // false and "sunny" until another open broadcast arrives.
                weatherDoorOpen = false;
            } else if ("mobi.supo.securitylibrary.ACTION_OPEN_DOOR_WEATHER_CONFIG".equals(action)) {
                weatherDoorOpen = true;
                // Stores the intent's explicit target package; if the sender set none, getPackage
                // returns null and weatherPackage becomes null.
                weatherPackage = intent.getPackage();
            }
        }
    }
}
