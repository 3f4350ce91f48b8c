/*
 * Exercises the three process screens end to end. A home shortcut or a direct intent starts a
 * ProcessScanActivity subclass, whose list shows the running user apps. Its action button stops
 * the ticked apps, and the screen then starts the result page and finishes. The before hook
 * installs four packages and sets five running processes on the shadow ActivityManager.
 * MemoryShadow turns each pid into memory, and ClosedZones leaves the battery broadcast as the
 * only temperature the cooler test shows. Every check of a started screen reads the next started
 * intent from a shadow, which hands each intent out only once.
 */
package com.smart.shield.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.guide.CpuUtils;
import app.guide.PrefStore;
import app.guide.RunningApps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone boost, CPU cooler and battery saver screens on a device running three user apps
 * (pids 11-13, each holding pid MB), a system app and this app, whose thermal zones the app can't read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BoostScreensTest.MemoryShadow.class, BoostScreensTest.ClosedZones.class},
        instrumentedPackages = "app.guide.CpuUtils")
public class BoostScreensTest {

    /**
     * As on current phones, no thermal zone can be read, whatever the machine running the tests has.
     */
    @Implements(CpuUtils.class)
    public static class ClosedZones {
        @Implementation
        protected static int readMaxTemperature(File thermalDir) {
            return 0;
        }
    }

