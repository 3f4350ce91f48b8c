/*
 * Loads native ads for one SDK key and reports the outcome to an optional AdLoadCallback.
 * startLoader chooses between a forced new fetch, doing nothing while a fetch runs, reporting the
 * ads already held, and a fresh NativeAdFetchTask. A non-empty fetched list in onAdListLoaded
 * starts an AdListFetchTask. Its items arrive in onAdCacheLoaded, which keeps them in adList,
 * saves them and preloads their images. getCachedAds filters adList by ad type and mode. Each load
 * call replaces the stored listener, so only the latest caller hears results.
 */
package app.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import nativesdk.ad.common.common.network.data.FetchAdResult;
import nativesdk.ad.common.libs.task.PoolAsyncTask;

public class NativeAdLoader implements AdLoadTrigger, AdFetchListener, AdCacheListener {
	private Context context;
	private String sdkKey;
	private String adType;
	/**
	 * Fixed at 1 here; getCachedAds filters by media only when mode is 3.
	 */
	private int mode;

	/**
	 * In-memory ads, replaced only by a non-empty list in onAdCacheLoaded.
	 */
	private List<AdItem> adList = new ArrayList<AdItem>();
	private AdLoadCallback listener;

	/**
	 * Most recent fetch task, checked so that a non-forced load does not overlap a running fetch.
	 */
	private NativeAdFetchTask currentTask;

	public NativeAdLoader(Context context) {
		this.context = context;
		this.sdkKey = SdkInfo.getSdkKey(this.context);

		this.adType = "native";
		this.mode = 1;
	}

	@Override
	public void loadAds() {
		// Default load: no listener, not forced, empty package name, tips shown, empty referral
		// location; the null listener also drops any earlier one.
		loadAdsWithListener(null, false, "", true, "");
	}

	public void loadAdsWithListener(AdLoadCallback listener, boolean isForcedReload, String pkgname, boolean showTips, String referralLocation) {
		this.listener = listener;
		startLoader(isForcedReload, pkgname, showTips, referralLocation);
	}

	@Override
	public void loadAdsWithOptions(AdLoadCallback listener, boolean isForcedReload, boolean showTips, String referralLocation) {
		loadAdsWithListener(listener, isForcedReload, "", showTips, referralLocation);
	}

	private void startLoader(boolean isForcedReload, String pkgname, boolean showTips, String referralLocation) {
		Logger.debug("NativeLoader", "startLoader");
		// With an empty SDK key nothing loads and no callback fires.
		if (!TextUtils.isEmpty(sdkKey)) {
			if (isForcedReload) {
				// A forced reload cancels a running fetch and always starts a new one.
				if (currentTask != null && currentTask.getStatus().equals(PoolAsyncTask.Status.RUNNING)) {
					currentTask.cancel(true);
					Logger.debug("NativeLoader", "Loading and force reload.");
				}
				currentTask = new NativeAdFetchTask(this.context, sdkKey, pkgname, 100, 1, 1, "google", referralLocation, this,
						showTips, this.adType, this.mode);
				currentTask.execute(new Void[0]);
			} else {
				// A non-forced call while a fetch runs returns without any callback.
				if (currentTask != null && currentTask.getStatus().equals(PoolAsyncTask.Status.RUNNING)) {
					Logger.debug("NativeLoader", "Already loading, do nothing!");
				} else {
					SharedPreferences preferences = this.context.getSharedPreferences("sdk_preference", Context.MODE_PRIVATE);
					long now = System.currentTimeMillis();
					// Defaults to -1 when no success time is stored, so now minus it exceeds any
					// usual valid time and a fetch follows.
					long lastCacheTime = preferences.getLong("last_get_native_task_success_time", -1);
					List<AdItem> cachedAds = getCachedAds();
					long intervalTime = AdSettings.getInstance(this.context).getCacheValidTime();
					// Fetches when the last success is older than the valid cache time or no
					// usable ads are held; e.g. with a 3600000 ms valid time and a success 4000000
					// ms ago, it fetches. getCachedAds reads only the in-memory adList.
					if (now - lastCacheTime > intervalTime || cachedAds == null || cachedAds.size() == 0) {
						if (currentTask != null) {
							currentTask.cancel(true);
						}
						currentTask = new NativeAdFetchTask(this.context, sdkKey, pkgname, 100, 1, 1, "google", referralLocation, this,
								showTips, this.adType, this.mode);
						currentTask.execute(new Void[0]);
					} else {
						Logger.debug("NativeLoader", "Data already loaded");
						if (this.listener != null) {
							this.listener.onAdsLoaded();
						}
					}
				}
			}
		}
	}

	/**
	 * Always returns a non-null list. For native with a mode other than 3 it returns adList
	 * itself, not a copy. For an unknown ad type it returns an empty list.
	 */
	public List<AdItem> getCachedAds() {
		List<AdItem> list = new ArrayList<AdItem>();
		if (adList != null && adList.size() != 0) {
			if (adType.equals("native")) {
				if (mode == 3) {
					for (AdItem ad : adList) {
						// Keeps an ad that has either an image URL or a video URL.
						if (!TextUtils.isEmpty(ad.imageUrl) || !TextUtils.isEmpty(ad.videoUrl)) {
							list.add(ad);
						}
					}
				} else {
					list = adList;
				}
			} else if (adType.equals("rewardedvideo")) {
				for (AdItem ad : adList) {
					if (!TextUtils.isEmpty(ad.videoUrl)) {
						list.add(ad);
					}
				}
			}
		}
		return list;
	}

	private void saveCache(List<AdItem> ads) {
		AdCacheManager.getInstance(context).saveAds(sdkKey, ads);
	}

	private void preloadImages(List<AdItem> ads) {
		for (AdItem ad : ads) {
			ImageLoadManager.getInstance().preload(context, ad.iconUrl);
			ImageLoadManager.getInstance().preload(context, ad.imageUrl);
		}
	}

	@Override
	public void onAdCacheLoaded(List<AdItem> adItems) {
		Logger.debug("NativeLoader", "onLoadAdCacheSuccess: " + (adItems == null ? 0 : adItems.size()));
		if (adItems != null && adItems.size() != 0) {
			adList = adItems;
			if (listener != null) {
				listener.onAdsLoaded();
			}
			// Saves to the shared cache only when the configured ad type is native; the list is
			// kept in memory either way.
			if (AdConfig.getAdType(context).equals("native")) {
				saveCache(adItems);
			}
			preloadImages(adItems);
		} else if (listener != null) {
			listener.onAdsLoaded();
		}
	}

	@Override
	public void onAdListLoaded(List<FetchAdResult.Ad> list) {
		Logger.debug("NativeLoader", "onLoadAdListSuccess");
		// An empty fetch is an error only when nothing is held in memory; otherwise the held ads
		// are reported as loaded.
		if (list == null || list.size() == 0) {
			if (adList == null || adList.size() == 0) {
				if (listener != null) {
					listener.onError(new Error("No more data."));
				}
			} else if (listener != null) {
				listener.onAdsLoaded();
			}
		} else {
			new AdListFetchTask(context, -1, adType, mode, this).execute(new Void[0]);
		}
	}

	@Override
	public void onLoadFinished() {
		if (listener != null) {
			listener.onLoadFinished();
		}
	}

	@Override
	public void onLoadFailed(Error error) {
		if (listener != null) {
			listener.onError(error);
		}
	}
}
