/*
 * Shows the About screen with the installed version name, a tip icon when an upgrade is available,
 * and rows leading to the bundled terms and privacy pages. onCreate inflates the layout, then sets
 * up the toolbar and binds the views, and both steps depend on that inflated layout. One onClick
 * handles every row. The version row opens the app's market page when UpgradeManager reports a
 * newer version and otherwise shows a toast.
 */
package com.smart.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.shield.MyApp;
import com.smart.shield.R;

import app.guide.MarketUtil;
import app.guide.UpgradeManager;

/**
 * 
 * About setting interface
 * 
 */
public class AboutSettingActivity extends ThemableActivity implements View.OnClickListener {
	private TextView mTerms;
	private TextView mPolicy;
	private ImageView mTips;
	private RelativeLayout mVersion;
	private TextView mVersionCode;

	/**
	 * Reports that this screen supplies its own toolbar.
	 */
	@Override
	protected boolean isHaveToolbar() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_setting);
		initToolbar();
		initView();
	}

	/**
	 * init ToolBar
	 */
	private void initToolbar() {
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle(R.string.about_setting);
		setSupportActionBar(mToolbar);
		// Must follow setSupportActionBar, because getSupportActionBar returns null until an
		// action bar has been set.
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
	}

	/**
	 * init View
	 */
	private void initView() {
		mTerms = (TextView) findViewById(R.id.tv_terms);
		mPolicy = (TextView) findViewById(R.id.tv_policy);
		mVersion = (RelativeLayout) findViewById(R.id.layout_item);
		mVersionCode = (TextView) findViewById(R.id.content_detail);
		mTips = (ImageView) findViewById(R.id.iv_tips);

		// Reads the version name from this package's own info. If that throws, the label keeps its
		// layout text and only a stack trace is printed.
		try {
			String versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			mVersionCode.setText(versionName);
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		// The tip icon reflects hasNewVersion only when the views are created; it is not refreshed
		// if the screen is later resumed.
		if (UpgradeManager.getInstance(this).hasNewVersion()) {
			mTips.setVisibility(View.VISIBLE);
		} else {
			mTips.setVisibility(View.GONE);
		}

		mTerms.setOnClickListener(this);
		mPolicy.setOnClickListener(this);
		mVersion.setOnClickListener(this);

	}

	@Override
	public void onClick (View view) {
		switch (view.getId ()) {
			case R.id.tv_terms:
				/** jump to terms and conditions interface */
				Intent intent = new Intent(this, TermsAndPrivacyActivity.class);
				// TermsAndPrivacyActivity receives the local asset URL and the page title through
				// the url and title extras.
				intent.putExtra("url", "file:///android_asset/terms.html");
				intent.putExtra("title", getResources().getString(R.string.about_terms));
				startActivity(intent);
				break;
			case R.id.tv_policy:
				/** jump to Privacy Policy interface*/
				Intent privacyIntent = new Intent(this, TermsAndPrivacyActivity.class);
				privacyIntent.putExtra("url", "file:///android_asset/privacy.html");
				privacyIntent.putExtra("title", getResources().getString(R.string.about_privacy));
				startActivity(privacyIntent);
				break;
			case R.id.layout_item:
				/** Check version */
				if (UpgradeManager.getInstance(this).hasNewVersion ()) {
					// Open the app's market page
					MarketUtil.openMarket(this, MyApp.getInstance().getPackageName());
				} else {
					// Tip there is no update version 
					Toast toast = Toast.makeText(this, getResources().getString(R.string.upgrade_no_update), Toast.LENGTH_LONG);
					// Anchors the toast at the bottom edge, raised by a y offset of 30 pixels.
					toast.setGravity(Gravity.BOTTOM, 0, 30);
					toast.show();
				}
				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item, including the toolbar's up arrow, closes this screen before the default
		// handling runs.
		finish();
		return super.onOptionsItemSelected(item);
	}
}
