package com.smart.shield.activity;

import android.content.Intent;
import android.os.Bundle;

import com.smart.shield.MyApp;
import com.smart.shield.constant.Constant;

/**
 * Remembers the launch source, so finishing can bring the user back to a main screen.
 */
public class BaseScanActivity extends ThemableActivity {


	int sourceFromId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handIntentSource(getIntent());
		// The source is read first, so subclasses see sourceFromId inside handSelftIntent.
		handSelftIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handIntentSource(intent);
		handSelftIntent(intent);
	}

	protected void handSelftIntent(Intent intent){

	}

	private void handIntentSource(Intent intent){
		if (intent != null){
			// -1 when the extra is absent. A new intent overwrites the earlier value.
			sourceFromId = intent.getIntExtra(Constant.ProcessKey.ProcessTypeSource,-1);
		}

	}

	/**
	 * Determine whether you need to return to the MainActivity activity according to the sourceFromId
	 */
	protected void finishGoBack() {
		/** 推送 */
		if (sourceFromId == Constant.ProcessKey.ProcessTypeFromSource.frompush){
			// For both push sources, the main screen that is current is started again before this
			// one finishes. Other sources just finish.
			if (MyApp.getInstance().getCurrentActivityClass() == NewMainActivity.class) {
				NewMainActivity.startMainActivity(this);
			} else {
				MainActivity.startMainActivity(this);
			}
		}
		if (sourceFromId == Constant.ProcessKey.ProcessTypeFromSource.persistPush){
			if (MyApp.getInstance().getCurrentActivityClass() == NewMainActivity.class) {
				NewMainActivity.startMainActivity(this);
			} else {
				MainActivity.startMainActivity(this);
			}
		}
		finish();
	}
}
