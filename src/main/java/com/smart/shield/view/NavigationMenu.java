/*
 * Wraps an activity's content view in a DrawerLayout when it is built, so the activity must
 * already have called setContentView. The drawer holds a ListView of navigation items. A tap
 * closes the drawer and hands the item's type to onNavigate, which either clicks one of the home
 * screen's own buttons or starts an activity marked as opened from the side bar. The toolbar's
 * navigation icon and the drawer's lock mode follow the visibility of the home's idle top bar,
 * checked on every layout pass.
 */
package com.smart.shield.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.shield.Iface.INavigation;
import com.smart.shield.R;
import com.smart.shield.activity.AboutSettingActivity;
import com.smart.shield.activity.BatteryInfoSettingActvity;
import com.smart.shield.activity.NotificationSettingActivity;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.UIBean;
import com.supo.applock.activity.AppLockerActivity;

import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;

import java.util.ArrayList;
import java.util.List;

import app.guide.UpgradeManager;

/**
 * The home's side menu: a drawer around the activity's content listing the NavigateItems; a tap
 * closes the drawer and opens the item's screen.
 */
public class NavigationMenu implements INavigation {

    private final Activity activity;
    private final DrawerLayout drawer;
    private final ListView list;

    /**
     * Puts the activity's content into a drawer whose menu slides in from the start edge.
     */
    public NavigationMenu(Activity activity) {
        this.activity = activity;
        // Only the content frame's first child is moved into the drawer, so the activity's layout
        // must sit under a single root.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View main = content.getChildAt(0);
        content.removeView(main);
        drawer = new DrawerLayout(activity);
        // The main view is added first at full size and becomes the drawer's content.
        drawer.addView(main, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflating against the drawer without attaching gives the list DrawerLayout layout params
        // read from its XML, which is where DrawerLayout looks for the gravity that marks a
        // sliding panel.
        list = (ListView) LayoutInflater.from(activity).inflate(R.layout.layout_navigation_menu, drawer, false);
        drawer.addView(list);
        // The drawer takes the place the main view left in the content frame.
        content.addView(drawer);
        // This runs after the drawer exists because the layout listener changes its lock mode.
        bindOpener();

        // One list backs both the adapter and the click handler, so a clicked position maps
        // straight to its item.
        final List<UIBean.NavigateItem> items = buildItems();
        list.setAdapter(new ItemAdapter(items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawer.closeDrawer(GravityCompat.START);
                // The drawer starts sliding shut before the next screen opens.
                onNavigate(items.get(position).getItemId());
            }
        });
    }

    private List<UIBean.NavigateItem> buildItems() {
        List<UIBean.NavigateItem> items = new ArrayList<>();
        // The order here is the order of the rows shown.
        items.add(new UIBean.NavigateItem(UIBean.NavigateItemType.Booster, R.string.home_junk_clean, R.drawable.booster_blue));
        items.add(new UIBean.NavigateItem(UIBean.NavigateItemType.PhoneBooster, R.string.home_phone_boost, R.drawable.phone_booster_blue));
        items.add(new UIBean.NavigateItem(UIBean.NavigateItemType.CPUCOOL, R.string.home_cpu_cooler, R.drawable.cpu_blue));
        items.add(new UIBean.NavigateItem(UIBean.NavigateItemType.APPLOCKER, R.string.applock_title, R.drawable.ic_home_applock));
        items.add(new UIBean.NavigateItem(UIBean.NavigateItemType.NOTIFICATION_CLEANER, R.string.navigation_notification_cleaner, R.drawable.ic_nav_noti_cleaner, true));
        items.add(new UIBean.NavigateItem(UIBean.NavigateItemType.Setting, R.string.setting_notification, R.drawable.ic_nav_setting));
        items.add(new UIBean.NavigateItem(UIBean.NavigateItemType.Batter, R.string.navigation_battery_info, R.drawable.ic_nav_battery_info));
        // The Update item takes UpgradeManager's hasNewVersion answer once, when the menu is
        // built, and does not read it again.
        items.add(new UIBean.NavigateItem(UIBean.NavigateItemType.Update,
                UpgradeManager.getInstance(activity).hasNewVersion(), R.string.about_setting, R.drawable.ic_nav_about));
        return items;
    }

    /**
     * The home toolbar's navigation button opens the menu; it shows only with the idle top bar, not during a scan.
     */
    private void bindOpener() {
        final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        final View idleTop = activity.findViewById(R.id.rl_top);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        // The listener stays registered and runs on every layout of the toolbar's tree, so changes
        // to the top bar are picked up without the home telling the menu.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean idle = idleTop.getVisibility() == View.VISIBLE;
                // Whether an icon is set stands for the current state, and nothing is changed
                // unless it disagrees with the top bar; since setting an icon causes another
                // layout, this also keeps the passes from repeating.
                if (idle != (toolbar.getNavigationIcon() != null)) {
                    toolbar.setNavigationIcon(idle ? ContextCompat.getDrawable(activity, R.drawable.ic_nav_menu) : null);
                    // LOCK_MODE_LOCKED_CLOSED also stops an edge swipe from opening the menu while
                    // the top bar is hidden.
                    drawer.setDrawerLockMode(idle ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }
        });
        // The icon is set at the start, and the next layout pass removes it if the top bar is not
        // visible.
        toolbar.setNavigationIcon(R.drawable.ic_nav_menu);
    }

    public void open() {
        drawer.openDrawer(GravityCompat.START);
    }

    public boolean isOpen() {
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    public void close() {
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onNavigate(UIBean.NavigateItemType type) {
        Class<?> screen;
        switch (type) {
            // The home's own buttons already choose these screens (or their results): tap them.
            case Booster:
                // performClick runs the listener the home set on that view, so the menu takes the
                // same path as a tap on the home itself.
                activity.findViewById(R.id.rl_booster).performClick();
                return;
            case PhoneBooster:
                activity.findViewById(R.id.rl_phone_booster).performClick();
                return;
            case CPUCOOL:
                activity.findViewById(R.id.rl_cpu).performClick();
                return;
            case APPLOCKER:
                screen = AppLockerActivity.class;
                break;
            // The guide opens the clean screen by itself once interception is on.
            case NOTIFICATION_CLEANER:
                screen = NoticesSdkGuideAvtivity.class;
                break;
            case Setting:
                screen = NotificationSettingActivity.class;
                break;
            case Batter:
                screen = BatteryInfoSettingActvity.class;
                break;
            case Update:
                screen = AboutSettingActivity.class;
                break;
            default:
                return;
        }
        // Every screen started here gets the side-bar source extra; the home buttons clicked above
        // take the home's own path instead.
        activity.startActivity(new Intent(activity, screen)
                .putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromsidebar));
    }

    private class ItemAdapter extends ArrayAdapter<UIBean.NavigateItem> {

        ItemAdapter(List<UIBean.NavigateItem> items) {
            super(activity, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps whatever it showed before, so every view in it is set on each
            // call, including both visibility flags.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(R.layout.item_navigation, parent, false);
            UIBean.NavigateItem item = getItem(position);
            ((ImageView) row.findViewById(R.id.nav_icon)).setImageResource(item.getIconResId());
            ((TextView) row.findViewById(R.id.nav_text)).setText(item.getTextResId());
            row.findViewById(R.id.nav_upgrade).setVisibility(item.isShowUpgrade() ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.nav_line).setVisibility(item.isShowLine() ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
