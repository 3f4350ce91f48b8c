/*
 * Opens the result page directly with the extras each caller sends, and checks its title,
 * description, card order, card actions and back behaviour through ResultPage's helpers. setUp
 * runs before every test: it switches the charger locker off and stores 0 as the scan-pay time.
 * Some tests first build state through other screens, such as the scan and notification path that
 * leaves an ignored app behind. The counter test compares counts before and after each open.
 */
package com.smart.shield.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.gms.charger.ChargerSdk;
import com.smart.shield.R;
import com.smart.shield.adapter.ProcessResultAdapter;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.entity.info.VirusEntity;
import com.smart.shield.mgr.ScanFixture;
import com.smart.shield.mgr.ScanManager;
import com.smart.shield.mgr.ScanManagerTest;
import com.smart.shield.view.card.model.BaseCardData;
import com.smart.shield.view.card.model.BaseCardData.CardType;
import com.smart.shield.view.card.model.GeneralCardData;

import mobi.norlevio.browserlibrary.push.service.PushServiceRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.guide.PrefStore;

import static com.smart.shield.activity.ResultPage.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultSafetyActivityTest {

    /**
     * The source used in every test that is not about another one.
     */
    private static final int HOME = Constant.ProcessKey.ProcessTypeFromSource.fromhome;

    @Before
    public void setUp() {
        ChargerSdk.setLockerEnabled(false);
        // With 0 stored, the security result offers to turn payment protection on, as checked in
        // the security scan test.
        PrefStore.getInstance().putLong(Constant.AppPrefKey.APP_SCAN_PAY_TIME, 0);
    }

    private static GeneralCardData.GeneralCardType generalType(ResultSafetyActivity page) {
        // Fails with card's AssertionError if the page has no GeneralCard.
        return ((GeneralCardData) card(page, CardType.GeneralCard).mBaseCardData).getType();
    }

    @Test
    public void phoneBoostFromHomeWithNothingDone() {
        // MainFragment: a second tap inside five minutes.
        ResultSafetyActivity page = open(intent(AppEntity.ProcessType.PHONE_BOOST, HOME)
                .putExtra(Constant.ProcessKey.PhoneBoost.CleanSpace, 0)
                .putExtra(Constant.ProcessKey.PhoneBoost.UseMemory, 0));
        // With CleanSpace and UseMemory both 0, the page shows the empty boost title and puts the
        // CPU cooling suggestion first.
        assertEquals(page.getString(R.string.result_boost_empty), title(page));
        List<CardType> types = types(page);
        assertEquals(CardType.GeneralCard, types.get(0));
        assertEquals(GeneralCardData.GeneralCardType.CPUCOOLING, generalType(page));
        // Only the presence of these four cards is checked, not their order.
        assertTrue(types.containsAll(java.util.Arrays.asList(CardType.CommonCard, CardType.FastCharger,
                CardType.ScoreCard, CardType.FuncitonCard)));
    }

    /**
     * The bound card data in adapter order, read after a fresh layout.
     */
    private static List<BaseCardData> shown(ResultSafetyActivity page) {
        List<BaseCardData> cards = new ArrayList<>();
        for (ProcessResultAdapter.CardViewHolder holder : holders(page)) {
            cards.add(holder.mBaseCardData);
        }
        return cards;
    }

    @Test
    public void updatedCardsShowInTheirNewPlacesAndNoListEmptiesThePage() {
        ResultSafetyActivity page = open(intent(AppEntity.ProcessType.PHONE_BOOST, HOME));
        List<BaseCardData> cards = shown(page);
        Collections.reverse(cards);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_result);
        ((ProcessResultAdapter) list.getAdapter()).update(cards);
        assertEquals(cards, shown(page));
        ((ProcessResultAdapter) list.getAdapter()).update(null);
        holders(page);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void cleanReadsTheFreedBytesAsIntOrLong() {
        // The freed bytes are passed once as an int 0 and once as a long; the page must handle
        // both.
        ResultSafetyActivity empty = open(intent(AppEntity.ProcessType.CLEAN, HOME)
                .putExtra(Constant.ProcessKey.Booster.CleanSpace, 0));
        assertEquals(empty.getString(R.string.result_clean_empty), title(empty));
        assertEquals(GeneralCardData.GeneralCardType.PHONEBOOSTER, generalType(empty));

        // 3 × 1024 × 1024 bytes is shown as 3.0MB.
        ResultSafetyActivity cleaned = open(intent(AppEntity.ProcessType.CLEAN, HOME)
                .putExtra(Constant.ProcessKey.Booster.CleanSpace, 3L * 1024 * 1024));
        assertEquals("3.0MB of junk cleaned", title(cleaned));
    }

    @Test
    public void cpuCoolerShowsTheTemperature() {
        ResultSafetyActivity page = open(intent(AppEntity.ProcessType.CPU_COOLER, HOME)
                .putExtra(Constant.ProcessKey.CpuClean.CPUTemperature, 41)
                .putExtra(Constant.ProcessKey.CpuClean.CPUDroppedTemperature, 0)
                .putExtra(Constant.ProcessKey.DoneWithType, Constant.DoneWithType.EMPTY));
        // EMPTY with a drop of 0 gives the empty title, while the description still shows the 41
        // passed in.
        assertEquals(page.getString(R.string.result_cpu_empty), title(page));
        assertEquals("CPU temperature: 41°C", ((TextView) page.findViewById(R.id.tv_result_desc)).getText().toString());
    }

    @Test
    public void securityScanShowsTheScanTotals() {
        // The level and count are set on the ScanManager singleton before the page opens. The
        // title's 2 comes from there, since the intent carries only the type.
        ScanManager.getInstance().setSecurityLevel(VirusEntity.SecurityLevel.RISK, 2);
        ResultSafetyActivity page = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ResultSafetyActivity.class)
                .putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.SECURITY_SCAN));
        assertEquals("2 problems found", title(page));
        List<CardType> types = types(page);
        assertEquals(CardType.ShareCard, types.get(0));
        assertEquals(CardType.PagerCard, types.get(1));
        // Payment protection never turned on: the card offers to turn it on.
        assertEquals(GeneralCardData.GeneralCardType.PAYUNOPEN, generalType(page));
        // The share card's virus count reads 0, even with two problems set.
        assertEquals("0", ((TextView) card(page, CardType.ShareCard).itemView.findViewById(R.id.tv_virus)).getText().toString());
    }

    @Test
    public void ignoredRiskyAppGetsTheIgnoreCardThatOpensTheWhiteList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScanFixture.setUp(app);
        ScanFixture.install(app, "com.example.risky", "0a0b0c");
        // The first scan finds the installed app. Its notification is then followed to the
        // permission detail screen, whose ignore button is clicked, and a second scan runs with
        // the app ignored.
        ScanManagerTest.scan();
        // 112 is the id the notification is fetched by. Sending its content intent leads to a
        // service start, which the next line runs.
        shadowOf(PushServiceRunner.notifications()).getNotification(112).contentIntent.send();
        PushServiceRunner.runStartedServices();
        // The detail screen is built from the application's next started activity.
        Robolectric.buildActivity(PermissionDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .findViewById(R.id.btn_ignore).performClick();
        ScanManagerTest.scan();

        ResultSafetyActivity page = open(intent(AppEntity.ProcessType.SECURITY_SCAN, HOME));
        // Clicking the ignore card starts the white list, whose first row must name the ignored
        // package.
        card(page, CardType.IgnoreCard).itemView.performClick();
        WhiteListActivity list = Robolectric.buildActivity(WhiteListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("com.example.risky", ((TextView) ScreensTest.row((RecyclerView) list.findViewById(R.id.rv_process), 0)
                .findViewById(R.id.tv_row_title)).getText().toString());
    }

    @Test
    public void notificationCleanerResultHasNoShortcutCard() {
        ResultSafetyActivity page = open(intent(AppEntity.ProcessType.NOTIFICATION_CLEANER, HOME));
        List<CardType> types = types(page);
        assertFalse(types.contains(CardType.FuncitonCard));
        assertEquals(GeneralCardData.GeneralCardType.PHONEBOOSTER, generalType(page));
        assertEquals(page.getString(R.string.result_notification_done), title(page));
    }

    @Test
    public void backFromTheOngoingNotificationGoesHome() {
        // OngoingNotifyPush: the boost button inside five minutes.
        ResultSafetyActivity page = open(intent(AppEntity.ProcessType.PHONE_BOOST,
                Constant.ProcessKey.ProcessTypeFromSource.persistPush).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // From the persistPush source, back starts NewMainActivity as well as finishing the page.
        page.onBackPressed();
        assertEquals(NewMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        ResultSafetyActivity fromHome = open(intent(AppEntity.ProcessType.PHONE_BOOST, HOME));
        // From home, the on-screen back button only finishes the page; no activity is started.
        fromHome.findViewById(R.id.iv_back).performClick();
        assertNull(shadowOf(fromHome).getNextStartedActivity());
        assertTrue(fromHome.isFinishing());
    }

    @Test
    public void everyOpeningCountsTowardsTheFullScreenAd() {
        // Read first, so that each open is checked to add exactly one to this count.
        int before = PrefStore.getInstance().getCount("RESULTPAGE");
        // BatteryScanActivity's result.
        ResultSafetyActivity battery = open(intent(AppEntity.ProcessType.BATTERY, HOME)
                .putExtra(Constant.ProcessKey.Battery.SaveTimeHour, 1)
                .putExtra(Constant.ProcessKey.Battery.SaveTimeMinute, 5));
        // Hours 1 and minutes 5 are shown as 1 h 5 min, and the battery result suggests SDSCAN.
        assertEquals("Battery time extended by 1 h 5 min", title(battery));
        assertEquals(GeneralCardData.GeneralCardType.SDSCAN, generalType(battery));
        assertEquals(before + 1, PrefStore.getInstance().getCount("RESULTPAGE"));

        ResultSafetyActivity deep = open(intent(AppEntity.ProcessType.DEEP_SCAN, HOME));
        assertEquals(GeneralCardData.GeneralCardType.VIRUSUPDATE, generalType(deep));
        // The deep scan result counts too, making two more than before.
        assertEquals(before + 2, PrefStore.getInstance().getCount("RESULTPAGE"));
    }
}
