package com.smart.shield.Iface;

/**
 * Dialog result callback with one method for each button.
 */
public interface IDialogCallBack {

	void onPostive();

	void onNegePostive();
}
