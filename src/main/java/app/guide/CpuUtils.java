/*
 * getCpuTemperature scans the thermal zone folders for the hottest readable value and falls back
 * to BatteryManager's temperature only when the scan finds nothing above zero.
 */
package app.guide;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import com.smart.shield.MyApp;

/**
 * Reads the CPU temperature from the kernel's thermal zones, or from the battery where none can be read.
 */
public class CpuUtils {

    private static final String THERMAL_DIR = "/sys/class/thermal";

    /**
     * The highest temperature of the thermal zones in whole degrees Celsius; where no zone gives
     * one (apps on current phones can't read them), the battery's. Zones report millidegrees
     * (45000) or degrees (45).
     */
    public static int getCpuTemperature() {
        int zones = readMaxTemperature(new File(THERMAL_DIR));
        return zones > 0 ? zones : BatteryManager.getInstance(MyApp.getAppContext()).getTemperature();
    }

    static int readMaxTemperature(File thermalDir) {
        int max = 0;
        File[] zones = thermalDir.listFiles();
        // listFiles gives null when the folder is missing or can't be listed, which leaves no zone
        // to read.
        if (zones == null) {
            return 0;
        }
        for (File zone : zones) {
            if (!zone.getName().startsWith("thermal_zone")) {
                continue;
            }
            // The reader is closed whether or not the line parses; a missing temp file, an empty
            // one or text that isn't a number just skips this zone.
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                String line = reader.readLine();
                if (line == null) {
                    continue;
                }
                int value = Integer.parseInt(line.trim());
                // Values above 1000 are taken as millidegrees: 45000 gives 45, and 45 stays 45.
                int celsius = value > 1000 ? value / 1000 : value;
                if (celsius > max) {
                    max = celsius;
                }
            } catch (IOException | NumberFormatException e) {
                // an unreadable zone is skipped
            }
        }
        return max;
    }
}
