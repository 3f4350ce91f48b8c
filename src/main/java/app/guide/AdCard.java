/*
 * Holds the data for an ad card: an IAd, a title and a view type, all set by the three-argument
 * constructor and only read afterwards. The card type it reports is always AdvertiseMent.
 */
package app.guide;

import com.smart.shield.view.card.model.BaseCardData;

import mobi.android.adlibrary.internal.ad.IAd;

public class AdCard extends BaseCardData {

    BaseCardData.CardViewType viewType;

    @Override
    public BaseCardData.CardViewType getViewType() {
        return viewType;
    }

    private IAd ad;
    private String title;

    /**
     * Leaves ad, title and viewType null, so every getter returns null.
     */
    public AdCard() {
    }

    public AdCard(IAd ad, String title, BaseCardData.CardViewType type) {
        viewType = type;
        this.ad = ad;
        this.title = title;
    }

    @Override
    public BaseCardData.CardType getCardType() {
        return BaseCardData.CardType.AdvertiseMent;
    }

    public String getTitle() {
        return title;
    }

    public IAd getAd() {
        return ad;
    }
}
