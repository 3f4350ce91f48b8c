/*
 * Callback reporting the size of junk found, as a long.
 */
package com.smart.shield.Iface;

public interface JunkCallBack {
    public void onFindJunk(long size);
}
