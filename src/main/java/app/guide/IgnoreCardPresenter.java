/*
 * Fills the ignored-items card from an IgnoreCard and opens WhiteListActivity when the card is
 * tapped, dropping repeat taps that come within a second.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.R;
import com.smart.shield.activity.WhiteListActivity;

import mobi.norlevio.browserlibrary.LibConstants;

public class IgnoreCardPresenter extends CardHolder<IgnoreCard>{


    /**
     * Time of the last accepted tap. Starting at 0 lets the first tap through.
     */
    private long lastClickTime;

    public IgnoreCardPresenter(Context context, IgnoreCard data) {
        super(context, data);
    }

    @Override
    protected void onShown() {

    }

    @Override
    protected void dismiss() {

    }

    /**
     * The icon is set from getIconRes, so that value must be a drawable resource id. ig_num shows
     * getType as text.
     */
    @Override
    public void bind() {
        ((TextView)view.findViewById(R.id.title)).setText(data.getTitle());
        ((TextView)view.findViewById(com.smart.shield.R.id.content)).setText(data.getContent());
        ((ImageView)view.findViewById(R.id.icon)).setImageResource(data.getIconRes());
        ((TextView)view.findViewById(com.smart.shield.R.id.ig_num)).setText(""+data.getCount());
        // The number field shows getCount. A tap 600 ms after an accepted one fails the 1000 ms
        // check and is ignored. The stamp is updated only on accepted taps, so the wait always
        // counts from the last launch.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((System.currentTimeMillis() - lastClickTime) >= 1000) {
                    lastClickTime = System.currentTimeMillis();
                    AnalyseReporter.reportDealResult(LibConstants.AnalyseDealResultEnum.INGORE);
                    Intent intent = new Intent(context, WhiteListActivity.class);
                    context.startActivity(intent);
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void inflateView(ViewGroup parent) {
        view = inflater.inflate(com.smart.shield.R.layout.item_card_ignore, parent,false);
    }
}
