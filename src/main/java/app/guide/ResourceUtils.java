/*
 * Looks up layout and view ids by name in a given package, and falls back to the app's own package
 * when the first lookup returns 0.
 */
package app.guide;

import android.content.Context;
import android.content.res.Resources;

/**
 * Finds resources by name: in the named package, else in the app's own package (where a library's
 * resources end up once merged into the app).
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name, String pkg) {
        return getIdentifier(context, name, "layout", pkg);
    }

    public static int getId(Context context, String name, String pkg) {
        return getIdentifier(context, name, "id", pkg);
    }

    private static int getIdentifier(Context context, String name, String type, String pkg) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, type, pkg);
        // getIdentifier returns 0 when nothing matches. If both lookups give 0, that 0 is returned
        // as is, so callers must check for it.
        return id != 0 ? id : resources.getIdentifier(name, type, context.getPackageName());
    }
}
