/*
 * Runs the download side of a config update: the file goes to a side file named after the target
 * plus .download, is checked, and is renamed into place only when both checks pass. The version is
 * recorded only after the rename, so a failed download leaves the stored version matching the file
 * already there.
 */
package app.guide;

import android.content.Context;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;
import com.smart.shield.entity.AppEntity;

import org.dragonboy.alog.ALog;

import java.io.File;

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
        // The finally block deletes this side file on every path; after a successful rename it no
        // longer exists, so that delete does nothing.
        File tmp = new File(target.getPath() + ".download");
        target.getParentFile().mkdirs();
        try {
            HttpRequest request = HttpRequest.get(bean.getUrl()).connectTimeout(30000).readTimeout(30000);
            if (!request.ok()) {
                ALog.d(TAG, 4, bean.getUrl() + " answered " + request.code());
                return false;
            }
            request.receive(tmp);
            // A size of zero or less skips this check.
            if (bean.getSize() > 0 && tmp.length() != bean.getSize()) {
                ALog.e(TAG, 4, "size " + tmp.length() + " is not " + bean.getSize());
                return false;
            }
            // An empty md5 skips this check; a file that can't be read gives a null md5, which
            // never matches, so the update fails.
            if (!TextUtils.isEmpty(bean.getMd5()) && !bean.getMd5().equalsIgnoreCase(FileUtils.getFileMd5(tmp.getPath()))) {
                ALog.e(TAG, 4, "md5 of " + bean.getUrl() + " does not match");
                return false;
            }
            if (!tmp.renameTo(target)) {
                return false;
            }
        } catch (HttpRequest.HttpRequestException e) {
            ALog.e(TAG, 4, "download failed: " + e.getMessage());
            return false;
        } finally {
            tmp.delete();
        }
        AppEntity.ResourceVersion version = new AppEntity.ResourceVersion();
        // The type only picks which version slot is updated; every type writes the same target
        // file.
        version.version = (int) bean.getVersion();
        AssetManager.getInstance().getVersionStore().setVersion(type, version);
        return true;
    }
}
