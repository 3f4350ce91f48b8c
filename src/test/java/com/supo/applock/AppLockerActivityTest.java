/*
 * Tests of the app lock. They cover the list of launchable apps in AppLockerActivity with a switch
 * per app, and the PIN set through a dialog on the first switch-on. They also cover the
 * AppLockService watch that starts LockScreenActivity when a locked app comes to the front, and
 * the result card that links to the list. Apps are faked in the shadow PackageManager, and Bank
 * and Album are installed before every test. A foreground change is faked as a usage-stats event
 * followed by simulated main-looper time, which gives the service's watch a chance to see it.
 */
package com.supo.applock;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.shield.HomeTest;
import com.smart.shield.R;
import com.smart.shield.adapter.ProcessResultAdapter;
import com.smart.shield.view.card.model.BaseCardData;
import com.smart.shield.activity.NewMainActivity;
import com.smart.shield.ad.HlgAdManager;
import com.smart.shield.constant.Constant;
import com.smart.shield.ui.AppLockDialog;
import com.supo.applock.activity.AppLockerActivity;
import com.supo.applock.activity.LockScreenActivity;
import com.supo.applock.service.AppLockService;

import app.guide.CardFactory;
import app.guide.PrefStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockerActivityTest {

    @Before
    public void installApps() {
        install("com.example.bank", "Bank");
        install("com.example.album", "Album");
    }

    public static void install(String pkg, String label) {
        // Registers the package with a label and a pkg.Main activity whose filter is MAIN plus
        // LAUNCHER, so it counts as a launchable app.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private ListView open(Intent intent) {
        // setup runs create, start and resume; each call builds a new activity, which is how the
        // tests reopen the list.
        ActivityController<AppLockerActivity> c = Robolectric.buildActivity(AppLockerActivity.class, intent).setup();
        return (ListView) c.get().findViewById(R.id.applock_list);
    }

    /** The home's app-lock entrance. */
    private static Intent entrance() {
        // The choreographer stays paused for the rest of the test, so later code that needs a
        // frame must move the clock itself.
        ShadowChoreographer.setPaused(true);
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.findViewById(R.id.rl_menu).performClick();
        // The menu click must start the locker with the home-entrance source extra; that intent is
        // returned so it can be opened more than once.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Constant.ProcessKey.ProcessTypeFromSource.fromHomeApplockEntrance,
                intent.getIntExtra(Constant.ProcessKey.ProcessTypeSource, -1));
        return intent;
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row with no recycled view, so it shows the adapter's current state.
        return list.getAdapter().getView(position, null, list);
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.applock_label)).getText().toString();
    }

    /** Switches the row's app on and answers the PIN dialog that asks for the first PIN. */
    private static void switchOnWithPin(View row, String pin, String confirm) {
        row.findViewById(R.id.applock_switch).performClick();
        // The dialog is taken as the latest one shown, so this works only when the switch click
        // opens one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.applock_pin)).setText(pin);
        ((EditText) dialog.findViewById(R.id.applock_pin_confirm)).setText(confirm);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A frame, for the dialog's window (the home's entrance pauses the frames).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** A usage-stats event: the app came to the front a moment ago; then the watch's next look. */
    private static void toFront(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        // The event is stamped one millisecond in the past so it falls before the current time;
        // 500 simulated ms then let the watch run.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(pkg, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void enterPin(LockScreenActivity screen, String pin) {
        ((EditText) screen.findViewById(R.id.applock_pin)).setText(pin);
        screen.findViewById(R.id.applock_unlock).performClick();
    }

    @Test
    public void lockDialogButtonAndBackReachItsListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        AppLockDialog.OnOpenListener listener = new AppLockDialog.OnOpenListener() {
            @Override
            public void onOpen() {
                calls.add("open");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        AppLockDialog dialog = new AppLockDialog(host, listener);
        // Both dismiss paths are checked: the lock-now button calls onOpen and closes, and back
        // calls onCancel and closes, so calls holds one of each in that order.
        dialog.show();
        dialog.findViewById(R.id.btn_lock_now).performClick();
        assertFalse(dialog.isShowing());
        dialog = new AppLockDialog(host, listener);
        dialog.show();
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("open", "cancel"), calls);
    }

    @Test
    public void switchedAppStaysLockedAfterReopen() {
        // With a PIN set beforehand, switching on locks at once with no dialog.
        AppLockManager.setPin(RuntimeEnvironment.getApplication(), "1234");
        Intent intent = entrance();
        ListView list = open(intent);
        // Each opening of the list adds one to the APPLOCKPAGE count: 1 here, 2 after the reopen.
        assertEquals(1, PrefStore.getInstance().getCount(HlgAdManager.HlgType.APPLOCKPAGE.name()));
        assertEquals(2, list.getAdapter().getCount());
        // With none locked, Album comes before Bank; once Bank is locked, the reopened list shows
        // it first, checked.
        assertEquals("Album", label(row(list, 0)));
        View bank = row(list, 1);
        assertEquals("Bank", label(bank));
        bank.findViewById(R.id.applock_switch).performClick();
        assertTrue(AppLockManager.isLocked(RuntimeEnvironment.getApplication(), "com.example.bank"));

        list = open(intent);
        assertEquals(2, PrefStore.getInstance().getCount(HlgAdManager.HlgType.APPLOCKPAGE.name()));
        View first = row(list, 0);
        assertEquals("Bank", label(first));
        assertTrue(((SwitchCompat) first.findViewById(R.id.applock_switch)).isChecked());
        assertFalse(((SwitchCompat) row(list, 1).findViewById(R.id.applock_switch)).isChecked());

        first.findViewById(R.id.applock_switch).performClick();
        assertFalse(AppLockManager.isLocked(RuntimeEnvironment.getApplication(), "com.example.bank"));
    }

    @Test
    public void resultCardShowsUnlockedAppsAndOpensTheScreen() {
        Activity result = Robolectric.buildActivity(Activity.class).setup().get();
        // With Bank locked, Album is the only unlocked app, so the card counts one and shows one
        // app view.
        AppLockManager.setLocked(result, "com.example.bank", true);
        List<BaseCardData> cards = new ArrayList<>();
        cards.add(CardFactory.createAppListCard(result, AppLockManager.loadUnlockedApps(result)));
        ProcessResultAdapter adapter = new ProcessResultAdapter(result, cards);
        RecyclerView list = new RecyclerView(result);
        list.setLayoutManager(new LinearLayoutManager(result));
        // The holder is created and bound by hand, as a RecyclerView would do, for the view type
        // at position 0.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        View card = holder.itemView;
        assertEquals("1 app is not locked yet", ((TextView) card.findViewById(R.id.applock_card_title)).getText().toString());
        assertEquals(1, ((LinearLayout) card.findViewById(R.id.applock_card_apps)).getChildCount());

        card.findViewById(R.id.applock_card_button).performClick();
        Intent opened = shadowOf(result).getNextStartedActivity();
        assertEquals(AppLockerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Constant.ProcessKey.ProcessTypeFromSource.fromResultCard,
                opened.getIntExtra(Constant.ProcessKey.ProcessTypeSource, -1));
    }

    @Test
    public void lockedAppAsksForThePinWhenOpened() {
        Application app = RuntimeEnvironment.getApplication();
        install("com.example.chat", "Chat");
        ListView list = open(entrance());
        // With usage access refused, switching on sends the user to the usage-access settings
        // instead of locking.
        HomeTest.setUsageAccess(AppOpsManager.MODE_IGNORED);
        View bank = row(list, 1);
        bank.findViewById(R.id.applock_switch).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        HomeTest.setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // Mismatched PINs show a toast and leave Bank unlocked; matching ones lock it, and the
        // third row then locks without a dialog because a PIN exists.
        switchOnWithPin(bank, "1234", "4321");
        assertEquals("The two PINs differ", ShadowToast.getTextOfLatestToast());
        assertFalse(AppLockManager.isLocked(app, "com.example.bank"));
        switchOnWithPin(bank, "1234", "1234");
        row(list, 2).findViewById(R.id.applock_switch).performClick();
        assertEquals(2, AppLockManager.getLockedPackages(app).size());

        List<Intent> started = shadowOf(app).getAllStartedServices();
        // The last started service must be AppLockService, and its command is run by hand.
        Intent watch = started.get(started.size() - 1);
        assertEquals(AppLockService.class.getName(), watch.getComponent().getClassName());
        Robolectric.buildService(AppLockService.class, watch).create().startCommand(0, 1);
        toFront("com.example.bank");
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // The lock screen must carry FLAG_ACTIVITY_NEW_TASK; the mask keeps other flags out of the
        // comparison.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        assertEquals("Bank", ((TextView) screen.findViewById(R.id.applock_label)).getText().toString());
        toFront(app.getPackageName());
        enterPin(screen, "1111");
        // A wrong PIN shows a toast and keeps the screen open; the right one finishes it.
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        enterPin(screen, "1234");
        assertTrue(screen.isFinishing());
        // After unlocking, Bank in front again and then Album start no lock screen; coming back to
        // Bank after Album does.
        toFront("com.example.bank");
        toFront("com.example.album");
        assertNull(shadowOf(app).getNextStartedActivity());
        toFront("com.example.bank");
        assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinNeedsFourDigitsAndIsStoredHashed() {
        Application app = RuntimeEnvironment.getApplication();
        ListView list = open(new Intent(app, AppLockerActivity.class));
        View bank = row(list, 1);
        // An empty PIN gets the four-digit toast; three digits leave the switch off and Bank
        // unlocked, and 2580 locks it.
        switchOnWithPin(bank, "", "");
        assertEquals("The PIN needs 4 digits", ShadowToast.getTextOfLatestToast());
        switchOnWithPin(bank, "123", "123");
        assertFalse(((SwitchCompat) bank.findViewById(R.id.applock_switch)).isChecked());
        assertFalse(AppLockManager.isLocked(app, "com.example.bank"));
        switchOnWithPin(bank, "2580", "2580");
        assertTrue(AppLockManager.isLocked(app, "com.example.bank"));
        // The PIN's digits must not appear anywhere in the app_lock preferences, so it is not
        // stored as plain text.
        assertFalse(app.getSharedPreferences("app_lock", Context.MODE_PRIVATE).getAll().toString().contains("2580"));
    }
}
