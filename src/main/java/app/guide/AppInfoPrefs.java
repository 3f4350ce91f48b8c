/*
 * Static helpers for the private "inner_sdk" preferences file, plus device facts used in request
 * URLs: the app's last update time, today's date and the UI language. Reads return the given
 * default for missing keys. Each put method commits synchronously and returns whether the write
 * was persisted.
 */
package app.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import mobi.android.adlibrary.internal.utils.MyLog;

public class AppInfoPrefs {
    /**
     * Math.random() lies in [0,1), so the result runs from 1 to 100 inclusive: 0.0 gives 1 and
     * 0.999 gives 100.
     */
    public static int randomPercent() {
        return (int) (Math.random() * 100 + 1);
    }


    public static int getInt(Context context, String key, int defValue) {

        return context.getSharedPreferences("inner_sdk", Context.MODE_PRIVATE).getInt(key, defValue);

    }


    public static long getLong(Context context, String key, long defValue) {

        return context.getSharedPreferences("inner_sdk", Context.MODE_PRIVATE).getLong(key, defValue);

    }


    /**
     * commit writes on the calling thread, and a false result means the value was not saved.
     */
    public static boolean putInt(Context context, String key, int value) {

        SharedPreferences preferences =
                context.getSharedPreferences("inner_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        return editor.commit();

    }

    public static boolean putLong(Context context, String key, long value) {

        SharedPreferences preferences =
                context.getSharedPreferences("inner_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        return editor.commit();

    }


    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("inner_sdk", Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * 这个方法获取是含有sdk的包升级时间，也就是当前应用版本的最后更新时间，是宿主app的更新时间
     */
    public static Long getLastUpdateTime(Context context) {
        // Milliseconds since the epoch. 0 means unknown and is returned for a null context or when
        // the package lookup fails.
        long lastUpdateTime = 0;
        if (context == null) {

            return lastUpdateTime;
        }

        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.d("robin", "没有找到包名:" + context.getPackageName());
        }
        if (packageInfo != null) {
            lastUpdateTime = packageInfo.lastUpdateTime;
        }
        return lastUpdateTime;
    }

    public static String getTodayDate() {
        String pattern = "yyyy-MM-dd";
        // Formats with the device's default locale and time zone, so the same instant can map to
        // different days on different devices.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);

    }

    public static String getLanguage(Context context) {
        if (context == null) {

            return "";
        }
        // Gives the configured locale's language code, such as "en", or "" when the context is
        // null.
        return context.getResources().getConfiguration().locale.getLanguage();

    }

    public static boolean putString(Context context, String key, String value) {

        SharedPreferences preferences =
                context.getSharedPreferences("inner_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);

        return editor.commit();

    }

}
