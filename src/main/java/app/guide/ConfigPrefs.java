/*
 * Reads and writes strings in the private "inner_sharePreference" file, which is separate from the
 * "inner_sdk" file used by AppInfoPrefs. setConfigUrl stores the ad config URL. The config saved
 * under "recently_config" is the fallback that InnerConfigLoader reuses.
 */
package app.guide;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.android.adlibrary.internal.ad.config.AdConfigLoader;

/**
 * Shared Preferences for inner config management
 */
public class ConfigPrefs {

	public static void setConfigUrl(Context context, String configUrl) {

		if (context != null) {
			// The URL is committed before the ad config is reloaded from preferences, so the
			// reload runs after the value is stored.
			putString(context, "inner_config_url", configUrl);

			//读取广告配置
			AdConfigLoader.getInstance(context).getConfigFormPref();

		}

	}


	public static String getString(Context context, String key, String defValue) {

		// A null context yields "" rather than defValue.
		if (context == null) {
			return "";
		}

		return context.getSharedPreferences("inner_sharePreference", Context.MODE_PRIVATE).getString(key, defValue);

	}


	public static boolean putString(Context context, String key, String value) {

		boolean result = false;
		if (context != null) {
			SharedPreferences preferences =
					context.getSharedPreferences("inner_sharePreference", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			result = editor.commit();
		}

		return result;
	}

	public static String getSavedConfig(Context context) {

		if (context == null) {
			return "";
		}
		return getString(context, "recently_config", "");
	}


}
