/*
 * Renders a SimpleCardData into the card_simple layout. bindData, after inflateView has set view,
 * shows the card's icon drawable and title wherever both the view and the value exist.
 */
package app.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.view.card.model.SimpleCardData;

public class SimpleHolder extends CardHolder<SimpleCardData> {

    public SimpleHolder(Context context, SimpleCardData card) {
        super(context, card);
    }

    @Override
    protected void onEnter() {

    }

    @Override
    protected void onExit() {

    }

    @Override
    public void bindData() {
        ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);

        // A missing view or a null icon leaves the layout's default image; the title below follows
        // the same rule.
        if (icon != null && card.icon != null) {
            icon.setImageDrawable(card.icon);
        }

        // The title id comes from com.common.lib.R, while the layout and icon id come from
        // com.smart.shield.R.
        TextView title = (TextView) view.findViewById(com.common.lib.R.id.tv_title);
        if (title != null && card.title != null) {
            title.setText(card.title);
        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (card.getCardType()) {

                    default:
                        break;
                }
            }
        });


    }

    @Override
    protected void inflateView(ViewGroup parent) {
        view = inflater.inflate(R.layout.card_simple, parent, false);
    }
}
