/*
 * A GiftGifCallback built on the given gift box manager, with no behavior of its own.
 */
package app.guide;

class StoreGifCallback extends GiftGifCallback {

    StoreGifCallback(GiftViewManager giftBox) {
        super(giftBox);
    }
}
