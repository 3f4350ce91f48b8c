/*
 * Drives the home screen's navigation drawer with frame callbacks paused. The toolbar's navigation
 * button opens the drawer, each entry is clicked in turn, and the class of the activity it started
 * is read back from the home's shadow. The back key then closes the drawer. The drawer only moves
 * while slide draws the decor view between idle steps, so every open or close needs a slide before
 * isDrawerOpen is asserted.
 */
package com.smart.shield;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.smart.shield.activity.AboutSettingActivity;
import com.smart.shield.activity.BatteryInfoSettingActvity;
import com.smart.shield.activity.CpuCoolActivity;
import com.smart.shield.activity.NewMainActivity;
import com.smart.shield.activity.NotificationSettingActivity;
import com.smart.shield.activity.PhoneBoostActivity;
import com.smart.shield.activity.ResultSafetyActivity;
import com.smart.shield.entity.UIBean;
import com.supo.applock.activity.AppLockerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;

import app.guide.JunkInfo;
import app.guide.ScanState;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    /** The drawer slides as it is drawn, frame by frame. */
    private static void slide(NewMainActivity home) {
        // A 1×1 bitmap is enough here: only the drawing pass matters, and the pixels are thrown
        // away.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Forty rounds of HomeTest.idle(16) followed by a full draw. The count has to cover a
        // whole open or close, or the drawer assertions see it halfway.
        for (int frame = 0; frame < 40; frame++) {
            HomeTest.idle(16);
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Taps the home toolbar's menu button. */
    private static void openMenu(NewMainActivity home) {
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // Matches by identity: the ImageButton child whose drawable is the very object the
            // toolbar returns as its navigation icon. Other toolbar buttons are never clicked.
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
            }
        }
        slide(home);
    }

    /**
     * Clicks the drawer row whose item id equals type and returns the class of the next activity
     * the home started, or null if none was started. getNextStartedActivity consumes that entry,
     * so a start is never reported twice. If no row matches, nothing is clicked.
     */
    private static Class<?> screenOf(NewMainActivity home, UIBean.NavigateItemType type) {
        ListView menu = (ListView) home.findViewById(R.id.navigation_list);
        for (int i = 0; i < menu.getCount(); i++) {
            if (((UIBean.NavigateItem) menu.getItemAtPosition(i)).getItemId() == type) {
                // A fresh row view from the adapter serves as the clicked view; the position and
                // id passed are both i.
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        Intent started = shadowOf(home).getNextStartedActivity();
        return started == null ? null : shadowOf(started).getIntentClass();
    }

    @Test
    public void menuOpensEachScreen() {
        // Paused before the home is built, so its own animations never run and the drawer moves
        // only as slide draws it.
        ShadowChoreographer.setPaused(true);
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        HomeTest.idle(300);
        ListView menu = (ListView) home.findViewById(R.id.navigation_list);
        DrawerLayout drawer = (DrawerLayout) menu.getParent();
        openMenu(home);
        assertTrue(drawer.isDrawerOpen(menu));
        assertEquals(AppLockerActivity.class, screenOf(home, UIBean.NavigateItemType.APPLOCKER));
        // Picking an entry closes the drawer, but only as frames are drawn, hence the slide before
        // checking that it is shut.
        slide(home);
        assertFalse(drawer.isDrawerOpen(menu));
        assertEquals(NoticesSdkGuideAvtivity.class, screenOf(home, UIBean.NavigateItemType.NOTIFICATION_CLEANER));
        assertEquals(NotificationSettingActivity.class, screenOf(home, UIBean.NavigateItemType.Setting));
        assertEquals(BatteryInfoSettingActvity.class, screenOf(home, UIBean.NavigateItemType.Batter));
        assertEquals(AboutSettingActivity.class, screenOf(home, UIBean.NavigateItemType.Update));
        // The home's own shortcuts, through the home's buttons (no junk found: the clean result).
        ScanState.getInstance().onJunkScanFinished(new ArrayList<JunkInfo>());
        // With an empty junk result recorded, the Booster entry leads straight to the result page.
        assertEquals(ResultSafetyActivity.class, screenOf(home, UIBean.NavigateItemType.Booster));
        assertEquals(PhoneBoostActivity.class, screenOf(home, UIBean.NavigateItemType.PhoneBooster));
        assertEquals(CpuCoolActivity.class, screenOf(home, UIBean.NavigateItemType.CPUCOOL));

        openMenu(home);
        // With the drawer open, back returns true and closes the drawer instead of finishing the
        // home; the last assertion checks the home is still running.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        slide(home);
        assertFalse(drawer.isDrawerOpen(menu));
        assertFalse(home.isFinishing());
    }
}
