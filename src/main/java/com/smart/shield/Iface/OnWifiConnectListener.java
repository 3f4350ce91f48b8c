/*
 * Listener for a Wi-Fi connection attempt: start by SSID, finish, wrong-password failure, or
 * failure with error text.
 */
package com.smart.shield.Iface;

public interface OnWifiConnectListener {
	public void onStart(String ssid);
	public void onFinish();
	public void onFailureWithWrongPwd(String ssid);
	public void onFailure(String error);
}
