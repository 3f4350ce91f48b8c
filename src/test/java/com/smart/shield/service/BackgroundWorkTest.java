/*
 * Robolectric tests of the app's background work. They follow the intents handled by
 * BackgroudWorkService, the config fetched from a local ConfigServer and where it ends up, the
 * task scheduler's repeat timing, the launcher alias toggle, and the alerts raised when a package
 * is removed or added. Each test starts a ConfigServer over stubs/configserver/docs on a free port
 * and points the static config URL at it, and tearDown stops it. The tests take a started intent
 * off the application's queue with nextService and call onHandleIntent themselves. They then idle
 * the scheduler's looper and the main looper so the posted work completes.
 */
package com.smart.shield.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.activity.AppAlertActivity;
import com.smart.shield.receiver.SystemEventReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.guide.AppConfigManager;
import app.guide.AssetManager;
import app.guide.PrefUtil;
import app.guide.TaskScheduler;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.mgr.ScanFixture;
import configserver.ConfigServer;
import mobi.norlevio.browserlibrary.LibConstants;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {

    /**
     * Prefix of the service's actions; tests append names such as ACTION_APP_START.
     */
    private static final String ACTION = "com.smart.shield.service.action.";

    private Application app;
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ConfigServer(new File("stubs/configserver/docs"), 0).start();
        LibConstants.ServerUrls.configServerUrl = server.getUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent nextService(String action) {
        Intent intent;
        // Drains the started-service queue and drops intents with any other action, so a later
        // call can no longer see what was skipped here; throws an AssertionError if the queue runs
        // out first.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("no service started with " + action);
    }

    private void runService(Intent intent) {
        // The service goes through create, but onHandleIntent is called directly on the test
        // thread, so its work is done when this returns.
        Robolectric.buildService(BackgroudWorkService.class, intent).create().get().onHandleIntent(intent);
    }

    private void idle() {
        // The scheduler's looper runs first because its tasks may post to the main looper; each
        // looper gets one pass, so work posted back to the scheduler needs another call.
        shadowOf(AssetManager.getInstance().getTaskScheduler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartFetchesConfigThatReachesPushSchedulerAndOngoingNotification() {
        // The app-start intent is already queued before the test does anything, so it is taken
        // straight from the queue.
        runService(nextService(ACTION + "ACTION_APP_START"));
        idle();

        assertTrue(new File(app.getFilesDir(), "app_config.json").exists());
        // Version 2 is what the stub server serves; the same number must reach the push config and
        // the stored push version.
        assertEquals(2, AppConfigManager.getConfig(app).version);
        assertEquals(2, AppConfigManager.getInstance(app).getPushConfigBean().getVersion());
        // PushReceiver took APP_CONFIG_CHANGE and rescheduled the push alarms.
        assertEquals(2, PrefUtil.getLong(app, "PUHS_VERSION_KRY", -1));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // Storing the config also queued the broadcast-notification action, whose handling must
        // post notification 256.
        runService(nextService(ACTION + "ACTION_BROAD_NOTIFICATION"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(256));
    }

    @Test
    public void servedConfigFileIsStoredOnlyWhenItsMd5Matches() throws Exception {
        // Scheduling the config-file task fetches the served file; the stored copy must match the
        // stub file byte for byte, and the version store must record 2.
        AssetManager.getInstance().getTaskScheduler().schedule(app, AppEntity.TaskType.APP_CONF_FILE);
        idle();
        runService(nextService(ACTION + "ACTION_BROAD_NOTIFICATION"));
        File stored = new File(app.getFilesDir(), LibConstants.AppConfigPath.configFilePath);
        assertArrayEquals(Files.readAllBytes(new File("stubs/configserver/docs/files/config.json").toPath()),
                Files.readAllBytes(stored.toPath()));
        assertEquals(2, (int) AssetManager.getInstance().getVersionStore().getVersion(LibConstants.ResourceType.APP_CONF_FILE, false).version);

        // Version 3 whose file doesn't match its md5: the stored file and version stay.
        File docs = Files.createTempDirectory("docs").toFile();
        // A second server over a temporary docs folder offers version 3 with changed content.
        new File(docs, "files").mkdir();
        Files.write(new File(docs, "files/config.json").toPath(), "{\"changed\": true}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(docs, "NAV.json").toPath(), ("{\"version\": 3, \"md5\": \"0123\", \"download_url\": \"${server}/files/config.json\"}").getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = new ConfigServer(docs, 0).start();
        LibConstants.ServerUrls.configServerUrl = server.getUrl();
        // Zeroing the stored interval makes the task due again when the connected event is
        // replayed through the net listener.
        PrefUtil.putLong(app, "APP_CONF_FILE_INTERVAL", 0);
        AssetManager.getInstance().getNetListener().onConnected(app);
        idle();
        runService(nextService(ACTION + "ACTION_BROAD_NOTIFICATION"));
        assertEquals(2, (int) AssetManager.getInstance().getVersionStore().getVersion(LibConstants.ResourceType.APP_CONF_FILE, false).version);
        assertArrayEquals(Files.readAllBytes(new File("stubs/configserver/docs/files/config.json").toPath()),
                Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void removedAppWithLeftoverFolderRaisesAlertThatCleansIt() throws Exception {
        File leftover = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.gone/cache");
        // mkdirs returns false if the folder already exists, so this also fails on leftovers from
        // an earlier run.
        assertTrue(leftover.mkdirs());
        ScanFixture.file("Android/data/com.example.gone/cache/a.tmp", 2048);

        // Robolectric delivers no broadcast with data to manifest receivers: hand it to the declared one.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.example.gone"));
        // Every receiver matching the intent gets it, which queues the app-change action for the
        // service.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(removed)) {
            receiver.onReceive(app, removed);
        }
        runService(nextService(ACTION + "ACTION_APP_CHANGE"));

        // The alert arrives as an activity start; the activity built from that intent must name
        // the package, and its OK button must delete the folder and finish.
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AppAlertActivity.class.getName(), alert.getComponent().getClassName());
        AppAlertActivity activity = Robolectric.buildActivity(AppAlertActivity.class, alert).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.alert_message)).getText().toString().contains("com.example.gone"));
        activity.findViewById(R.id.alert_ok).performClick();
        // The parent, the package's folder under Android/data, is checked, so the whole folder
        // must be gone, not just cache.
        assertFalse(leftover.getParentFile().exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoToggleSwitchesTheLauncherAliasOffAndOn() {
        // Each run of the toggle intent flips the alias: the first run turns it off, and the
        // second turns it back on.
        ComponentName alias = new ComponentName(app, "com.smart.shield.Launcher");
        PackageManager pm = app.getPackageManager();
        Intent toggle = new Intent("com.smart.shield.INTNT_TYPE_OPEN_CLOSE_LOGO");
        runService(toggle);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alias));
        runService(toggle);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias));
    }

    @Test
    public void servedConfigNotNewerIsTakenOnlyWhileTheDoorIsOpen() {
        // The first fetch takes the served config and queues a notification action; a second fetch
        // of the same version queues nothing. After the open-door broadcast the same config is
        // taken again, and after the close-door broadcast it is refused.
        AppConfigManager.fetchConfig(app);
        nextService(ACTION + "ACTION_BROAD_NOTIFICATION");
        AppConfigManager.fetchConfig(app);
        assertNull(shadowOf(app).getNextStartedService());

        app.sendBroadcast(new Intent("mobi.supo.securitylibrary.ACTION_OPEN_DOOR_APP_CONFIG"));
        // Broadcasts are delivered on the main looper, so it is idled before the next fetch.
        shadowOf(Looper.getMainLooper()).idle();
        AppConfigManager.fetchConfig(app);
        nextService(ACTION + "ACTION_BROAD_NOTIFICATION");

        app.sendBroadcast(new Intent("mobi.supo.securitylibrary.ACTION_CLOSE_DOOR_APP_CONFIG"));
        shadowOf(Looper.getMainLooper()).idle();
        AppConfigManager.fetchConfig(app);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void scheduledTaskRunsAgainAtItsInterval() {
        TaskScheduler scheduler = AssetManager.getInstance().getTaskScheduler();
        // Running the task stores a positive UPDATE_INTERVAL. Zeroing it marks the next run: the
        // value stays 0 for 9 simulated seconds and is positive again by the tenth.
        scheduler.schedule(app, AppEntity.TaskType.UPDATE_CONFIG);
        shadowOf(scheduler.getLooper()).idle();
        assertTrue(PrefUtil.getLong(app, "UPDATE_INTERVAL") > 0);
        PrefUtil.putLong(app, "UPDATE_INTERVAL", 0);
        shadowOf(scheduler.getLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, PrefUtil.getLong(app, "UPDATE_INTERVAL"));
        shadowOf(scheduler.getLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(PrefUtil.getLong(app, "UPDATE_INTERVAL") > 0);
    }

    @Test
    public void installedAppsLeftoverInstallerRaisesAlertThatDeletesIt() throws Exception {
        // The build's resource package is an APK of this app.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/shield.apk");
        apk.getParentFile().mkdirs();
        // Files.copy without a replace option throws if shield.apk already exists.
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());

        // The package-added broadcast for the app's own package is handed straight to a new
        // receiver.
        new SystemEventReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName())));
        runService(nextService(ACTION + "ACTION_APP_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();

        AppAlertActivity activity = Robolectric.buildActivity(AppAlertActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The message must end with the APK's path, and OK must delete the file.
        assertTrue(((TextView) activity.findViewById(R.id.alert_message)).getText().toString().endsWith(apk.getPath()));
        activity.findViewById(R.id.alert_ok).performClick();
        assertFalse(apk.exists());
    }

    @Test
    public void networkComingBackRunsTheTasksThatWereOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the app-start run must store no config file.
        shadowOf(cm).setActiveNetworkInfo(null);
        runService(nextService(ACTION + "ACTION_APP_START"));
        idle();
        assertFalse(new File(app.getFilesDir(), "app_config.json").exists());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Restoring the network and sending the connectivity broadcast queues
        // ACTION_NET_CONNECTED. idle is then called twice so work posted during the first pass
        // also runs before the version is checked.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        runService(nextService(ACTION + "ACTION_NET_CONNECTED"));
        idle();
        idle();
        assertEquals(2, AppConfigManager.getConfig(app).version);
    }
}
