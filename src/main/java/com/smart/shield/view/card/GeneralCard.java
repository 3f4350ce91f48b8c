/*
 * A feature card that draws its data through CommonHolder. A button tap starts the screen matching
 * the card's GeneralCardType and then passes the data to the optional callback. open() maps each
 * type to a destination: most go through CardLauncher with the fromGeneralCard source, while virus
 * update, usage-access settings and browsing history build their own intents.
 */
package com.smart.shield.view.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.activity.BatteryScanActivity;
import com.smart.shield.activity.BrowsingHistoryActivity;
import com.smart.shield.activity.CleanActivity;
import com.smart.shield.activity.CpuCoolActivity;
import com.smart.shield.activity.DeepScannerActivity;
import com.smart.shield.activity.PhoneBoostActivity;
import com.smart.shield.constant.Constant;
import com.smart.shield.view.card.model.GeneralCardData;

import app.guide.CardHolder;
import app.guide.CardLauncher;
import app.guide.CommonHolder;

import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;

/**
 * A card offering one feature. Its button opens the screen of the card's type and then tells the
 * callback, if any.
 */
public class GeneralCard extends CardHolder<GeneralCardData> {

    public interface CardCallback {
        void onCardClick(GeneralCardData data);
    }

    /**
     * Request code for the browsing-history screen; the activity hosting the card must match it in
     * its own onActivityResult to receive that screen's answer.
     */
    public static final int REQUEST_BROWSING = 1;

    private CardCallback callback;

    public GeneralCard(Context context, GeneralCardData data, CardCallback callback) {
        super(context, data);
        this.callback = callback;
    }

    @Override
    protected void inflateView(ViewGroup parent) {
        view = inflater.inflate(R.layout.item_card_general, parent, false);
    }

    @Override
    public void bindData() {
        CommonHolder.show(view, card.getColor(), card.getIcon(), card.getTitle(), card.getContent(), card.getButton(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The screen is requested before the callback runs, so the launch is
                        // already under way whatever the callback then does with the card.
                        open();
                        if (callback != null) {
                            callback.onCardClick(card);
                        }
                    }
                });
    }

    private void open() {
        // Tag for the destinations that take one; the usage-access settings intent and the
        // browsing-history intent carry no source.
        int source = Constant.ProcessKey.ProcessTypeFromSource.fromGeneralCard;
        // The switch has no default, so a type without a case opens nothing and only the callback
        // runs; a null type makes the switch throw NullPointerException.
        switch (card.getType()) {
            case BATTERY:
                CardLauncher.open(context, BatteryScanActivity.class, source);
                break;
            case CLEAN:
                CardLauncher.open(context, CleanActivity.class, source);
                break;
            case PHONEBOOSTER:
                CardLauncher.open(context, PhoneBoostActivity.class, source);
                break;
            case SDSCAN:
                CardLauncher.open(context, DeepScannerActivity.class, source);
                break;
            case CPUCOOLING:
                CardLauncher.open(context, CpuCoolActivity.class, source);
                break;
            case NOTIFICATION_CLEANER:
                CardLauncher.open(context, NoticesSdkGuideAvtivity.class, source);
                break;
            case VIRUSUPDATE:
                // Like the virus-update push: the home runs a new scan with the updated database.
                Intent rescan = new Intent(context, MyApp.getHomeComponent().getHomeActivityClass());
                // INTENT_TYPE_RESCAN is what separates this launch from the plain home launch used
                // for PAYOPENED below.
                rescan.putExtra(Constant.IntentAction.INTENT_TYPE, Constant.IntentAction.INTENT_TYPE_RESCAN);
                rescan.putExtra(Constant.ProcessKey.ProcessTypeSource, source);
                context.startActivity(rescan);
                break;
            case PAYUNOPEN:
                // Payment protection watches the foreground app, which needs usage access.
                context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                break;
            // This case needs the card's context to be an Activity, because the result is
            // requested through startActivityForResult; any other Context makes the cast throw
            // ClassCastException.
            case BROWSING:
                // The history page answers 33 after an ignore or a clear (ResultSafetyActivity).
                ((Activity) context).startActivityForResult(new Intent(context, BrowsingHistoryActivity.class),
                        REQUEST_BROWSING);
                break;
            // Opens the home activity through CardLauncher rather than the rescan intent, so no
            // INTENT_TYPE extra is set.
            case PAYOPENED:
                CardLauncher.open(context, MyApp.getHomeComponent().getHomeActivityClass(), source);
                break;
        }
    }
}
