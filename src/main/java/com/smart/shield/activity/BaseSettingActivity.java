/*
 * Builds a settings screen from a list of AppSetItem rows that a subclass supplies through
 * getSetItem. onCreate sets the container layout, then the toolbar titled by getSettingName, then
 * initContentView, then initData. initData inflates each item's gap view and row into the
 * container and hands the row to setItemAction for wiring. The row layout is picked by item type,
 * and title, message and icon views are hidden when their resource id is negative. refreshView
 * clears the container and repeats the content and data steps to rebuild every row.
 */
package com.smart.shield.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.shield.Iface.SettingInterface;
import com.smart.shield.R;
import com.smart.shield.entity.AppEntity;

import java.util.List;

import app.guide.JunkUtils;

/**
 * Encapsulated method to drawing scrollable setting interface
 */
public abstract class BaseSettingActivity extends ThemableActivity implements SettingInterface {
	/**
	 * Items from the latest getSetItem call; null until initData runs, or whenever the subclass
	 * returns null.
	 */
	protected List<AppEntity.AppSetItem> mData = null;
	protected Context mContext;
	protected Activity mActivity;
	/**
	 * Platform SDK level, read once when the class loads and available to subclasses.
	 */
	protected static final int API = android.os.Build.VERSION.SDK_INT;
	@Override
	protected boolean isHaveToolbar() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seting_general_container);
		// Both fields point at this instance and must be set before initContentView and initData,
		// because addAppSetItem inflates through mContext.
		mContext = this;
		mActivity = this;
		initHeadView();
		initContentView();
		initData();
	}

	@Override
	public void initHeadView () {
		/** init Toolbar */
		Toolbar mToolbar = (Toolbar)findViewById(R.id.toolbar);
		mToolbar.setTitle(getSettingName());
		setSupportActionBar(mToolbar);
		// getSupportActionBar is non-null here only because setSupportActionBar ran just before.
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
	}

	abstract public String getSettingName();

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onThemeSettings() {
		super.onThemeSettings();

	}

	/**
	 * Removes every gap view and row before rebuilding, so repeated calls do not stack duplicate
	 * rows; initContentView runs again as well.
	 */
	public void refreshView() {
		LinearLayout mLayout = (LinearLayout) findViewById (R.id.container);
		mLayout.removeAllViews();
		initContentView();
		initData();
	}

	/**
	 * add Item for setting
	 */
	private LinearLayout addAppSetItem (AppEntity.AppSetItem item) {

		LinearLayout mLayout = (LinearLayout) findViewById (R.id.container);
		mLayout.setVerticalScrollBarEnabled (false);
		LinearLayout row = null;
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		// Each item is preceded by a divider view chosen by its gap type: a line, a group gap, or
		// none.
		switch (item.mGapType) {
			case GAPLINE:
				row = (LinearLayout) mLayoutInflater.inflate (R.layout.div_gap_line, null);
				break;
			case GPAGROUP:
				row = (LinearLayout) mLayoutInflater.inflate (R.layout.div_gap_group, null);
				break;
			case NONE:
				row = (LinearLayout) mLayoutInflater.inflate (R.layout.div_gap_none, null);
				break;

		}
		// The gap goes above its row.
		mLayout.addView(row);
		// The row layout depends on the item type. Each branch fills in the message and icon, and
		// a negative resource id hides the matching view.
		switch (item.mType) {
			case TOGGLECHECK:{
				row = (LinearLayout) mLayoutInflater.inflate(R.layout.setting_toggle_check_item, null);
				row.findViewById (R.id.layout_item).setBackgroundResource (R.drawable.item_bg_selector);
				TextView mContentTitle = (TextView) row.findViewById(R.id.content_title);
				TextView mContentMessage = (TextView) row.findViewById(R.id.content_message);
				if (item.mMessage < 0) {
					mContentMessage.setVisibility(View.GONE);
				} else {
					mContentMessage.setText(item.mMessage);
				}
				if (item.mIconId < 0) {
					row.findViewById (R.id.content_img).setVisibility (View.GONE);
				} else {
					row.findViewById(R.id.content_img).setVisibility(View.VISIBLE);
					((ImageView) row.findViewById(R.id.content_img)).setImageResource(item.mIconId);
				}
				// for EL language
				String language = JunkUtils.getLanguage(mContext);
				// Greek gets its own message text size. Unit 0 is TypedValue.COMPLEX_UNIT_PX,
				// which matches the pixel value that getDimension returns.
				if ("el".equals(language)) {
					mContentMessage.setTextSize(0, mContext.getResources().getDimension(R.dimen.setting_item_message_el_language));
				}
				break;
			}

			case TOGGLE: {
				row = (LinearLayout) mLayoutInflater.inflate(R.layout.setting_toggle_item, null);
				row.findViewById (R.id.layout_item).setBackgroundResource (R.drawable.item_bg_selector);
				((TextView) row.findViewById(R.id.content_title)).setText(item.mTitleId);
				if (item.mIconId < 0) {
					row.findViewById (R.id.content_img).setVisibility (View.GONE);
				} else {
					row.findViewById(R.id.content_img).setVisibility(View.VISIBLE);
					((ImageView) row.findViewById(R.id.content_img)).setImageResource(item.mIconId);
				}
				TextView mContentMessage = (TextView) row.findViewById(R.id.content_message);
				if (item.mMessage < 0) {
					mContentMessage.setVisibility(View.GONE);
				} else {
					mContentMessage.setText(item.mMessage);
				}
				// for EL language
				String language = JunkUtils.getLanguage(mContext);
				if ("el".equals(language)) {
					mContentMessage.setTextSize(0, mContext.getResources().getDimension(R.dimen.setting_item_message_el_language));
				}
				break;
			}
			case MORE: {
				row = (LinearLayout) mLayoutInflater.inflate(R.layout.setting_more_item, null);
				row.findViewById (R.id.layout_item).setBackgroundResource (R.drawable.item_bg_selector);
				TextView mContentTitle = (TextView) row.findViewById(R.id.content_title);
				TextView mContentDetail = (TextView) row.findViewById(R.id.content_detail);
				/**
				 * Set content image
				 */
				if(item.mIconId < 0){
					row.findViewById (R.id.content_img).setVisibility (View.GONE);
				} else{
					row.findViewById(R.id.content_img).setVisibility(View.VISIBLE);
					((ImageView) row.findViewById(R.id.content_img)).setImageResource(item.mIconId);
				}
				TextView mContentMessage = (TextView) row.findViewById(R.id.content_message);
				if (item.mMessage < 0) {
					mContentMessage.setVisibility(View.GONE);
				} else {
					mContentMessage.setText(item.mMessage);
				}
				// Detail text and the action image appear only when mDesc is non-empty. INVISIBLE
				// keeps their space in the layout, unlike GONE.
				if (TextUtils.isEmpty(item.mDesc)) {
					row.findViewById(R.id.content_detail).setVisibility(View.INVISIBLE);
					row.findViewById(R.id.action_img).setVisibility(View.INVISIBLE);
				} else {
					row.findViewById(R.id.action_img).setVisibility(View.VISIBLE);
					row.findViewById(R.id.content_detail).setVisibility(View.VISIBLE);
					((TextView) row.findViewById(R.id.content_detail)).setText(item.mDesc);
				}
				// for EL language,
				String language = JunkUtils.getLanguage(mContext);
				if ("el".equals(language)) {
					mContentMessage.setTextSize(0, mContext.getResources().getDimension(R.dimen.setting_item_message_el_language));
				}
				break;
			}
			// Mid-text rows get no background selector, icon or message handling; only the shared
			// title and gap-line steps below apply.
			case MIDTEXT: {
				row = (LinearLayout) mLayoutInflater.inflate(R.layout.setting_mid_text_item, null);
				View ll = row.findViewById(R.id.layout_item);
				TextView mContentTitle = (TextView) row.findViewById(R.id.content_title);
				break;
			}
			default:
				row = null;
				break;
		}//case
		// The row is appended right after its gap view, so the container alternates gap, row, gap,
		// row in list order.
		mLayout.addView(row);
		/** Set title */
		if (item.mTitleId < 0) {
			row.findViewById(R.id.content_title).setVisibility(View.GONE);
		} else {
			row.findViewById(R.id.content_title).setVisibility(View.VISIBLE);
			((TextView)row.findViewById(R.id.content_title)).setText (item.mTitleId);
		}
		/** Set gap line */
		if (! item.mEnable) {
			row.findViewById (R.id.gap_line).setVisibility (View.GONE);
		}

		return row;
	}//addAppSetItem

	/**
	 * Fetches a fresh list from getSetItem and only appends rows, so any caller other than
	 * onCreate must clear the container first, as refreshView does. A null or empty list adds
	 * nothing.
	 */
	public void initData () {
		mData = getSetItem();
		if (mData != null) {
			LinearLayout itemView;

			for (AppEntity.AppSetItem item : mData) {
				itemView = addAppSetItem(item);
				// Each row goes to setItemAction right after it is added, in list order, before
				// the next row is built.
				setItemAction(itemView, item);
			}

		}
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		finish();
		return super.onOptionsItemSelected(item);
	}

}
