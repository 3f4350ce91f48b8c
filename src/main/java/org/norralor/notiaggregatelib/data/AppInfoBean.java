/*
 * Plain record of one app row; the adapter binds its name, icon and isShield.
 */
package org.norralor.notiaggregatelib.data;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the settings list. isShield is true when its notifications are taken into
 * the history.
 */
public class AppInfoBean {

    public String packageName;

    public String name;

    public Drawable icon;

    public boolean isShield;
}
