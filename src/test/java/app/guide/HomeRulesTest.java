/*
 * Covers home-screen rules: splitting byte sizes into a value and a unit, limiting the app-lock
 * tip, refreshing the home status when handled scan results are posted, and choosing which of the
 * two home activities opens. The activity tests build real screens with Robolectric and drain the
 * main looper so that posted work runs before the asserts.
 */
package app.guide;

import android.os.Looper;
import android.widget.TextView;

import com.smart.shield.HomeTest;
import com.smart.shield.MyApp;
import com.smart.shield.R;

import com.smart.shield.activity.MainActivity;
import com.smart.shield.activity.NewMainActivity;
import com.smart.shield.entity.info.VirusEntity.SecurityLevel;
import com.smart.shield.event.ScanResultEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Test
    public void sizesSplitIntoValueAndUnit() {
        // Sizes step by 1024. 1023 stays in bytes, 1536 becomes 1.5 KB, and 5 × 512 MiB becomes
        // 2.5 GB. formatSize joins value and unit with no space.
        assertEquals("0", JunkUtils.formatSizeValue(0));
        assertEquals("B", JunkUtils.formatSizeUnit(1023));
        assertEquals("1.5", JunkUtils.formatSizeValue(1536));
        assertEquals("KB", JunkUtils.formatSizeUnit(1536));
        assertEquals("1.0MB", JunkUtils.formatSize(1024 * 1024));
        assertEquals("2.5GB", JunkUtils.formatSize(5L * 512 * 1024 * 1024));
    }

    @Test
    public void appLockTipStopsAfterThree() {
        PrefStore store = PrefStore.getInstance();
        // With no tip time stored the tip shows. A tip shown just now hides it, and even after 25
        // hours a stored count of 3 keeps it hidden.
        assertTrue(JunkUtils.shouldShowAppLockTip(null));
        store.setAppLockTipTime(System.currentTimeMillis());
        assertFalse(JunkUtils.shouldShowAppLockTip(null));
        store.setAppLockTipTime(System.currentTimeMillis() - 25 * 3600 * 1000L);
        store.setAppLockTipCount(3);
        assertFalse(JunkUtils.shouldShowAppLockTip(null));
    }

    @Test
    public void handledResultsRefreshTheStatus() {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Idles the main looper so the activity's posted setup work finishes before the scan is
        // stored and the event is posted.
        shadowOf(Looper.getMainLooper()).idle();
        HomeTest.storeScan(SecurityLevel.DANGER, 2, 0);
        EventManager.getInstance().post(new ScanResultEvent.HandleDatas());
        assertEquals("Device in danger", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Unregisters the home fragment from the EventManager singleton, so it is not kept and
        // called in later tests.
        EventManager.getInstance().unregister(activity.getSupportFragmentManager().findFragmentById(R.id.home_container));
    }

    @Test
    public void theOtherHomeBecomesTheOnePushesOpen() {
        // Starting MainActivity once makes it both the current activity and the home class held by
        // the home component. startMainActivity, called from the other home, must then launch
        // MainActivity.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(MainActivity.class, MyApp.getInstance().getCurrentActivityClass());
        assertEquals(MainActivity.class, MyApp.getHomeComponent().getHomeActivityClass());
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        MainActivity.startMainActivity(home);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
