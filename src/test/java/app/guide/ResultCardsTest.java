/*
 * Robolectric tests that click result-page cards and check two things: the next activity the page
 * or host activity started, and the "deal_result=" lines logged under the StatsRecorder tag. setUp
 * does four things so every test starts from cards that open their own screens: it builds a plain
 * host activity, clears the log, turns the charger locker off and zeroes the last boost and cooler
 * times. It also records an empty junk scan. next() pops started intents one at a time, so each
 * assertion uses up exactly one launch, and a null means nothing more was started.
 */
package app.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.charger.ChargerSdk;
import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.activity.BatteryScanActivity;
import com.smart.shield.activity.CleanActivity;
import com.smart.shield.activity.CpuCoolActivity;
import com.smart.shield.activity.DeepScannerActivity;
import com.smart.shield.activity.NewMainActivity;
import com.smart.shield.activity.PhoneBoostActivity;
import com.smart.shield.activity.ResultPage;
import com.smart.shield.activity.ResultSafetyActivity;
import com.smart.shield.activity.WhiteListActivity;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.entity.FunctionCardBean;
import com.smart.shield.view.card.GeneralCard;
import com.smart.shield.view.card.model.BaseCardData.CardType;
import com.smart.shield.view.card.model.CommonCardData;
import com.smart.shield.view.card.model.GeneralCardData;
import com.smart.shield.view.card.model.GeneralCardData.GeneralCardType;

