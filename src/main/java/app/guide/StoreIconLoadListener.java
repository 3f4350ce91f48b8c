/*
 * An IconLoadListener bound to the gift box's storeCenterView and storeCenterLayout.
 */
package app.guide;

class StoreIconLoadListener extends IconLoadListener {

    StoreIconLoadListener(GiftViewManager giftBox) {
        super(giftBox.storeCenterView, giftBox.storeCenterLayout);
    }
}
