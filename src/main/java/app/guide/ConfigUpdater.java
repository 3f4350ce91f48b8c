package app.guide;

import android.content.Context;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;
import com.smart.shield.entity.AppEntity;

import org.dragonboy.alog.ALog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.config.jsonbean.NavConfigBean;

/**
 * Downloads a config's file, checks its size and md5, and stores it at
 * files/{LibConstants.AppConfigPath.configFilePath} with the config's version.
 */
public class ConfigUpdater {

    private static final String TAG = "ConfigUpdater";

    public static boolean update(Context context, NavConfigBean bean, LibConstants.ResourceType type) {
        File target = new File(context.getFilesDir(), LibConstants.AppConfigPath.configFilePath);
        File tmp = new File(target.getPath() + ".download");
        target.getParentFile().mkdirs();
        try {
            HttpRequest request = HttpRequest.get(bean.getUrl()).connectTimeout(30000).readTimeout(30000);
            if (!request.ok()) {
                ALog.d(TAG, 4, bean.getUrl() + " answered " + request.code());
                return false;
            }
            request.receive(tmp);
            if (bean.getSize() > 0 && tmp.length() != bean.getSize()) {
                ALog.e(TAG, 4, "size " + tmp.length() + " is not " + bean.getSize());
                return false;
            }
            if (!TextUtils.isEmpty(bean.getMd5()) && !bean.getMd5().equalsIgnoreCase(md5(tmp))) {
                ALog.e(TAG, 4, "md5 of " + bean.getUrl() + " does not match");
                return false;
            }
            if (!tmp.renameTo(target)) {
                return false;
            }
        } catch (HttpRequest.HttpRequestException | IOException e) {
            ALog.e(TAG, 4, "download failed: " + e.getMessage());
            return false;
        } finally {
            tmp.delete();
        }
        AppEntity.ResourceVerion version = new AppEntity.ResourceVerion();
        version.version = (int) bean.getVersion();
        AssetManager.getInstance().getVersionStore().setVersion(type, version);
        return true;
    }

    private static String md5(File file) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
