/*
 * Pulls the package name out of the data URI of package-added and package-fully-removed
 * broadcasts. Additions go straight to the PackageChangeHandler singleton with the context.
 * Removals are relayed inside the app as a local broadcast.
 */
package org.norralor.notiaggregatelib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.norralor.notiaggregatelib.util.LogUtil;

import app.guide.PackageChangeHandler;

/**
 * 应用安装和删除的广播
 */
public class AppsChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            String data = intent.getDataString();
            String packageName = null;
            // Data such as package:com.example.app yields com.example.app; without that prefix the
            // name stays null and the event is dropped.
            if (data.startsWith("package:")) {
                packageName = data.substring("package:".length());
            }
            if (packageName == null) {
                return;
            }

            LogUtil.d("AppsChangedReceiver", "添加了应用==" + packageName);
            PackageChangeHandler.getInstance().onPackageAdded(context, packageName);
        }
        // This is a separate if, not an else-if; an intent carries one action, so at most one
        // branch runs.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_FULLY_REMOVED)) {
            String data = intent.getDataString();
            String packageName = null;
            if (data.startsWith("package:")) {
                packageName = data.substring("package:".length());
            }
            if (packageName != null) {
                LogUtil.d("AppsChangedReceiver", "删除了应用==" + packageName);
                // Receivers must register locally for the action package_removed and read the
                // lowercase packagename extra.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent().setAction("package_removed").putExtra("packagename", packageName));
            }
        }
    }
}
