/*
 * Adds nothing to GiftGifCallback; it only passes the gift box through.
 */
package app.guide;

class MarketGifCallback extends GiftGifCallback {

    MarketGifCallback(GiftViewManager giftBox) {
        super(giftBox);
    }
}
