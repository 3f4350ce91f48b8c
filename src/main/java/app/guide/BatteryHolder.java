/*
 * Shows a battery card by inflating item_card_battery and setting its title, value and description
 * texts from the card.
 */
package app.guide;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.shield.R;

/**
 * A text card: title, value and a closing line.
 */
public class BatteryHolder extends CardHolder<BatteryCard> {

    public BatteryHolder(Context context, BatteryCard card) {
        super(context, card);
    }

    @Override
    protected void inflateView(ViewGroup parent) {
        view = inflater.inflate(R.layout.item_card_battery, parent, false);
    }

    @Override
    public void bindData() {
        ((TextView) view.findViewById(R.id.tv_title)).setText(card.getTitle());
        ((TextView) view.findViewById(R.id.tv_value)).setText(card.getValue());
        ((TextView) view.findViewById(R.id.tv_desc)).setText(card.getDescription());
    }
}
