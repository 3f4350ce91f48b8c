/*
 * Builds a path in the app's private files folder, named after the lowercased enum constant; the
 * directory is only named here and not created.
 */
package app.guide;

import android.content.Context;

import com.smart.shield.AvlConstants;

import java.io.File;

/**
 * Directories of the app's downloaded resources.
 */
public class PathUtils {

    /**
     * One directory per resource type under the app's files, e.g. files/avl_config.
     */
    public static String getResourcePath(Context context, AvlConstants.ResourceType type) {
        return new File(context.getFilesDir(), type.name().toLowerCase()).getAbsolutePath();
    }
}
