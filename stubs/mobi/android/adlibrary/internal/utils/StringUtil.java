// Stand-in for the outside ad library mobi.android.adlibrary: string helpers.
package mobi.android.adlibrary.internal.utils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
