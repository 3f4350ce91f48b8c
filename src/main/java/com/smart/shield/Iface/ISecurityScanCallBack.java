/*
 * Listener for a security scan's lifecycle: start, each item in progress and done with name,
 * package and MD5, item count, stop, finish and error text.
 */
package com.smart.shield.Iface;

public  interface ISecurityScanCallBack {
	public void onScanStart();

	public void scanSingleEnd(int progress, String name, String pkg,
                              String md5);

	public void scanSingleIng(String name, String path, String md5);

	public void onScanStop();

	public void onScanNum(int num);

	public void onScanFinished();

	public void onErrorMessage(String msg);
}
