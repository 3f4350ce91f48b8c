/*
 * Listener for a virus scan: total size at start, progress with scanned size, each item, each
 * virus found, and final virus and risk lists with install size and a manual flag.
 */
package com.smart.shield.Iface;

import com.smart.shield.entity.info.AppInfo;

import java.util.List;

public interface IVirusScanCallBack {
	void onScanStart(long size);
	void onProgressChange(float process,long scanSize);
	void scanSingleIng(String name, String pkg, String md5);
	void onVirusAdd(AppInfo v);
	void onScanFinished(List<AppInfo> virusList, List<AppInfo> riskList,long installSize, boolean isManual);
}
