/*
 * Renders a ScanWeekCard into the item_card_times layout, writing its three counts as text, and
 * reports SUMMARISE to AnalyseReporter when the card is clicked. onEnter and onExit do nothing.
 */
package app.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.R;

import mobi.norlevio.browserlibrary.LibConstants;

public class ScanWeekHolder extends CardHolder<ScanWeekCard> {

    public ScanWeekHolder(Context context, ScanWeekCard card) {
        super(context, card);
    }

    @Override
    protected void onEnter() {

    }

    @Override
    protected void onExit() {

    }

    /**
     * R.id.title resolves through the imported com.facebook.ads.R, while the other ids and the
     * layout name com.smart.shield.R in full. Counts go through string concatenation so that
     * setText does not read them as resource ids.
     */
    @Override
    public void bindData() {
        ((TextView) view.findViewById(R.id.title)).setText("" + card.getVirusCount());
        ((TextView) view.findViewById(com.smart.shield.R.id.appNum)).setText("" + card.getAppCount());
        ((TextView) view.findViewById(com.smart.shield.R.id.dealNum)).setText("" + card.getDealCount());

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyseReporter.reportDealResult(LibConstants.AnalyseDealResultEnum.SUMMARISE);
            }
        });
    }

    @Override
    protected void inflateView(ViewGroup parent) {
        view = inflater.inflate(com.smart.shield.R.layout.item_card_times, parent, false);
    }
}
