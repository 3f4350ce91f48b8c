/*
 * Sends a tap on the icon to the gift box manager, which opens the app wall and then removes its
 * views.
 */
package app.guide;

import android.view.View;

/**
 * A tap on the app-wall icon opens the app wall and removes the icons, as a tap on the gift does.
 */
class StoreIconClickListener implements View.OnClickListener {

    final GiftViewManager giftBox;

    StoreIconClickListener(GiftViewManager giftBox) {
        this.giftBox = giftBox;
    }

    @Override
    public void onClick(View v) {
        giftBox.enterAdWall();
        giftBox.destroyGiftBox();
    }
}
