/*
 * Shows the cards held in a PagerCard as swipeable pages of a ViewPager, with a row of dot images
 * marking the current page. inflateView must run before bind, since bind looks up the pager and
 * the dot row in that view. The first bind builds one view per child card through its matching
 * holder and caches them in pages. An adapter then adds and removes those same views as the pager
 * needs them. Each page selection updates the dots and records the selected card's view type on
 * the PagerCard.
 */
package app.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.smart.shield.R;
import com.smart.shield.view.card.GeneralCard;
import com.smart.shield.view.card.model.BaseCardData;
import com.smart.shield.view.card.model.GeneralCardData;

import java.util.ArrayList;
import java.util.List;

public class CardPagerPresenter extends CardHolder<PagerCard> {

    /**
     * Page views in card order, built once and reused, so the adapter never rebuilds them.
     */
    private List<View> pages = new ArrayList<>();

    private ViewPager viewPager;

    public CardPagerPresenter(Context context, PagerCard data) {
        super(context, data);
    }

    @Override
    protected void onShown() {

    }

    @Override
    protected void dismiss() {

    }

    @Override
    protected void inflateView(ViewGroup parent) {
        view = inflater.inflate(R.layout.item_card_viewpager, parent,false);
    }

    @Override
    public void bind() {

       initPager();
    }


    /**
     * Each holder creates its view with no parent and is then bound. The exception is GeneralCard,
     * which gets the data in its constructor and is only asked for its view.
     */
    private View createCardView(BaseCardData card) {
        View view = null;
        switch (card.getCardViewType()) {
            case ScanSummerCard:
                ScanSummaryCard summaryCard = (ScanSummaryCard) card;
                ScanSummaryHolder holder = new ScanSummaryHolder(context, summaryCard);
                view = holder.createView(null);
                holder.bind();
                break;
            case GeneralCard:
                GeneralCardData imgCard = (GeneralCardData) card;
                GeneralCard imgHolder = new GeneralCard(context, imgCard,null);
                view = imgHolder.createView(null);
                break;
            case ScanWeekCard:
                ScanWeekCard scanWeekCard = (ScanWeekCard) card;
                ScanWeekHolder scanWeekHolder = new ScanWeekHolder(context, scanWeekCard);
                view = scanWeekHolder.createView(null);
                scanWeekHolder.bind();
                break;
            case ScoreCard:
                ScoreCard scoreCard = (ScoreCard) card;
                RateHolder rateHolder = new RateHolder(context, scoreCard);
                view = rateHolder.createView(null);
                rateHolder.bind();
                break;
            case IgnoreCard:
                IgnoreCard ignoreCard = (IgnoreCard) card;
                IgnoreCardPresenter ignoreCardPresenter = new IgnoreCardPresenter(context, ignoreCard);
                view = ignoreCardPresenter.createView(null);
                ignoreCardPresenter.bind();
                break;
        }
        return view;
    }

    private void initPager() {
        if (viewPager == null) {
            viewPager = (ViewPager) view.findViewById(R.id.item_viewpager);
        }
        // The empty check keeps a later bind from rebuilding pages or replacing the adapter. The
        // first dot is marked before the adapter is set, which needs at least one card, since
        // selectPoint reads getCards().get(0).
        if (pages.size() == 0) {
            for (BaseCardData card : data.getCards()) {
                pages.add(createCardView(card));
            }
            selectPoint(0);
            viewPager.setAdapter(new CardPagerAdapter());
        }

        // The listener is set on every bind, replacing the previous one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                selectPoint(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void selectPoint(int point) {

        // point indexes getCards, which shares its order with pages. This lets the PagerCard
        // report which card type is on screen.
        data.setSelectedType(data.getCards().get(point).getCardViewType());

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_point);
        // Stops at the first missing child, so a dot row shorter than the page count leaves the
        // extra pages without a dot.
        for(int i = 0;i<pages.size();i++){
            ImageView imageView = (ImageView) layout.getChildAt(i);
            if(imageView == null){
             break;
            }
            if(i == point){
                imageView.setImageResource(R.drawable.selected_point);
            }else{
                imageView.setImageResource(R.drawable.unselected_point);
            }
        }
    }

    class CardPagerAdapter extends PagerAdapter {


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cached view itself serves as the key object, which is why isViewFromObject
            // compares by identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Only detaches the view. It stays in pages and is attached again when the pager
            // returns to that position.
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
