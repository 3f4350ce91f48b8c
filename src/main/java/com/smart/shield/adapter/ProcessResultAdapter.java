/*
 * Shows a list of result cards, turning each BaseCardData item into a CardHolder presenter that
 * builds and binds its own view. getItemViewType gives every distinct card its own view type by
 * registering it in mCardTypes. onCreateViewHolder turns that type back into the card and picks a
 * presenter class from the card's type. onBindViewHolder only asks that presenter to bind, and
 * update replaces the shown cards and refreshes the whole list.
 */
package com.smart.shield.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.shield.R;
import com.smart.shield.view.card.AppLockCard;
import com.smart.shield.view.card.FastChargeCard;
import com.smart.shield.view.card.GeneralCard;
import com.smart.shield.view.card.SimpleGridCard;
import com.smart.shield.view.card.model.BaseCardData;
import com.smart.shield.view.card.model.CommonCardData;
import com.smart.shield.view.card.model.GeneralCardData;
import com.smart.shield.view.card.model.SimpleCardData;
import com.smart.shield.view.card.model.SimpleGridCardData;

import java.util.ArrayList;
import java.util.List;

import org.dragonboy.alog.ALog;

import app.guide.AdCard;
import app.guide.AdHolder;
import app.guide.AppLockCardData;
import app.guide.BatteryCard;
import app.guide.BatteryHolder;
import app.guide.CardHolder;
import app.guide.CardPagerPresenter;
import app.guide.CommonHolder;
import app.guide.FastChargerCard;
import app.guide.FunctionCard;
import app.guide.FunctionCardPresenter;
import app.guide.IgnoreCard;
import app.guide.IgnoreCardPresenter;
import app.guide.PagerCard;
import app.guide.PayGapCard;
import app.guide.PayGapHolder;
import app.guide.RateHolder;
import app.guide.ScanSummaryCard;
import app.guide.ScanSummaryHolder;
import app.guide.ScanWeekCard;
import app.guide.ScanWeekHolder;
import app.guide.ScoreCard;
import app.guide.ShareCard;
import app.guide.ShareHolder;
import app.guide.SimpleHolder;

public class ProcessResultAdapter extends RecyclerView.Adapter {
    private final String TAG = ProcessResultAdapter.class.getSimpleName();

    /**
     * Cards in display order. The constructor and update copy the caller's list into it, so later
     * changes to the caller's list are not seen.
     */
    final List<BaseCardData> mCardData = new ArrayList<BaseCardData>();
    /**
     * Every card shown so far; a card's view type is its index here.
     */
    final List<BaseCardData> mCardTypes = new ArrayList<BaseCardData>();
    private LayoutInflater mInflater;

    /**
     * Handed to FastChargeCard holders when they are built; null if setCardCallbacks has not run.
     */
    FastChargeCard.CardCallback mCardCallback;
    GeneralCard.CardCallback mGeneralCallback;

    private Context mContext;

    private Handler handler = new Handler();

