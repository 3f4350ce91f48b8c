/*
 * Adds nothing to StoreIconClickListener; it only passes the gift box through.
 */
package app.guide;

class MarketIconClickListener extends StoreIconClickListener {

    MarketIconClickListener(GiftViewManager giftBox) {
        super(giftBox);
    }
}
