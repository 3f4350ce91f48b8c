/*
 * Shows a general promotion card. bindData fills item_card_general through the static show method,
 * and the card's button calls onExit, which acts on the card's type. show needs only a view with
 * the matching child ids, so any view using that layout can be filled by it.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.activity.BatteryScanActivity;
import com.smart.shield.activity.CleanActivity;
import com.smart.shield.constant.Constant;
import com.smart.shield.view.card.model.CommonCardData;

import mobi.norlevio.browserlibrary.LibConstants;

/**
 * A promotion card on a drawable background. Its button opens what the card's type offers.
 */
public class CommonHolder extends CardHolder<CommonCardData> {

    public CommonHolder(Context context, CommonCardData card) {
        super(context, card);
    }

    @Override
    protected void inflateView(ViewGroup parent) {
        view = inflater.inflate(R.layout.item_card_general, parent, false);
    }

    @Override
    public void bindData() {
        show(view, card.getBackground(), card.getIcon(), card.getTitle(), card.getDesc(), card.getButtonText(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routing the tap through onExit runs the action chosen by the card's
                        // type.
                        onExit();
                    }
                });
    }

    /**
     * Fills a feature card (item_card_general): background, icon, title, text and its button.
     */
    public static void show(View view, int background, int icon, String title, String content, String button,
                            View.OnClickListener click) {
        // background and icon are drawable resource ids.
        view.setBackgroundResource(background);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        TextView open = (TextView) view.findViewById(R.id.btn_open);
        open.setText(button);
        // Replaces any earlier click listener, so a card that is bound again keeps only the
        // latest.
        open.setOnClickListener(click);
    }

    @Override
    protected void onExit() {
        // Both feature screens get the same source code, marking them as opened from a result-page
        // common card.
        int source = Constant.ProcessKey.ProcessTypeFromSource.fromResultCommonCard;
        // Types without a case here do nothing on tap.
        switch (card.getType()) {
            case FACEBOOK:
                // Only this type reports a deal result; the two feature types below just open
                // their screen.
                AnalyseReporter.reportDealResult(LibConstants.AnalyseDealResultEnum.FACEBOOK);
                // The page address comes from a string resource, and NEW_TASK lets a context that
                // is not an activity start the viewer.
                Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.card_facebook_url)));
                page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(page);
                break;
            case POWWERSAVE:
                CardLauncher.open(context, BatteryScanActivity.class, source);
                break;
            case COOLDOWN:
                CardLauncher.open(context, CleanActivity.class, source);
                break;
        }
    }
}