    /**
     * A null list starts the adapter empty.
     */
    public ProcessResultAdapter(Context context, List<BaseCardData> cardData) {
        mContext = context;
        if (cardData != null) {
            mCardData.addAll(cardData);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(mContext);
        // viewType names the card, so this is the card the holder is for.
        BaseCardData data = mCardTypes.get(viewType);
        final CardHolder card;
        // Each case casts the card to the data class its presenter expects, so a card's
        // getCardType must agree with its concrete class, or the cast throws ClassCastException.
        switch (data.getCardType()) {
            case PagerCard:
                card = new CardPagerPresenter(mContext, (PagerCard) data);
                break;
            case IgnoreCard:
                card = new IgnoreCardPresenter(mContext, (IgnoreCard) data);
                break;
            case ShareCard:
                card = new ShareHolder(mContext, (ShareCard) data);
                break;
            case ScanSummerCard:
                card = new ScanSummaryHolder(mContext, (ScanSummaryCard) data);
                break;
            case ScanWeekCard:
                card = new ScanWeekHolder(mContext, (ScanWeekCard) data);
                break;
            case ScoreCard:
                card = new RateHolder(mContext, (ScoreCard) data);
                break;
            case CommonCard:
                card = new CommonHolder(mContext, (CommonCardData) data);
                break;
            case GeneralCard:
                // The callback is passed when the holder is built, so setCardCallbacks must run
                // before this card is created.
                card = new GeneralCard(mContext, (GeneralCardData) data, mGeneralCallback);
                break;
            case Battery:
                card = new BatteryHolder(mContext, (BatteryCard) data);
                break;
            case AdvertiseMent:
                card = new AdHolder(mContext, (AdCard) data);
                break;
            case FuncitonCard:
                card = new FunctionCardPresenter(mContext, (FunctionCard) data);
                break;
            case FastCharger:
                card = new FastChargeCard(mContext, (FastChargerCard) data, mCardCallback);
                break;
            case AppLock:
                card = new AppLockCard(mContext, (AppLockCardData) data);
                break;
            case SimpleCard:
                card = new SimpleHolder(mContext, (SimpleCardData) data);
                break;
            case SimpleGridCard:
                card = new SimpleGridCard(mContext, (SimpleGridCardData) data);
                break;
            case SimpTimeGap:
                card = new PayGapHolder(mContext, (PayGapCard) data);
                break;
            default:
                card = null;
                break;
        }

        // Holders are only reused for the same card, because each card has its own view type.
        View view = card.createView(parent);
        // Passes the card's position at creation time, found with indexOf; if the card later
        // moves, the margin is not recomputed for this holder.
        setLastItemMarginBottom(view, mCardData.indexOf(data));

        return new CardViewHolder(view, card, data);
    }

    /**
     * Both callbacks only reach GeneralCard and FastChargeCard holders created after this call.
     */
    public void setCardCallbacks(FastChargeCard.CardCallback cardCallback, GeneralCard.CardCallback generalCallback) {
        mCardCallback = cardCallback;
        mGeneralCallback = generalCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CardViewHolder) holder).mBaseCard.bind();
    }

    @Override
    public int getItemViewType(int position) {
        // Each card is its own view type. This lets onCreateViewHolder use viewType as an
        // index into mCardTypes, and holders are never shared between cards, even after update.
        BaseCardData data = mCardData.get(position);
        // indexOf matches by equals, so cards that compare equal share a type, and their holders
        // are built from the first one registered. Entries are only added, never removed: 3 cards
        // get types 0 to 2, and after an update with 2 new cards those get 3 and 4.
        int type = mCardTypes.indexOf(data);
        if (type < 0) {
            mCardTypes.add(data);
            type = mCardTypes.size() - 1;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return mCardData.size();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    /**
     * Pairs the created view with its presenter and card so onBindViewHolder can reach the
     * presenter.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        public CardHolder mBaseCard;
        public BaseCardData mBaseCardData;

        public CardViewHolder(View itemView, CardHolder baseCard, BaseCardData baseCardEntity) {
            super(itemView);
            mBaseCard = baseCard;
            mBaseCardData = baseCardEntity;
        }
    }

    /**
     * Sets all four margins to the same dimension when the card is the last in mCardData, for
     * example index 4 of 5 cards. Other cards keep the margins their view already had. The cast
     * assumes the view's layout params are RecyclerView.LayoutParams.
     */
    private void setLastItemMarginBottom(View canvasView, int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) canvasView.getLayoutParams();
        int horizontal = (int) mContext.getResources().getDimension(R.dimen.result_last_item_margin_top);
        int vertical = (int) mContext.getResources().getDimension(R.dimen.result_last_item_margin_top);
        if (position == mCardData.size() - 1)
            params.setMargins(horizontal, vertical, horizontal, vertical);
        canvasView.setLayoutParams(params);
    }

    /**
     * A null list empties the adapter. Every row is redrawn, and cards not seen before get new
     * view types in getItemViewType.
     */
    public void update(List<BaseCardData> cardData) {
        ALog.d(TAG, 4, "Ad_DataSet size " + (cardData == null ? 0 : cardData.size()));
        mCardData.clear();
        if (cardData != null) {
            mCardData.addAll(cardData);
        }
        notifyDataSetChanged();

    }

}