import org.junit.Before;
import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultCardsTest {

    /**
     * Source value put into every result-page intent built here, both the boost pages and the
     * security-scan pages.
     */
    private static final int HOME = Constant.ProcessKey.ProcessTypeFromSource.fromhome;
    private Activity host;

    @Before
    public void setUp() {
        // Host for cards built outside a result page; its shadow collects the intents those cards
        // start.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the log keeps reported() from matching a line left behind by an earlier test.
        ShadowLog.clear();
        // Starts with the locker off, so fastChargeCardTurnsTheChargerScreenOnAndLeaves can see
        // its click turn the locker on.
        ChargerSdk.setLockerEnabled(false);
        // Zero last-run times put boost and cooling outside the five-minute window, so their
        // shortcuts open the real screens; the first test sets the boost time to now to reach the
        // other case.
        PrefStore.getInstance().putLong("PHONE_BOOST_LAST_TIME", 0);
        PrefStore.getInstance().putLong("CPU_COOLER_LAST_TIME", 0);
        ScanState.getInstance().onJunkScanFinished(new java.util.ArrayList<JunkInfo>());
    }

    private static ResultSafetyActivity boostPage() {
        return ResultPage.open(ResultPage.intent(AppEntity.ProcessType.PHONE_BOOST, HOME));
    }

    /**
     * Removes and returns the oldest intent the activity started, or null when none is left, so
     * two calls in a row see two different launches.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * True when any StatsRecorder message equals exactly "deal_result=" plus the argument; for
     * example reported("SHARE") matches deal_result=SHARE but not deal_result=SHARE_X.
     */
    private static boolean reported(String result) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsRecorder")) {
            if (item.msg.equals("deal_result=" + result)) {
                return true;
            }
        }
        return false;
    }

    /** The shortcut card of a boost page, with its one slot set to the given shortcut. */
    private static View shortcut(ResultSafetyActivity page, int type) {
        // Replaces slot 0 of the card's data before the card is fetched again, so the click on
        // iv_to_one acts on the given type. In these tests type 2 leads to the boost screen and
        // type 0 to the deep scanner.
        FunctionCard data = (FunctionCard) ResultPage.card(page, CardType.FuncitonCard).mBaseCardData;
        data.getCards().set(0, new FunctionCardBean(R.string.card_function_scan, R.drawable.card_bottom_scan, type));
        return ResultPage.card(page, CardType.FuncitonCard).itemView.findViewById(R.id.iv_to_one);
    }

    @Test
    public void shortcutsOpenTheirScreenOrTheResultWithZerosInsideFiveMinutes() {
        ResultSafetyActivity page = boostPage();
        // First click with a zero last-boost time: the test expects the boost screen, the
        // card-click intent type and a FUNCTION_CARD report.
        shortcut(page, 2).performClick();
        Intent boost = next(page);
        assertEquals(PhoneBoostActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals("com.smart.shield.INTNT_TYPE_CARD_CLICK", boost.getStringExtra(Constant.IntentAction.INTENT_TYPE));
        assertTrue(reported("FUNCTION_CARD"));

        // A last boost just now is inside five minutes, so the same shortcut opens a result page
        // instead. Its CleanSpace extra must be 0; the -1 default would show if the extra were
        // missing.
        PrefStore.getInstance().putLong("PHONE_BOOST_LAST_TIME", System.currentTimeMillis());
        shortcut(page, 2).performClick();
        Intent again = next(page);
        assertEquals(ResultSafetyActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(0, again.getIntExtra(Constant.ProcessKey.PhoneBoost.CleanSpace, -1));
        // The page it opens shows the boost result.
        assertEquals(page.getString(R.string.result_boost_empty), ResultPage.title(ResultPage.open(again)));

        shortcut(page, 0).performClick();
        assertEquals(DeepScannerActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void rateCardStoresTheFlagAndOpensTheStorePage() {
        ResultSafetyActivity page = boostPage();
        View rate = ResultPage.card(page, CardType.ScoreCard).itemView;
        // One click is expected to store IS_ALREADY_SCORE as true and start an ACTION_VIEW intent
        // on the app's store URL.
        rate.performClick();
        assertTrue(PrefUtil.getBoolean(MyApp.getContext(), "IS_ALREADY_SCORE", false));
        Intent store = next(page);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.smart.shield"), store.getData());
        // A second tap within a second is dropped, and a rated app gets no rate card again.
        rate.performClick();
        // Null means the second click, inside a second of the first, started nothing.
        assertNull(next(page));
        // A boost page built after the flag is stored must hold no ScoreCard.
        assertFalse(ResultPage.types(boostPage()).contains(CardType.ScoreCard));
    }

    @Test
    public void shareCardSharesTheAppPicture() {
        // The share card is looked up on a security-scan result page rather than a boost page.
        ResultSafetyActivity page = ResultPage.open(ResultPage.intent(AppEntity.ProcessType.SECURITY_SCAN, HOME));
        ResultPage.card(page, CardType.ShareCard).itemView.findViewById(R.id.btn_ok).performClick();
        Intent chooser = next(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertEquals(page.getString(R.string.share_message), send.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is offered through CommonUtil.FILE_AUTHORITY, and the click must also have
        // written a non-empty share/share_app.png under the cache directory.
        assertEquals(CommonUtil.FILE_AUTHORITY, picture.getAuthority());
        assertTrue(new File(page.getCacheDir(), "share/share_app.png").length() > 0);
        assertTrue(reported("SHARE"));
    }

    @Test
    public void summaryAndWeekCardsReportTheirTap() {
        ResultSafetyActivity page = ResultPage.open(ResultPage.intent(AppEntity.ProcessType.SECURITY_SCAN, HOME));
        View pager = ResultPage.card(page, CardType.PagerCard).itemView;
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) pager.findViewById(R.id.item_viewpager);
        // Page 0 of the pager is expected to report PHONE_STATUE and page 1 SUMMARISE.
        pages.getChildAt(0).performClick();
        pages.getChildAt(1).performClick();
        assertTrue(reported("PHONE_STATUE"));
        assertTrue(reported("SUMMARISE"));
    }

    @Test
    public void ignoreCardOpensTheWhiteListOncePerSecond() {
        IgnoreCard data = new IgnoreCard(3, "Ignored", "desc", R.drawable.card_ignore_icon);
        IgnoreCardPresenter card = new IgnoreCardPresenter(host, data);
        // createView is called before bind, the order every card built by hand in this class
        // follows.
        View view = card.createView(null);
        card.bind();
        // Two clicks in a row: only one WhiteListActivity launch is expected, because the second
        // click falls within a second of the first and is dropped.
        view.performClick();
        view.performClick();
        assertEquals(WhiteListActivity.class.getName(), next(host).getComponent().getClassName());
        assertNull(next(host));
        assertTrue(reported("INGORE"));
    }

    @Test
    public void fastChargeCardTurnsTheChargerScreenOnAndLeaves() {
        // Repeats the locker-off state from setUp so the assertion below can only pass if the
        // click turned the locker on.
        ChargerSdk.setLockerEnabled(false);
        ResultSafetyActivity page = boostPage();
        ResultPage.card(page, CardType.FastCharger).itemView.findViewById(R.id.btn_open).performClick();
        assertTrue(ChargerSdk.isLockerEnabled());
        // After its click the card is expected to remove itself from the page.
        assertFalse(ResultPage.types(page).contains(CardType.FastCharger));
        assertTrue(reported("FAST_CHARGE"));
    }

    @Test
    public void generalCardsOpenTheScreenOfTheirType() {
        // Each row pairs a card type with the activity class it should open. PAYUNOPEN is paired
        // with a settings action instead, because that intent has no component.
        Object[][] expected = {
                {GeneralCardType.BATTERY, BatteryScanActivity.class.getName()},
                {GeneralCardType.CLEAN, CleanActivity.class.getName()},
                {GeneralCardType.PHONEBOOSTER, PhoneBoostActivity.class.getName()},
                {GeneralCardType.SDSCAN, DeepScannerActivity.class.getName()},
                {GeneralCardType.CPUCOOLING, CpuCoolActivity.class.getName()},
                {GeneralCardType.NOTIFICATION_CLEANER, NoticesSdkGuideAvtivity.class.getName()},
                {GeneralCardType.VIRUSUPDATE, NewMainActivity.class.getName()},
                {GeneralCardType.PAYOPENED, NewMainActivity.class.getName()},
                {GeneralCardType.PAYUNOPEN, Settings.ACTION_USAGE_ACCESS_SETTINGS},
        };
        for (Object[] row : expected) {
            // Only the type changes between rows; the texts, icon, colour and -1 are the same for
            // every card.
            GeneralCardData data = new GeneralCardData("t", "c", "b", R.drawable.card_scan_icon, R.color.safety_scan_files, (GeneralCardType) row[0], -1);
            GeneralCard card = new GeneralCard(host, data, null);
            View view = card.createView(null);
            card.bind();
            view.findViewById(R.id.btn_open).performClick();
            Intent started = next(host);
            // A null component marks an action intent: the action string is compared with row[1],
            // and the source check is skipped.
            if (started.getComponent() == null) {
                assertEquals(row[1], started.getAction());
                continue;
            }
            // Passing row[0].toString() as the message names the failing type in the assertion
            // output.
            assertEquals(row[0].toString(), row[1], started.getComponent().getClassName());
            // Every activity launch from a general card must carry fromGeneralCard as its source.
            assertEquals(Constant.ProcessKey.ProcessTypeFromSource.fromGeneralCard,
                    started.getIntExtra(Constant.ProcessKey.ProcessTypeSource, -1));
        }
    }

    @Test
    public void generalCardOnThePageReportsItsType() {
        ResultSafetyActivity page = boostPage();
        // The boost page's general card is expected to be the CPU cooling one, which reports
        // CPU_NORMAL.
        ResultPage.card(page, CardType.GeneralCard).itemView.findViewById(R.id.btn_open).performClick();
        assertEquals(CpuCoolActivity.class.getName(), next(page).getComponent().getClassName());
        assertTrue(reported("CPU_NORMAL"));
    }

    @Test
    public void commonCardsOpenWhatTheyOffer() {
        // The createFacebookCard row has no class, so its click is only checked to start an
        // ACTION_VIEW intent.
        Object[][] expected = {
                {CardFactory.createPowerSaveCommonCard(host), BatteryScanActivity.class.getName()},
                {CardFactory.createCoolDownCard(host), CleanActivity.class.getName()},
                {CardFactory.createFacebookCard(host), null},
        };
        for (Object[] row : expected) {
            CommonHolder card = new CommonHolder(host, (CommonCardData) row[0]);
            View view = card.createView(null);
            card.bind();
            view.findViewById(R.id.btn_open).performClick();
            Intent started = next(host);
            if (row[1] != null) {
                assertEquals(row[1], started.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
            }
        }
        // Only the createFacebookCard row's report is checked, once the loop has run.
        assertTrue(reported("FACEBOOK"));
    }
}
