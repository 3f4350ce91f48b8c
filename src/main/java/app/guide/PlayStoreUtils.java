/*
 * Static helpers for Play Store links. They recognise store URLs, split a URL's query into
 * parameters and build a details URL for a package. They also check that a link carries both id
 * and referrer, and open a link, preferring the Play Store app. isValidReferrerUrl builds on
 * isGooglePlayUrl and parseQueryParams, which uses getQueryString.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayStoreUtils {

	public static String getQueryString(String url) {
		String queryString = null;
		if (!TextUtils.isEmpty(url)) {
			url = url.trim();
			// Splits on every ?, so only the text between the first and second ? is returned; e.g.
			// "a?id=x&referrer=y" gives "id=x&referrer=y", and a URL without ? gives null.
			String result[] = url.split("[?]");
			if (result.length > 1) {
				if (result[1] != null) {
					queryString = result[1];
				}
			}
		}
		return queryString;
	}

	public static Map<String, String> parseQueryParams(String url) {
		Map<String, String> parameters = null;
		// Never returns null: an empty, non-store or query-less URL gives an empty map.
		if (TextUtils.isEmpty(url) || !PlayStoreUtils.isGooglePlayUrl(url)) {
			parameters = new HashMap<String, String>();
		} else {
			parameters = new HashMap<String, String>();
			String queryString = getQueryString(url);
			if (!TextUtils.isEmpty(queryString)) {
				String[] params = queryString.split("[&]");

				for (String val : params) {
					// Splits on every =, so "referrer=a=b" stores only "a"; a later duplicate key
					// overwrites an earlier one.
					String[] param = val.split("[=]");
					if (param.length > 1) {
						parameters.put(param[0], param[1]);
					} else {
						// A bare key such as "flag" is stored with an empty value, and the empty
						// piece from "&&" is dropped.
						if (!"".equals(param[0])) {
							parameters.put(param[0], "");
						}
					}
				}
			}
		}
		return parameters;
	}

	public static boolean isGooglePlayUrl(String url) {
		boolean isUrl = false;
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			String host = uri.getHost();
			isUrl = "play.google.com".equals(host) || "market.android.com".equals(host) || "market".equals(scheme);
		}
		return isUrl;
	}

	public static void openInPlayStore(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		PackageManager pm = context.getPackageManager();
		// If the Play Store app resolves the intent, the intent is pinned to that activity;
		// otherwise the system picks a handler.
		List<ResolveInfo> rInfoList = pm.queryIntentActivities(intent, 0);

		for (ResolveInfo ri : rInfoList) {
			String pName = ri.activityInfo.packageName;
			if ("com.android.vending".equals(pName)) {
				String cName = ri.activityInfo.name;
				intent.setClassName(pName, cName);
				break;
			}
		}

		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	public static String buildPlayStoreUrl(String packageName) {
		return "https://play.google.com/store/apps/details?id=" + packageName;
	}

	public static boolean isValidReferrerUrl(String url) {
		boolean valid = true;

		if (!PlayStoreUtils.isGooglePlayUrl(url)) {
			Logger.info("url is not google play link");
			return false;
		}

		Map<String, String> parameters = PlayStoreUtils.parseQueryParams(url);
		// Needs non-empty id and referrer values; e.g. a store URL with only ?id=x is rejected.
		if (parameters == null || parameters.size() == 0) {
			valid = false;
			Logger.info("url with wrong parameters");
		} else {
			String id = parameters.get("id");
			String referrer = parameters.get("referrer");
			if (TextUtils.isEmpty(id) || TextUtils.isEmpty(referrer)) {
				valid = false;
				Logger.info("url with wrong parameters");
			}
		}

		return valid;
	}
}
