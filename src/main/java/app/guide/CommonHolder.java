package app.guide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.shield.R;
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
        view = inflater.inflate(R.layout.item_card_common, parent, false);
    }

    @Override
    public void bindData() {
        view.setBackgroundResource(card.getBackground());
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(card.getIcon());
        ((TextView) view.findViewById(R.id.tv_title)).setText(card.getTitle());
        ((TextView) view.findViewById(R.id.tv_content)).setText(card.getDesc());
        TextView button = (TextView) view.findViewById(R.id.btn_open);
        button.setText(card.getButtonText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExit();
            }
        });
    }

    @Override
    protected void onExit() {
        int source = Constant.ProcessKey.ProcessTypeFromSource.fromResultCommonCard;
        switch (card.getType()) {
            case FACEBOOK:
                AnalyseReporter.reportDealResult(LibConstants.AnalyseDealResultEnum.FACEBOOK);
                Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.card_facebook_url)));
                page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(page);
                break;
            case POWWERSAVE:
                CardLauncher.open(context, CardLauncher.BATTERY_SCAN, source);
                break;
            case COOLDOWN:
                CardLauncher.open(context, CardLauncher.CLEAN, source);
                break;
        }
    }
}
