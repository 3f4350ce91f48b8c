/*
 * Dialog result callback with one method per choice, positive or negative.
 */
package com.smart.shield.Iface;

public interface IDialogCallBack {

	void onPositive();

	void onNegative();
}
