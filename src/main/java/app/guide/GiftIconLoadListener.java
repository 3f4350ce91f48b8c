/*
 * Binds IconLoadListener to the gift box's giftView and giftBoxLayout.
 */
package app.guide;

class GiftIconLoadListener extends IconLoadListener {

    GiftIconLoadListener(GiftViewManager giftBox) {
        super(giftBox.giftView, giftBox.giftBoxLayout);
    }
}
