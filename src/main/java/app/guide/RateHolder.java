/*
 * Shows the rate prompt for a ScoreCard. bindData, run after inflateView has set view, makes the
 * whole card clickable and builds the prompt text from three string resources, with the middle one
 * colored. An accepted click calls onExit, which stores IS_ALREADY_SCORE as true and opens the
 * store page for com.smart.shield.
 */
package app.guide;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.shield.MyApp;
import com.smart.shield.R;

public class RateHolder extends CardHolder<ScoreCard> {

    private TextView startText;

    /**
     * Starts at 0, so the first click always passes the one-second check.
     */
    private long lastClickTime;

    public RateHolder(Context context, ScoreCard card) {
        super(context, card);
    }

    @Override
    protected void onEnter() {

    }

    // Marks the app as rated and opens its store page.
    @Override
    protected void onExit() {
        PrefUtil.putBoolean(MyApp.getContext(), "IS_ALREADY_SCORE", true);
        MarketUtil.openMarket(context, "com.smart.shield");
    }

    @Override
    public void bindData() {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks less than 1000 ms after the last accepted one are dropped. With an
                // accepted click at 5000, a click at 5600 is ignored and one at 6100 passes, since
                // only accepted clicks update lastClickTime.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                onExit();
            }
        });

        startText = (TextView) view.findViewById(R.id.tv_start);
        buildRateText();
    }

    @Override
    protected void inflateView(ViewGroup parent) {
        view = inflater.inflate(R.layout.item_card_rate, parent, false);
    }

    private void buildRateText() {
        String a = context.getResources().getString(R.string.card_rate_one);
        // The middle part carries a space on each side, and the colored span covers it spaces
        // included. With a of length 10 and b of length 7, the span runs from 10 up to, but not
        // including, 17, where c begins.
        String b = " " + context.getResources().getString(R.string.card_rate_two) + " ";
        String c = context.getResources().getString(R.string.card_rate_three);

        int start = a.length();
        int end = a.length() + b.length();

        SpannableStringBuilder builder = new SpannableStringBuilder(a + b + c);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.safety_rate_txt)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        startText.setText(builder);
    }
}
