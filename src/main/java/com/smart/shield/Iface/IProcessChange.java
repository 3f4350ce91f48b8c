package com.smart.shield.Iface;

/**
 * SdScanProgressController calls this on the main thread with values capped at 100.
 */
public interface IProcessChange {
	
	public void onProcessChange(float process);
}
