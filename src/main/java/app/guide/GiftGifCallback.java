package app.guide;

import com.android.mobi.inner.app.InnerSDKLog;

/**
 * Told each time an icon's gif ends a loop; the icon keeps playing.
 */
class GiftGifCallback implements ResultCallback {

    final GiftViewManager giftBox;

    GiftGifCallback(GiftViewManager giftBox) {
        this.giftBox = giftBox;
    }

    @Override
    public void onResult(int loopNumber) {
        InnerSDKLog.d(GiftViewManager.LOG_TAG, getClass().getSimpleName() + " loop " + loopNumber);
    }
}
