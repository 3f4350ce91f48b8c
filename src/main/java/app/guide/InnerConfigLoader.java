/*
 * Fetches the encrypted SDK config and hands it to ConfigManager, with fallbacks. loadConfig sends
 * the request along with the stored file version. An OK response is decrypted with the given key
 * and IV and parsed. On code 0 it is saved as "recently_config" together with its new file
 * version. A non-OK status or any exception instead parses the last saved config, or the bundled
 * asset when nothing was saved.
 */
package app.guide;

import android.content.Context;
import android.text.TextUtils;

import com.android.mobi.inner.app.InnerSDKLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import mobi.android.adlibrary.internal.utils.DeviceUtil;
import mobi.android.adlibrary.internal.utils.FileUtil;
import mobi.android.adlibrary.internal.utils.HttpRequest;
import mobi.android.adlibrary.internal.utils.StringUtil;

import org.json.JSONObject;

/**
 * 配置管理器
 */
public class InnerConfigLoader {

    private static String tag = "RequestManager";

    /**
     * 读取默认配置
     */
    private static String readAssetConfig(Context context) {

        // An unreadable asset yields "", which is then passed to parseConfig.
        String jsonSt = "";
        try {
            InputStream in = context.getAssets().open("inner_config.json"); //打开文件
            jsonSt = FileUtil.loadContent(in);
        } catch (IOException e) {
            InnerSDKLog.d(InnerSDKLog.TAG, "parse inner config  exception:" + e.getMessage());
            e.printStackTrace();
        }
        return jsonSt;
    }


    public static void loadConfig(final Context context, String configUrl,String key,String iv) {

        StringBuilder fullPath = new StringBuilder();

        // file_ver defaults to "0" until a config has been loaded. Each successful load replaces
        // it with the version that ConfigManager reports.
        fullPath.append(GiftUrlUtil.buildRequestUrl(context, configUrl)).append(
                "&file_ver=").append(ConfigPrefs.getString(context, "config_file_ver", "0"));
        InnerSDKLog.d(InnerSDKLog.TAG, "inner sdk requeset fullpath:" + fullPath.toString());
        try {

            // Connect and read each time out after 30 seconds. Any exception from the request is
            // caught below and triggers the fallback.
            HttpRequest request = (HttpRequest.get(fullPath.toString()).acceptJson().
                    connectTimeout(30000).readTimeout(30000));
            int statusCode = request.code();
            InnerSDKLog.d(InnerSDKLog.TAG, "response code:" + statusCode);
            Map event = new HashMap<>();
            event.put("intervalTime", String.valueOf(DeviceUtil.getTimeFromInstallTime(context)));

            if (request.ok()) {
                String configJson = AesDecryptor
                        .decryptStream(request.getConnection().getInputStream(),key,iv);


                InnerSDKLog.d(InnerSDKLog.TAG, "config json: " + configJson);
                // A body that fails to decrypt or is not valid JSON throws here or above and takes
                // the catch-block fallback.
                JSONObject rootObject = new JSONObject(configJson);
                int code = rootObject.optInt("code");

                InnerSDKLog.d(InnerSDKLog.TAG, "config  code:" + code);


                // Any non-zero code saves nothing and leaves ConfigManager as it was.
                if (code == 0) {
                    //加载服务器配置文件并保存
                    if (StringUtil.isEmpty(configJson)) {
                        configJson = ConfigPrefs.getSavedConfig(context);
                    }
                    InnerSDKLog.d(InnerSDKLog.TAG, "real config :" + configJson);
                    // The text is saved before parsing, so a later fallback reuses it even if
                    // parseConfig throws.
                    ConfigPrefs.putString(context, "recently_config", configJson);
                    ConfigManager.getInstance(context).parseConfig(configJson);
                    InnerSDKLog.d(InnerSDKLog.TAG, "存的file_ver:" +
                            ConfigManager.getInstance(context).getFileVersion());
                    // The stored version is sent as file_ver on the next request.
                    ConfigPrefs.putString(context, "config_file_ver",
                            ConfigManager.getInstance(context).getFileVersion());
                }
            } else {
                // Uses the same order as the catch block: the saved config first, then the bundled
                // asset.
                String savedConfig = ConfigPrefs.getSavedConfig(context);

                if (!StringUtil.isEmpty(savedConfig)) {
                    ConfigManager.getInstance(context).parseConfig(savedConfig);
                } else {
                    ConfigManager.getInstance(context).parseConfig(readAssetConfig(context));
                }

            }
            InnerSDKLog.d(InnerSDKLog.TAG, "config load service finished");

        } catch (Exception e) {
            InnerSDKLog.d(InnerSDKLog.TAG, "load local inner config  exception:" + e.getMessage());
            String savedConfig = ConfigPrefs.getSavedConfig(context);
            if (!TextUtils.isEmpty(savedConfig)) {
                ConfigManager.getInstance(context).parseConfig(savedConfig);
            } else {
                ConfigManager.getInstance(context).parseConfig(readAssetConfig(context));
            }

            e.printStackTrace();
        }


    }


}
