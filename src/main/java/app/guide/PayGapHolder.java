/*
 * Renders a PayGapCard. inflateView creates the car_pay_gap view, and bindData, which needs that
 * view, writes the card's time text and picks a dot icon from its time zone. onEnter and onExit do
 * nothing.
 */
package app.guide;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.view.card.model.BaseCardData;

public class PayGapHolder extends CardHolder<PayGapCard> {

    public PayGapHolder(Context context, PayGapCard card) {
        super(context, card);
    }

    @Override
    protected void onEnter() {
    }

    @Override
    public void bindData() {
        TextView timeText = (TextView) view.findViewById(R.id.tv_time);
        // When either the view or the time is null, the layout's own text is kept.
        if (timeText != null && null != card.time) {
            timeText.setText(card.time);
        }

        ImageView timeIcon = (ImageView) view.findViewById(R.id.iv_time);

        // Only BLUE gives kp_dian2; any other zone, null included, gives kp_dian1. The iv_time
        // view is used without a check, so the layout must contain it.
        if (card.timeZone == BaseCardData.CardTimeZoneType.BLUE) {
            timeIcon.setImageResource(R.drawable.kp_dian2);

        } else {
            timeIcon.setImageResource(R.drawable.kp_dian1);
        }
    }

    @Override
    protected void onExit() {

    }

    @Override
    protected void inflateView(ViewGroup parent) {
        view = inflater.inflate(R.layout.car_pay_gap, parent, false);
    }
}
