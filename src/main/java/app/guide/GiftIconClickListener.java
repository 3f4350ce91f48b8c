/*
 * Handles a tap on the gift box icon: it logs an analytics event, opens the ad page or the news
 * depending on shouldShowGiftAd, and then calls destroyGiftBox in both cases.
 */
package app.guide;

import android.view.View;

import com.android.mobi.inner.app.InnerSDKLog;
import com.android.mobi.inner.dot.InnerEventsManager;

class GiftIconClickListener implements View.OnClickListener {

	final GiftViewManager giftBox;

	GiftIconClickListener(GiftViewManager giftBox) {
		this.giftBox = giftBox;
	}

	@Override
	public void onClick(View v) {
		InnerEventsManager.getInstance(giftBox.context).sendEvent(
				"innersdk_present_on_icon_click", null, System.currentTimeMillis());

		InnerSDKLog.d(GiftViewManager.LOG_TAG, "点击礼物盒图标");
		if (giftBox.shouldShowGiftAd()) {
			giftBox.enterAdPage();
		} else {
			giftBox.enterNews();
		}

		giftBox.destroyGiftBox();
	}
}
