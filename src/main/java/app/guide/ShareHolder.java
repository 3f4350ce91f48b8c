/*
 * Renders a ShareCard with a share button. inflateView fills the virus, private and junk figures
 * right after inflating, so they are read once, when the view is created. bindData wires the OK
 * button to report SHARE, start sharing through CommonUtil.share with the share_app.png image from
 * the asset store and four string resources, then call onExit, which does nothing here.
 */
package app.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.shield.R;

import mobi.norlevio.browserlibrary.LibConstants;

public class ShareHolder extends CardHolder<ShareCard> {


    public ShareHolder(Context context, ShareCard card) {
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
        (view.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The report comes before the share call, so it is sent even if sharing throws.
                AnalyseReporter.reportDealResult(LibConstants.AnalyseDealResultEnum.SHARE);
                CommonUtil.share(context, AssetManager.getManager().getStore().loadImage("share_app.png"), context.getString(R.string.share_message), context.getString(R.string.app_name), context.getString(R.string.share_subject), context.getString(R.string.share_title));
                onExit();
            }
        });
    }

    @Override
    protected void inflateView(ViewGroup parent) {
        // The junk figure is the formatted size and its unit joined with no separator.
        view = inflater.inflate(R.layout.item_card_share, parent, false);
        ((TextView) view.findViewById(R.id.tv_virus)).setText("" + card.getVirusCount());
        ((TextView) view.findViewById(R.id.tv_private)).setText("" + card.getPrivateCount());
        ((TextView) view.findViewById(R.id.tv_junk)).setText(CommonUtil.formatSize(card.getMemorySize()) + CommonUtil.formatUnit(card.getMemorySize()));
    }
}
