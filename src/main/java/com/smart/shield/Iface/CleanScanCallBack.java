/*
 * Callbacks for a cleaning scan: start, path being scanned, refresh requests and final completion.
 */
package com.smart.shield.Iface;

public interface CleanScanCallBack {
	
	public void onAllFinish();
	public void onRefresh();
	public void onScanStart();
	public void onScanFileChange(String path);
}
