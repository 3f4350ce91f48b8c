package com.smart.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;

/**
 * Remembers the launch source, so finishing can bring the user back to a main screen.
 */
public class BaseScanActivity extends ThemableActivity {


	int sourceFromId = -1;

	@Override
	protected boolean isHaveToolbar() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntentSource(getIntent());
		// The source is read first, so subclasses see sourceFromId inside handleSelfIntent.
		handleSelfIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntentSource(intent);
		handleSelfIntent(intent);
	}

	protected void handleSelfIntent(Intent intent){

	}

	private void handleIntentSource(Intent intent){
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

	/**
	 * Shows the layout and sets its toolbar, with the title, as the action bar.
	 */
	protected void setContentWithToolbar(int layoutId, int titleId) {
		setContentView(layoutId);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(titleId);
		setSupportActionBar(toolbar);
	}

	/**
	 * Opens the result page for the process type, telling it where this screen was opened from,
	 * and closes this screen.
	 */
	protected void openResult(AppEntity.ProcessType type, Intent extras) {
		Intent intent = new Intent(this, ResultSafetyActivity.class);
		intent.putExtras(extras);
		intent.putExtra(Constant.ProcessKey.ProcessTypeSource, sourceFromId);
		intent.putExtra(Constant.ProcessKey.ProcessType, type);
		startActivity(intent);
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finishGoBack();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finishGoBack();
	}
}
