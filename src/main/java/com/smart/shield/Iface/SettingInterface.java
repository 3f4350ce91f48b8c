package com.smart.shield.Iface;

import android.widget.LinearLayout;

import com.smart.shield.entity.AppEntity;

import java.util.List;

/**
 * Contract that BaseSettingActivity drives: initHeadView, then initContentView, then getSetItem
 * and setItemAction for each item.
 */
public interface SettingInterface {
	/**
	 * Initialize layout
	 */
	public void initContentView();

	/**
	 * Set specific action for setting item
	 * 
	 * @param view
	 * @param item
	 */
	public void setItemAction(LinearLayout view, AppEntity.AppSetItem item);

	/**
	 * init header view
	 */
	public void initHeadView();

	/**
	 * Returns the setting items
	 */
	public List<AppEntity.AppSetItem> getSetItem();
}
