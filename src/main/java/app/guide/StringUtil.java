/*
 * Turns an int into its decimal string, just as String.valueOf does.
 */
package app.guide;

public class StringUtil {

    public static String valueOf(int value) {
        return String.valueOf(value);
    }
}
