/*
 * Operations a home screen offers its collaborators: reacting to a changed security level,
 * starting scans and their animation, opening result, payment-result and usage-setting screens,
 * recoloring, and reporting a source id.
 */
package com.smart.shield.Iface;

import com.smart.shield.entity.info.VirusEntity;

public interface IHomeFragmentInterface {
	public void onScanLevelChange(VirusEntity.SecurityLevel level);
	public void startScanAnimation();
	public void openResultActivity();
	public void recoverTabLayout(boolean isFullScreen);
	public void doScan();
	public void changeColor(Integer primary);
	public void jumpToPayResult(boolean isSuccess);
	public void jumpToUsageSetting(boolean isSettingCome);
	public int getSourceId();
	
}
