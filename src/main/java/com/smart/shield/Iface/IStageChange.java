/*
 * Listener for a multi-stage scan, told of each stage from the nested StageType enum and of
 * findings along the way: private items, virus and risk maps keyed by string with install size,
 * clipboard text, garbage size, security level transitions and overall progress.
 */
package com.smart.shield.Iface;

import com.smart.shield.entity.info.AppInfo;
import com.smart.shield.entity.info.VirusEntity;

import java.util.Map;

public interface IStageChange {
	public static enum StageType {
		STAET,START_VIRUSES,SCAN_SDCARD
	}
	
	public void onStageChange(StageType type);
	public void onFindPrivate(int size);
	public void onFindVirus(Map<String, AppInfo> virusEntities, Map<String, AppInfo> riskEntities, long installSize);
	public void onCheckRealTimeProtection();
	public void onProcessing(float process);
	public void onFindClipboard(String clip);
	public void onSecurityLevelChange(VirusEntity.SecurityLevel oldLevel, VirusEntity.SecurityLevel newLevel);
	public void onFindGarbage(long size);
	public void scanSingleIng(String name, String pkg, String md5);
}
