/*
 * Reads total RAM from the kernel's meminfo file and available RAM from ActivityManager, both in
 * bytes.
 */
package app.guide;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryUtils {

    /**
     * Total RAM in bytes from /proc/meminfo's MemTotal line; 0 when it cannot be read.
     */
    public static long getTotalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // A line such as "MemTotal:        3915872 kB" leaves "3915872" once the
                    // prefix and unit are stripped, and times 1024 that gives 4009852928 bytes.
                    String kb = line.substring("MemTotal:".length()).replace("kB", "").trim();
                    return Long.parseLong(kb) * 1024L;
                }
            }
        } catch (Exception e) {
            // Any read or parse failure ends here, including a value with unexpected text that
            // Long.parseLong rejects, and the method then returns 0.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Also reached when the file has no MemTotal line, so callers must treat 0 as unknown.
        return 0;
    }

    /**
     * Available RAM in bytes as the system reports it.
     */
    public static long getAvailableMemory(Context ctx) {
        // availMem comes from the system's MemoryInfo snapshot at the moment of the call and is
        // not cached.
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }
}
