/*
 * Lists the user apps that have running processes, and stops them on request. load walks the
 * system's process list and maps each process to the first of its packages that wrap accepts. It
 * adds that process's memory to the package's entry, so several processes of one app add up in one
 * entry. stopSelected and memoryOf(List) then work on the list load returned, reading each entry's
 * selected flag and summed memory.
 */
package app.guide;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.smart.shield.entity.AppEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's apps that have processes running, and stopping them: what the boost, CPU cooler and
 * battery saver screens act on.
 */
public class RunningApps {

    /**
     * One entry per running app, in the order the system lists the processes, each with its
     * label, icon and the memory its processes hold; all selected. This app and system apps are
     * left out.
     */
    public static List<AppEntity.ProcessInfoWrapper> load(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        // Keyed by package name; LinkedHashMap keeps packages in the order they were first seen.
        Map<String, AppEntity.ProcessInfoWrapper> apps = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // With no package list, the process name up to any colon stands in for the
                // package: "com.example:remote" gives "com.example".
                String[] pkgs = process.pkgList != null ? process.pkgList
                        : new String[]{process.processName.split(":")[0]};
                for (String pkg : pkgs) {
                    AppEntity.ProcessInfoWrapper app = apps.get(pkg);
                    if (app == null) {
                        app = wrap(context, pm, pkg);
                        if (app == null) {
                            // This package is this app, a system app or one the package manager
                            // does not know, so the loop tries the process's next package.
                            continue;
                        }
                        apps.put(pkg, app);
                    }
                    // A process shared by several packages is counted once, for the first one.
                    app.processInfo.addMemory(memoryOf(am, process.pid));
                    break;
                }
            }
        }
        return new ArrayList<>(apps.values());
    }

    private static AppEntity.ProcessInfoWrapper wrap(Context context, PackageManager pm, String pkg) {
        // Returns null for this app, for unknown packages and for system apps; load takes null to
        // mean skip.
        if (pkg.equals(context.getPackageName())) {
            return null;
        }
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return null;
        }
        AppEntity.ProcessInfoWrapper app = new AppEntity.ProcessInfoWrapper();
        app.processInfo = new ProcessInfo(pkg, String.valueOf(pm.getApplicationLabel(info)));
        app.appIcon = AppIconLoader.loadIcon(context, pkg);
        return app;
    }

    /**
     * The process's proportional set size in bytes; 0 when the system doesn't tell.
     */
    private static long memoryOf(ActivityManager am, int pid) {
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return 0;
        }
        // getTotalPss is in kilobytes, so 2048 kB gives 2,097,152 bytes.
        return infos[0].getTotalPss() * 1024L;
    }

    /**
     * Stops the selected apps' background processes; returns the apps stopped.
     */
    public static List<AppEntity.ProcessInfoWrapper> stopSelected(Context context, List<AppEntity.ProcessInfoWrapper> apps) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<AppEntity.ProcessInfoWrapper> stopped = new ArrayList<>();
        for (AppEntity.ProcessInfoWrapper app : apps) {
            if (app.selected) {
                // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and only
                // stops background processes. The app is listed as stopped once asked, whatever
                // the system then does.
                am.killBackgroundProcesses(app.processInfo.getPackageName());
                stopped.add(app);
            }
        }
        return stopped;
    }

    /**
     * The memory the apps hold together, in bytes.
     */
    public static long memoryOf(List<AppEntity.ProcessInfoWrapper> apps) {
        long bytes = 0;
        for (AppEntity.ProcessInfoWrapper app : apps) {
            // Sums the memory of every entry, selected or not; an empty list gives 0.
            bytes += app.processInfo.getMemory();
        }
        return bytes;
    }
}
