package app.guide;

/**
 * Debug log of the scan code.
 */
public class LogUtil {

    public static void log(String msg) {
        Logger.log(msg);
    }
}
