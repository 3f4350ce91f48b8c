/*
 * Sends the home screen's events to the shared recorder under fixed keys: home_click, scan_result
 * and scan_interrupt, the last with show or cancel as its value.
 */
package app.guide;

/**
 * The home screen's analytics events.
 */
public class StatsUtils {

    public static void logHomeClick(String item) {
        StatsRecorder.getInstance().record("home_click", item);
    }

    public static void logScanResult(String json) {
        StatsRecorder.getInstance().record("scan_result", json);
    }

    public static void logInterruptShow() {
        StatsRecorder.getInstance().record("scan_interrupt", "show");
    }

    public static void logInterruptCancel() {
        StatsRecorder.getInstance().record("scan_interrupt", "cancel");
    }
}
