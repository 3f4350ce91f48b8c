/*
 * Keeps the nav config in step with the config server. checkConfigFile fetches the latest document
 * through requestConfig, parses it with parse, and compares its version with the copy that
 * loadNavConfig reads back from the files dir. Only a newer version is written, through writeFile,
 * and only a successful write sends the service broadcast that leads to the download. parse,
 * readFile and writeFile turn every failure into null or false, so callers test the result instead
 * of catching exceptions.
 */
package app.guide;

import android.content.Context;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.smart.shield.service.BackgroudWorkService;

import org.dragonboy.alog.ALog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import mobi.android.adlibrary.internal.utils.FileUtil;
import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.config.jsonbean.NavConfigBean;

/**
 * The config documents: fetched from the config server, kept as files under the app's files dir.
 */
public class ConfigFileUtils {

    private static final String TAG = "ConfigFileUtils";

    private static final String NAV_CONFIG_FILE = "nav_config.json";

    /**
     * GET {configServerUrl}/config?type={type}&pkg={package}: the body, or null when the server can't
     * be reached or doesn't answer 200.
     */
    static String requestConfig(Context context, LibConstants.ConfigType type) {
        String url = LibConstants.ServerUrls.configServerUrl + "/config?type=" + type.name() + "&pkg=" + context.getPackageName();
        try {
            // The connect and the read may each block for up to 30 seconds, so this must run off
            // the main thread; ok() holds only for status 200, so a redirect or a 204 also ends in
            // null.
            HttpRequest request = HttpRequest.get(url).acceptJson().connectTimeout(30000).readTimeout(30000);
            if (request.ok()) {
                return request.body();
            }
            ALog.d(TAG, 2, url + " answered " + request.code());
        } catch (HttpRequest.HttpRequestException e) {
            ALog.d(TAG, 2, url + " failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * Fetches the nav config; a version above the saved one's is saved and handed to
     * BackgroudWorkService, which downloads its file.
     */
    public static void checkConfigFile(Context context) {
        String json = requestConfig(context, LibConstants.ConfigType.NAV);
        NavConfigBean bean = parse(json, NavConfigBean.class);
        // A failed fetch or parse gives a null bean and stops here, and equal versions stop too,
        // so the same document is never written twice: with version 3 saved, a fetched 4 goes on
        // and a fetched 3 returns.
        if (bean == null || bean.getVersion() <= loadNavConfig(context).getVersion()) {
            return;
        }
        // The raw server text is saved rather than the bean written back out, so the next load
        // reads exactly what the server sent.
        if (writeFile(new File(context.getFilesDir(), NAV_CONFIG_FILE), json)) {
            BackgroudWorkService.startBroadcastNotify(context, BackgroudWorkService.BroadcastNotifyType.APP_CONF_FILE_CONFIG_CHANGE);
        }
    }

    /**
     * The saved nav config; version 0 when none is saved.
     */
    public static NavConfigBean loadNavConfig(Context context) {
        NavConfigBean bean = parse(readFile(new File(context.getFilesDir(), NAV_CONFIG_FILE)), NavConfigBean.class);
        return bean != null ? bean : new NavConfigBean();
    }

    static <T> T parse(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            ALog.e(TAG, 4, type.getSimpleName() + " unreadable: " + e.getMessage());
            return null;
        }
    }

    static String readFile(File file) {
        try {
            return file.exists() ? FileUtil.loadContent(new FileInputStream(file)) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Written to a temporary file first and renamed, so a reader never sees half a file.
     */
    static boolean writeFile(File file, String text) {
        File tmp = new File(file.getPath() + ".tmp");
        // The directory must exist before the stream opens, and the stream is closed before the
        // rename so the whole text is on disk when the name changes.
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(text.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return tmp.renameTo(file);
        } catch (IOException e) {
            ALog.e(TAG, 4, "can't write " + file + ": " + e.getMessage());
            return false;
        }
    }
}
