/*
 * Helpers for config requests and gift files. buildRequestUrl appends device, app, SDK and
 * analytics parameters to a base URL. The other methods split a URL into file name and suffix,
 * place files in an "inner_gift" folder under the app's private files directory, and derive a
 * temporary download name.
 */
package app.guide;

import android.content.Context;
import android.provider.Settings;

import com.stat.analytics.AnalyticsSdk;

import java.io.File;

import mobi.android.adlibrary.internal.utils.DeviceUtil;

public class GiftUrlUtil {
    public static String buildRequestUrl(Context context, String defaultConfigUrl) {

        StringBuilder strRequestPath = new StringBuilder();
        // The base URL must already contain a query string, since every parameter starts with "&".
        // Values are appended without encoding. Times are sent in seconds, so 1,700,000,000,123 ms
        // becomes 1700000000.
        strRequestPath.append(defaultConfigUrl).
                append("&moduleid=3400").
                append(
                        "&android_id=").
                append(Settings.Secure.
                        getString(context.getContentResolver(), "android_id")).
                append("&pkg_name=").
                append(DeviceUtil.getAppPackName(context.getApplicationContext())).
                append(
                        "&pkg_ver=").
                append(DeviceUtil.getAppVersion(context)).
                append("&sdk_vercode=")
                .append(60).
                append("&sdk_vername=")
                .append("1.4.9").
                append("&first_time=")
                .append(DeviceUtil.getFristInstallTime(context.getApplicationContext()) / 1000).
                append("&update_time=").
                append(AppInfoPrefs.getLastUpdateTime(context.getApplicationContext()) / 1000).
                append("&new_user=").
                append(DeviceUtil.getIsNewUser(context.getApplicationContext())).
                append("&lc=").
                append(AppInfoPrefs.getLanguage(context)).
                append("&bid=").append(AnalyticsSdk.getBucketId(context.getApplicationContext()));


        return strRequestPath.toString();
    }

    /**
     * 获取图片的后缀名
     */
    public static String getFileSuffix(String fileUrl) {
        String[] parts = fileUrl.split("\\.");
        if (parts != null) {
            if (parts.length != 0) {
                return parts[parts.length - 1];
            }
        }
        return "";
    }

    public static File getGiftFile(Context context, String fileName) {
        File dir = context.getFilesDir();
        File giftDir = new File(dir, "inner_gift");

        // A plain file with the folder's name is deleted so the folder can be created in its
        // place.
        if (giftDir.exists()) {
            if (!giftDir.isDirectory()) {
                giftDir.delete();
                giftDir.mkdirs();
            }
        } else {
            giftDir.mkdirs();
        }

        return new File(giftDir.getPath() + File.separator +
                fileName);
    }

    /**
     * 获取图片名称
     */
    public static String getFileName(String fileUrl) {
        String[] parts = fileUrl.split("/");
        if (parts != null) {
            if (parts.length != 0) {
                return parts[parts.length - 1];
            }
        }
        return "";
    }

    /**
     * 获取gif图片下载的临时文件名
     */
    public static String getTempFileName(String fileName) {
        // "/files/inner_gift/box.png" becomes "/files/inner_gift/box$.gif"; the suffix is always
        // ".gif". A name with no dot throws StringIndexOutOfBoundsException.
        return fileName.substring(0, fileName.lastIndexOf(".")) + "$" + ".gif";
    }

}
