/*
 * Listener for Wi-Fi state events: opening, opened, failed to open, closing, closed, scan results
 * ready, and connected with its WifiInfo.
 */
package com.smart.shield.Iface;

import android.net.wifi.WifiInfo;

public interface WifiReceiverActionListener {
	public abstract void onWifiOpening();

	public abstract void onWifiOpened();

	public abstract void onWifiScanResultBack();

	public abstract void onWifiClosing();

	public abstract void onWifiClosed();

	public abstract void onWifiOpenFailed();

	public abstract void onWifiConnected(WifiInfo wifiInfo);

}
