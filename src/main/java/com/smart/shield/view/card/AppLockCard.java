/*
 * A CardHolder for app lock. inflateView creates the card's view, and bindData fills it from the
 * card's app list, so bindData must run after inflateView has set view. Both the card's button and
 * onExit open AppLockerActivity marked as coming from a result card.
 */
package com.smart.shield.view.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.constant.Constant;
import com.supo.applock.activity.AppLockerActivity;
import com.supo.applock.entity.AppInfo;

import java.util.List;

import app.guide.AppLockCardData;
import app.guide.CardHolder;

/**
 * Result-page card offering to lock the card's apps: their icons, and a button opening the app lock screen.
 */
public class AppLockCard extends CardHolder<AppLockCardData> {

    /**
     * At most five icons are shown however many apps the card holds, while the title still counts
     * them all.
     */
    private static final int MAX_ICONS = 5;

    public AppLockCard(Context context, AppLockCardData card) {
        super(context, card);
    }

    @Override
    protected void inflateView(ViewGroup parent) {
        view = inflater.inflate(R.layout.item_card_applock, parent, false);
    }

    @Override
    public void bindData() {
        List<AppInfo> apps = card.getApps();
        ((TextView) view.findViewById(R.id.applock_card_title))
                .setText(context.getResources().getQuantityString(R.plurals.applock_card_title, apps.size(), apps.size()));
        LinearLayout icons = (LinearLayout) view.findViewById(R.id.applock_card_apps);
        // Clearing first stops icons from piling up when bindData runs again on the same view.
        icons.removeAllViews();
        // Each icon is a square whose side is this dimension in pixels.
        int size = context.getResources().getDimensionPixelSize(R.dimen.applock_card_icon_size);
        for (int i = 0; i < apps.size() && i < MAX_ICONS; i++) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(apps.get(i).getAppIcon(context));
            icons.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        view.findViewById(R.id.applock_card_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button calls onExit, so a tap and an exit open the same screen with the same
                // extra.
                onExit();
            }
        });
    }

    @Override
    protected void onExit() {
        Intent intent = new Intent(context, AppLockerActivity.class);
        // The result-card value goes under the same source key that the side menu fills with
        // fromsidebar.
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromResultCard);
        context.startActivity(intent);
    }
}
