/*
 * Single-method contract through which an implementer supplies an integer from getBid.
 */
package com.smart.shield.Iface;

public interface IAvlCallBack {
	public int getBid();
}
