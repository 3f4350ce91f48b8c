/*
 * Static helpers that read device, build, package and telephony details, each returning a fallback
 * value instead of throwing. Version code, version name and data directory come from this
 * package's PackageManager entry; language comes from the default locale, and brand, model and SDK
 * level come from Build. The device and subscriber identifiers come from secure settings and
 * TelephonyManager, using a key and service names assembled at run time by private helpers.
 * Install and update times return 0 when the lookup fails.
 */
package app.guide;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class DeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Reads versionCode of this package as text. Any exception returns the one-character string
     * from fallbackVersionCode.
     */
    public static String getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            return fallbackVersionCode();
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * versionName may itself be null from the package entry. Only an exception switches to
     * fallbackVersionName.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            return fallbackVersionName();
        }
    }

    public static String getLanguage2() {
        try {
            return Locale.getDefault().getLanguage();
        } catch (Exception e) {
            return fallbackLanguage();
        }
    }

    public static String getDataDir(Context context) {
        try {
            return context.getApplicationInfo().dataDir;
        } catch (Exception e) {
            return fallbackDataDir();
        }
    }

    /**
     * Any Throwable, not only an Exception, yields fallbackSdkVersion.
     */
    public static String getSdkVersion() {
        try {
            return String.valueOf(Build.VERSION.SDK_INT);
        } catch (Throwable e) {
            return fallbackSdkVersion();
        }
    }

    /**
     * Starts from the empty fallback, then replaces it with the secure-settings value, then
     * prefixes the telephony device id. If the telephony call throws, the settings value already
     * assigned is returned. A null from either call is concatenated as the text null.
     */
    public static String getDeviceId2(Context context) {
        String deviceId = fallbackDeviceId();
        try {
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    secureSettingKey());
            deviceId = ((TelephonyManager) context
                    .getSystemService(telephonyServiceName())).getDeviceId()
                    + deviceId;
        } catch (Exception e) {
        }
        return deviceId;
    }

    /**
     * Builds a single character by arithmetic on a char literal.
     */
    private static String fallbackVersionCode() {
        return String
                .valueOf(new char[] { (char) (-(new char[] { (char) 167 }[0]) + 215) });
    }

    /**
     * A null id becomes the empty string. The isEmpty branch only handles an empty, non-null id.
     * Any Throwable from the service lookup, the cast or the call returns
     * fallbackSubscriberIdOnError.
     */
    public static String getSubscriberId2(Context context) {
        String subscriberId;

        try {
            subscriberId = ((TelephonyManager) context
                    .getSystemService(subscriberServiceName())).getSubscriberId();
            if (subscriberId == null)
                subscriberId = "";
            else if (TextUtils.isEmpty(subscriberId))
                subscriberId = fallbackSubscriberId();
        } catch (Throwable e) {
            subscriberId = fallbackSubscriberIdOnError();
        }

        return subscriberId;
    }

    /**
     * Returns 0 if the package lookup fails; the exception is printed, not rethrown.
     */
    public static long getFirstInstallTime(Context context){
        long firstInstallTime = 0l;
        try{
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = packageInfo.firstInstallTime;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return firstInstallTime;
    }

    /**
     * Builds a single character by integer division of a constant by a char literal.
     */
    private static String fallbackVersionName() {
        return String
                .valueOf(new char[] {
                        (char) (6576 / (new char[] { (char) 137 }[0])) });
    }

    /**
     * Same pattern as getFirstInstallTime: 0 on failure, with the stack trace printed.
     */
    public static long getLastUpdateTime(Context context){
        long lastUpdateTime = 0l;
        try{
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            lastUpdateTime = packageInfo.lastUpdateTime;
        }catch (Exception e){
            e.printStackTrace();
        }
        return lastUpdateTime;
    }

    private static String fallbackLanguage() {
        return String.valueOf(new char[] {});
    }

    private static String fallbackDataDir() {
        return String.valueOf(new char[] {});
    }

    private static String fallbackSdkVersion() {
        return String.valueOf(new char[] {});
    }

    private static String fallbackDeviceId() {
        return String.valueOf(new char[] {});
    }

    /**
     * Builds the key passed to Settings.Secure.getString. Each table entry is turned into one
     * output character by a fixed divisor, XOR mask or offset.
     */
    private static String secureSettingKey() {
        char[] cs = { (char) 226, (char) 247, (char) 162, (char) 223, (char) 222,
                (char) 225, (char) 198, (char) 128, (char) 219, (char) 166 };
        return String.valueOf(new char[] { (char) (21922 / cs[0]), (char) (cs[1] ^ 0x99),
                (char) (16200 / cs[2]), (char) (25422 / cs[3]), (char) (-cs[4] + 333),
                (char) (cs[5] ^ 0x88), (char) (19800 / cs[6]), (char) (cs[7] ^ 0xdf),
                (char) (22995 / cs[8]), (char) (-cs[9] + 266) });
    }

    /**
     * Builds the service name for the device-id lookup using the same per-character arithmetic.
     */
    private static String telephonyServiceName() {
        char[] cs = { (char) 215, (char) 218, (char) 219, (char) 211, (char) 143 };
        return String.valueOf(new char[] { (char) (cs[0] ^ 0xa7),
                (char) (-cs[1] + 322), (char) (cs[2] ^ 0xb4),
                (char) (-cs[3] + 321), (char) (14443 / cs[4]) });
    }

    /**
     * Builds the service name for getSubscriberId2 the same way. The result is cast to
     * TelephonyManager, and a mismatch would be caught by that method's Throwable handler.
     */
    private static String subscriberServiceName() {
        char[] cs = { (char) 238, (char) 195, (char) 149, (char) 170, (char) 243 };
        return String
                .valueOf(new char[] {
                        (char) (cs[0] ^ 0x9e),
                        (char) (20280 / cs[1]),
                        (char) (cs[2] ^ 0xfa),
                        (char) (-cs[3] + 280),
                        (char) (24543 / cs[4]) });
    }

    private static String fallbackSubscriberId() {
        return String.valueOf(new char[] {});
    }

    private static String fallbackSubscriberIdOnError() {
        return String.valueOf(new char[] {});
    }
}
