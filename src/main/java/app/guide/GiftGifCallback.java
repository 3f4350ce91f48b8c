/*
 * Logs each finished gif loop with its number under GiftViewManager's tag; the gift box passed in
 * is not kept.
 */
package app.guide;

import com.android.mobi.inner.app.InnerSDKLog;

/**
 * Told each time an icon's gif ends a loop; the icon keeps playing.
 */
class GiftGifCallback implements ResultCallback {

    GiftGifCallback(GiftViewManager giftBox) {
    }

    @Override
    public void onResult(int loopNumber) {
        InnerSDKLog.d(GiftViewManager.LOG_TAG, getClass().getSimpleName() + " loop " + loopNumber);
    }
}