    /**
     * The emulated device tells each process's memory: pid MB.
     */
    @Implements(ActivityManager.class)
    public static class MemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // One MemoryInfo per pid, in the order asked, so callers match results to pids by
            // index. An empty pid array gives an empty result.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // otherPss is in kilobytes, so pid × 1024 KB is pid MB: pid 12 gives 12288 KB,
                // which is 12 MB.
                infos[i].otherPss = pids[i] * 1024;
            }
            return infos;
        }
    }

    // Both are set again before each test, from the application Robolectric provides for that
    // test.
    private Application app;
    private ActivityManager am;

    @Before
    public void runningApps() {
        app = RuntimeEnvironment.getApplication();
        am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        install("com.example.mail", "Mail", 0);
        install("com.example.game", "Game", 0);
        install("com.example.news", "News", 0);
        install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        // Processes in this order: own app pid 10, Mail 11, Game 12, Phone 20, News 13. The
        // screens list Mail, Game and News in that order, and the tests rely on it when they
        // toggle a row by index.
        shadowOf(am).setProcesses(Arrays.asList(
                process("com.smart.shield", 10),
                process("com.example.mail", 11),
                process("com.example.game", 12),
                process("com.android.phone", 20),
                process("com.example.news", 13)));
    }

    // Registers the package with the shadow PackageManager. nonLocalizedLabel is the name a row
    // shows, such as Mail.
    private void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static ActivityManager.RunningAppProcessInfo process(String pkg, int pid) {
        // Each of these processes runs only its own package, so its package list holds that one
        // name.
        return new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[]{pkg});
    }

    /**
     * The home, with its frames paused (its animations never end).
     */
    private static NewMainActivity home() {
        // Paused before the activity is built, so its first frames never run.
        ShadowChoreographer.setPaused(true);
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)).setup().get();
        // Runs 300 ms of the home's startup posts on the main looper before the test clicks
        // anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return home;
    }

    /**
     * Taps the home's shortcut and opens the screen it starts.
     */
    private static <T extends ProcessScanActivity> T tap(NewMainActivity home, int shortcut, Class<T> screen) {
        // The click only records a start. The intent is taken from the home's shadow, checked to
        // name the expected class, and then used to build that screen.
        home.findViewById(shortcut).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static <T extends ProcessScanActivity> T open(Class<T> screen, Intent intent) {
        // setup runs the lifecycle through resume; the idle afterwards runs whatever the screen
        // posted while starting, before the test reads it.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Opens a screen directly, the way a push or the sidebar would, with only the source extra; no
    // home is built.
    private static <T extends ProcessScanActivity> T open(Class<T> screen, int source) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(Constant.ProcessKey.ProcessTypeSource, source));
    }

    /**
     * The list's rows, laid out.
     */
    private static List<View> rows(ProcessScanActivity screen) {
        // The list gets a fixed 1080 by 5000 size and is laid out by hand, since no frames run
        // while they are paused; every row then has a holder. A position without a holder would
        // give null here and fail with a NullPointerException.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_process);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static String text(ProcessScanActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // Reads the next start from the screen and checks that it is the result page for this type and
    // source and that the screen is finishing. The intent is returned for further checks.
    private static Intent result(ProcessScanActivity screen, AppEntity.ProcessType type, int source) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        ResultPage.assertResult(next, type, source);
        assertTrue(screen.isFinishing());
        return next;
    }

    @Test
    public void cpuCoolerStopsTheTickedAppsThenMeasuresAgain() {
        // EXTRA_TEMPERATURE is in tenths of a degree, so 415 is 41.5°C, shown below as 41°C. The
        // broadcast is sticky, so the screen can still read it after it is created.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_TEMPERATURE, 415));
        NewMainActivity home = home();
        CpuCoolActivity screen = tap(home, R.id.rl_cpu, CpuCoolActivity.class);
        assertEquals("41°C", text(screen, R.id.tv_process_value));
        List<View> rows = rows(screen);
        // Four rows for the three apps; the fourth row's name view is invisible.
        assertEquals(4, rows.size());
        assertEquals("Mail", ((TextView) rows.get(0).findViewById(R.id.cooling_app_name)).getText().toString());
        assertEquals(View.INVISIBLE, rows.get(3).findViewById(R.id.cooling_app_name).getVisibility());
        assertEquals("3 apps are using the CPU", text(screen, R.id.tv_process_message));
        // Clicking the third row toggles News, so Game becomes the last package stopped, as
        // asserted below.
        rows.get(2).performClick();

        long start = System.currentTimeMillis();
        screen.findViewById(R.id.btn_process).performClick();
        // getBackgroundPackage returns the last package passed to killBackgroundProcesses.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        // Nothing is started yet: the result waits until COOL_TIME has passed on the main looper.
        assertNull(shadowOf(screen).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CpuCoolActivity.COOL_TIME));
        Intent next = result(screen, AppEntity.ProcessType.CPU_COOLER, Constant.ProcessKey.ProcessTypeFromSource.fromhome);
        assertEquals(Constant.DoneWithType.SCANED, next.getSerializableExtra(Constant.ProcessKey.DoneWithType));
        assertEquals("CPU temperature: 41°C", ResultPage.desc(ResultPage.open(next)));
        // The stored last-run time must be no earlier than start, which was taken just before the
        // click.
        assertTrue(PrefStore.getInstance().getLong("CPU_COOLER_LAST_TIME", 0) >= start);

        // A second tap within five minutes shows the result with nothing done.
        home.findViewById(R.id.rl_cpu).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(ResultSafetyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constant.DoneWithType.EMPTY, next.getSerializableExtra(Constant.ProcessKey.DoneWithType));
    }

    @Test
    public void cpuCoolerWithNothingRunningReportsEmptyAtOnce() {
        // With no processes at all, nothing can be stopped. The result comes after a single idle
        // instead of COOL_TIME, with EMPTY, a drop of 0 and no package stopped.
        shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        CpuCoolActivity screen = open(CpuCoolActivity.class, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        screen.findViewById(R.id.btn_process).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = result(screen, AppEntity.ProcessType.CPU_COOLER, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        assertEquals(Constant.DoneWithType.EMPTY, next.getSerializableExtra(Constant.ProcessKey.DoneWithType));
        assertEquals(0, next.getIntExtra(Constant.ProcessKey.CpuClean.CPUDroppedTemperature, -1));
        assertNull(shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void phoneBoostFreesTheMemoryOfTheTickedApps() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total with 1 GiB free leaves 3 GiB in use, 75%, the figure the result page shows.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(am).setMemoryInfo(memory);
        NewMainActivity home = home();
        PhoneBoostActivity screen = tap(home, R.id.rl_phone_booster, PhoneBoostActivity.class);
        // 36.0MB is 11 + 12 + 13 MB from MemoryShadow; the system app and this app are left out.
        assertEquals("3 running apps hold 36.0MB", text(screen, R.id.tv_process_message));
        // Clicking the first row's check box unticks Mail, so only Game's 12 MB and News's 13 MB
        // are freed.
        rows(screen).get(0).findViewById(R.id.img_check).performClick();

        long start = System.currentTimeMillis();
        screen.findViewById(R.id.btn_process).performClick();
        assertEquals("com.example.news", shadowOf(am).getBackgroundPackage());
        Intent next = result(screen, AppEntity.ProcessType.PHONE_BOOST, Constant.ProcessKey.ProcessTypeFromSource.fromhome);
        // Expected bytes: (12 + 13) × 1024 × 1024 = 26214400.
        assertEquals((12 + 13) * 1024 * 1024L, next.getLongExtra(Constant.ProcessKey.PhoneBoost.CleanSpace, -1));
        assertEquals("Memory in use: 75%", ResultPage.desc(ResultPage.open(next)));
        assertTrue(PrefStore.getInstance().getLong("PHONE_BOOST_LAST_TIME", 0) >= start);

        // A second tap straight after the boost still opens a phone boost result, but with 0 bytes
        // freed.
        home.findViewById(R.id.rl_phone_booster).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(AppEntity.ProcessType.PHONE_BOOST, next.getSerializableExtra(Constant.ProcessKey.ProcessType));
        assertEquals(0, next.getIntExtra(Constant.ProcessKey.PhoneBoost.CleanSpace, -1));
    }

    @Test
    public void batterySaverStopsTheDrainingAppsAndEstimatesTheTimeWon() {
        // A discharging battery at level 40 of scale 100, shown as Battery 40%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_DISCHARGING));
        BatteryScanActivity screen = tap(home(), R.id.rl_battery, BatteryScanActivity.class);
        assertEquals("Battery 40%", text(screen, R.id.tv_process_value));
        assertEquals("3 apps are draining the battery", text(screen, R.id.tv_process_message));
        // Three rows here, against the CPU cooler's four.
        assertEquals(3, rows(screen).size());

        screen.findViewById(R.id.btn_process).performClick();
        assertEquals("com.example.news", shadowOf(am).getBackgroundPackage());
        Intent next = result(screen, AppEntity.ProcessType.BATTERY, Constant.ProcessKey.ProcessTypeFromSource.fromsidebar);
        // 40% of a day's 1440 minutes is 576; three apps take 6% of it.
        assertEquals(0, next.getIntExtra(Constant.ProcessKey.Battery.SaveTimeHour, -1));
        // 6% of 576 is 34.56 minutes, so whole hours are 0 and the minutes are 34, truncated
        // rather than rounded to 35.
        assertEquals(34, next.getIntExtra(Constant.ProcessKey.Battery.SaveTimeMinute, -1));
    }

    @Test
    public void runningAppsAreTheUsersInstalledAppsOncePerPackage() {
        // Four processes: Mail's main process, a second process whose name only starts with Mail's
        // package and which has no package list, a process for a package never installed, and a
        // shared process naming both the system Phone app and Game.
        shadowOf(am).setProcesses(Arrays.asList(
                process("com.example.mail", 11),
                new ActivityManager.RunningAppProcessInfo("com.example.mail:sync", 30, null),
                process("com.example.gone", 40),
                new ActivityManager.RunningAppProcessInfo("shared", 50, new String[]{"com.android.phone", "com.example.game"})));
        List<AppEntity.ProcessInfoWrapper> apps = RunningApps.load(app);
        assertEquals(2, apps.size());
        assertEquals("com.example.mail", apps.get(0).processInfo.getPackageName());
        // Both Mail processes are merged into one entry: 11 + 30 = 41 MB.
        assertEquals((11 + 30) * 1024 * 1024L, apps.get(0).processInfo.getMemory());
        // The uninstalled package is dropped, and the shared process counts only for Game, with
        // all of its 50 MB.
        assertEquals("Game", apps.get(1).processInfo.getName());
        assertEquals(50 * 1024 * 1024L, apps.get(1).processInfo.getMemory());
        // Entries start out ticked.
        assertTrue(apps.get(1).selected);
    }

    @Test
    public void backFromAPushSourceReturnsHome() {
        CpuCoolActivity screen = open(CpuCoolActivity.class, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        // From a push source, back finishes the screen and starts the class MyApp reports as its
        // current activity.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(MyApp.getInstance().getCurrentActivityClass().getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
