/*
 * Checks the card builders against fixed inputs: summary cards built from one scan result, the
 * payment-protection card built from a stored start time, and the shortcut card built for the
 * battery process type. Each test feeds known values and asserts the derived counts, title text or
 * set of card types.
 */
package app.guide;

import android.content.Context;

import com.smart.shield.R;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.entity.FunctionCardBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CardFactoryTest {

    /**
     * Builds a new result on every call, so setting ignoreJunk in one test cannot leak into
     * another that uses the same totals.
     */
    private static AppEntity.StatisticResult scan() {
        AppEntity.StatisticResult r = new AppEntity.StatisticResult();
        r.foundProblemNum = 5;
        r.uninstallVirusNum = 2;
        r.ignoreVirusNum = 1;
        r.resolveRiskNum = 2;
        r.searchHistoryNum = 1;
        r.browserHistoryNum = 3;
        r.clipboard = 1;
        r.junkSize = 4096;
        return r;
    }

    @Test
    public void summariesCountTheScanTotals() {
        AppEntity.StatisticResult r = scan();
        VirusSummaryCard share = CardFactory.createVirusSummaryCard(r);
        // The expected counts follow from the totals in scan(). With ignoreJunk unset, the whole
        // junkSize of 4096 is reported.
        assertEquals(3, share.getVirusCount());
        assertEquals(7, share.getPrivateCount());
        assertEquals(4096, share.getMemorySize());

        ScanSummaryCard summary = CardFactory.createJunkSummaryCard(r);
        assertEquals(3, summary.getProblemCount());
        // Browser history and clipboard count as one item.
        assertEquals(4, summary.getPrivacyCount());
        assertEquals(4096, summary.getMemorySize());
        // Setting ignoreJunk must drop the reported junk size to zero, so a fresh card is built to
        // see the change.
        r.ignoreJunk = true;
        assertEquals(0, CardFactory.createJunkSummaryCard(r).getMemorySize());
    }

    @Test
    public void payOpenedCardCountsTheDaysFromOne() {
        Context context = RuntimeEnvironment.getApplication();
        // A start time three days back gives a title of 3 days. A start time of now still gives 1,
        // so the count never starts at zero.
        PrefStore.getInstance().putLong(Constant.AppPrefKey.APP_SCAN_PAY_TIME, System.currentTimeMillis() - 3 * Constant.DAY_TIME_MILLIS);
        assertEquals("Payment protection has guarded you for 3 days", CardFactory.createPayOpenedCard(context).getTitle());
        PrefStore.getInstance().putLong(Constant.AppPrefKey.APP_SCAN_PAY_TIME, System.currentTimeMillis());
        assertEquals("Payment protection has guarded you for 1 days", CardFactory.createPayOpenedCard(context).getTitle());
    }

    @Test
    public void shortcutCardPicksThreeOfItsTypesFour() {
        // The build is repeated ten times because the pick of three out of four may differ between
        // calls. Every round must give three distinct types, never type 3 and never the battery
        // card itself.
        for (int i = 0; i < 10; i++) {
            Set<Integer> types = new HashSet<>();
            for (FunctionCardBean bean : CardFactory.createProcessCard(AppEntity.ProcessType.BATTERY).getCards()) {
                types.add(bean.getType());
                assertNotEquals(R.string.card_function_battery, bean.getTitleId());
            }
            assertEquals(3, types.size());
            assertFalse(types.contains(3));
        }
    }
}
