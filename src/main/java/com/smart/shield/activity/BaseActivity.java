/*
 * Common base for the app's screens. It forces portrait and no title bar, and registers each
 * instance with ActivityTracker and StatsRecorder in onCreate, unregistering it in onDestroy. It
 * also tracks whether the screen is between onResume and onPause. Subclasses can hook initProxy,
 * which runs after preferences are loaded, and query isResume. It also offers helpers for window
 * brightness and for fetching a screen's root content view.
 */
package com.smart.shield.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.guide.ActivityTracker;
import app.guide.PrefStore;
import app.guide.StatsRecorder;

public abstract class BaseActivity extends AppCompatActivity {
	final String TAG = "BaseActivity";

	private boolean mIsResume = false;
	protected PrefStore mPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before super.onCreate and before any content is set; the
		// platform throws if the feature is requested after content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActivityTracker.getInstance().register(this);
		mPreferences = PrefStore.getInstance();
		initProxy();
		StatsRecorder.getInstance().register(this);
	}



	protected void initProxy() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsResume = true;

	}

	private boolean isSystemRotate() {
		return Settings.System.getInt(getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	public void changeAppBrightness(int brightness) {
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// -1 restores the system brightness. Other values are divided by 255, with anything at or
		// below 0 raised to 1 first; for example 128 gives about 0.502, and 0 gives 1/255.
		if (brightness == -1) {
			lp.screenBrightness = -1;
		} else {
			lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
		}
		window.setAttributes(lp);
	}

	protected boolean needOrientation() {
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.getInstance().unregister(this);
		// Paired with the registration in onCreate, so a stopped screen that comes back stays
		// registered.
		StatsRecorder.getInstance().unregister(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsResume = false;


	}

	public View getRootView (Activity context) {

		// Returns the first child of the content frame, which is the root of the layout passed to
		// setContentView, or null if no content has been set.
		return ((ViewGroup) context.findViewById (android.R.id.content)).getChildAt (0);

	}


	protected boolean isResume() {
		return mIsResume;
	}
}
