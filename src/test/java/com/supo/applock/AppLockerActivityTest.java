package com.supo.applock;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.adapter.ProcessResultAdapter;
import com.smart.shield.view.card.model.BaseCardData;
import com.smart.shield.activity.NewMainActivity;
import com.smart.shield.ad.HlgAdManager;
import com.smart.shield.constant.Constant;
import com.supo.applock.activity.AppLockerActivity;

import app.guide.CardFactory;
import app.guide.PrefStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;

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
        ActivityController<AppLockerActivity> c = Robolectric.buildActivity(AppLockerActivity.class, intent).setup();
        return (ListView) c.get().findViewById(R.id.applock_list);
    }

    /** The home's app-lock entrance. */
    private static Intent entrance() {
        ShadowChoreographer.setPaused(true);
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.findViewById(R.id.rl_menu).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Constant.ProcessKey.ProcessTypeFromSource.fromHomeApplockEntrance,
                intent.getIntExtra(Constant.ProcessKey.ProcessTypeSource, -1));
        return intent;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.applock_label)).getText().toString();
    }

    @Test
    public void switchedAppStaysLockedAfterReopen() {
        Intent intent = entrance();
        ListView list = open(intent);
        assertEquals(1, PrefStore.getInstance().getCount(HlgAdManager.HlgType.APPLOCKPAGE.name()));
        assertEquals(2, list.getAdapter().getCount());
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
        AppLockManager.setLocked(result, "com.example.bank", true);
        List<BaseCardData> cards = new ArrayList<>();
        cards.add(CardFactory.createAppListCard(result, AppLockManager.loadUnlockedApps(result)));
        ProcessResultAdapter adapter = new ProcessResultAdapter(result, cards);
        RecyclerView list = new RecyclerView(result);
        list.setLayoutManager(new LinearLayoutManager(result));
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
}
