/*
 * Binds IconLoadListener to the gift box's marketView and marketLayout.
 */
package app.guide;

class MarketIconLoadListener extends IconLoadListener {

    MarketIconLoadListener(GiftViewManager giftBox) {
        super(giftBox.marketView, giftBox.marketLayout);
    }
}
