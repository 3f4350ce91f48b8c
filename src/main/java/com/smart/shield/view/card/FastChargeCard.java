/*
 * Shows one fast-charge card. The parent CardHolder calls inflateView to build the view and then
 * bindData to wire the button, so bindData needs the view that inflateView set. A tap logs the
 * FAST_CHARGE deal result, switches the ChargerSdk locker on and then hands the card to the
 * callback.
 */
package com.smart.shield.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.charger.ChargerSdk;
import com.smart.shield.R;

import app.guide.AnalyseReporter;
import app.guide.CardHolder;
import app.guide.FastChargerCard;
import mobi.norlevio.browserlibrary.LibConstants;

/**
 * Offers the fast-charge screen. Its button turns the charger lock screen on and tells the callback,
 * which takes the card away.
 */
public class FastChargeCard extends CardHolder<FastChargerCard> {

    public interface CardCallback {
        void onFastChargeOpened(FastChargerCard card);
    }

    /**
     * Null when the caller passes none; it is checked on every tap.
     */
    private CardCallback callback;

    public FastChargeCard(Context context, FastChargerCard card, CardCallback callback) {
        super(context, card);
        this.callback = callback;
    }

    @Override
    protected void inflateView(ViewGroup parent) {
        view = inflater.inflate(R.layout.item_card_fast_charge, parent, false);
    }

    @Override
    public void bindData() {
        view.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting comes first, so the tap is logged even if a later step throws.
                AnalyseReporter.reportDealResult(LibConstants.AnalyseDealResultEnum.FAST_CHARGE);
                ChargerSdk.setLockerEnabled(true);
                // The callback is optional; without one the locker is still enabled and nothing
                // else happens.
                if (callback != null) {
                    callback.onFastChargeOpened(card);
                }
            }
        });
    }
}
