/*
 * Shows an ad card by inflating item_card_ad and setting its title text from the card.
 */
package app.guide;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.shield.R;

/**
 * An ad card: its title above the ad's own view.
 */
public class AdHolder extends CardHolder<AdCard> {

    public AdHolder(Context context, AdCard card) {
        super(context, card);
    }

    @Override
    protected void inflateView(ViewGroup parent) {
        // Passing false inflates with the parent's layout params but leaves adding the view to the
        // caller of createView.
        view = inflater.inflate(R.layout.item_card_ad, parent, false);
    }

    @Override
    public void bindData() {
        ((TextView) view.findViewById(R.id.tv_title)).setText(card.getTitle());
    }
}
