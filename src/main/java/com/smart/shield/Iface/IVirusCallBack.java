/*
 * Single no-argument callback named for scanning a newly installed APK.
 */
package com.smart.shield.Iface;

public interface IVirusCallBack {
	
	public void onScanNewInstalledApk();
	
}
