/*
 * Renders a ScanSummaryCard into the item_card_state layout. bindData, which needs the view set by
 * inflateView, looks up its views. For each of the three results, it shows either the number with
 * a found-state string or the no-problem icon with a none-state string, choosing by whether the
 * value is above zero. Memory is split into a number and a unit through CommonUtil. A click on the
 * card only reports PHONE_STATUE to AnalyseReporter; onEnter and onExit do nothing.
 */
package app.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.shield.R;

import mobi.norlevio.browserlibrary.LibConstants;

public class ScanSummaryHolder extends CardHolder<ScanSummaryCard> {

    /**
     * View references that stay null until bindData looks them up.
     */
    private TextView problemCount;
    private TextView privateCount;
    private TextView memorySize;
    private TextView memoryUnit;

    private ImageView noProblemIcon;
    private ImageView noPrivateIcon;
    private ImageView noJunkIcon;

    private LinearLayout memoryLayout;

    private TextView problemContent;
    private TextView privateContent;
    private TextView memoryContent;

    public ScanSummaryHolder(Context context, ScanSummaryCard card) {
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
        // None of these lookups is checked for null, so the layout must contain every id.
        problemCount = (TextView) view.findViewById(R.id.tv_problems);
        privateCount = (TextView) view.findViewById(R.id.tv_private);
        memorySize = (TextView) view.findViewById(R.id.tv_memory);
        memoryUnit = (TextView) view.findViewById(R.id.tv_unit);

        noProblemIcon = (ImageView) view.findViewById(R.id.iv_no_problems);
        noPrivateIcon = (ImageView) view.findViewById(R.id.iv_no_private);
        noJunkIcon = (ImageView) view.findViewById(R.id.iv_no_junk);

        memoryLayout = (LinearLayout) view.findViewById(R.id.ll_memory);

        problemContent = (TextView) view.findViewById(R.id.tv_problem_content);
        privateContent = (TextView) view.findViewById(R.id.tv_private_content);
        memoryContent = (TextView) view.findViewById(R.id.tv_memory_content);


        // Counts are concatenated with an empty string because setText with an int is read as a
        // string resource id. These two rows set no visibility, so the layout decides whether the
        // number or the icon is seen.
        if (card.getProblemCount() > 0) {
            problemCount.setText("" + card.getProblemCount());
            problemContent.setText(context.getResources().getString(R.string.card_state_problem));

        } else {
            noProblemIcon.setImageResource(R.drawable.card_no_problem);
            problemContent.setText(context.getResources().getString(R.string.card_state_no_problem));
        }

        if (card.getPrivacyCount() > 0) {
            privateCount.setText("" + card.getPrivacyCount());
            privateContent.setText(context.getResources().getString(R.string.card_state_records));

        } else {
            noPrivateIcon.setImageResource(R.drawable.card_no_problem);
            privateContent.setText(context.getResources().getString(R.string.card_state_no_records));
        }

        // The memory row swaps visibility between memoryLayout and noJunkIcon. INVISIBLE keeps the
        // hidden view's space, so the row does not shift. The same size goes to formatSize for the
        // number and to formatUnit for the unit.
        if (card.getMemorySize() > 0) {
            memoryLayout.setVisibility(View.VISIBLE);
            noJunkIcon.setVisibility(View.INVISIBLE);
            memorySize.setText(CommonUtil.formatSize(card.getMemorySize()));
            memoryUnit.setText(CommonUtil.formatUnit(card.getMemorySize()));
            memoryContent.setText(context.getResources().getString(R.string.card_state_meomry));

        } else {
            memoryLayout.setVisibility(View.INVISIBLE);
            noJunkIcon.setVisibility(View.VISIBLE);
            noJunkIcon.setImageResource(R.drawable.card_no_problem);
            memoryContent.setText(context.getResources().getString(R.string.card_state_no_meomry));

        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyseReporter.reportDealResult(LibConstants.AnalyseDealResultEnum.PHONE_STATUE);
            }
        });
    }

    @Override
    protected void inflateView(ViewGroup parent) {
        view = inflater.inflate(R.layout.item_card_state, parent, false);
    }
}
