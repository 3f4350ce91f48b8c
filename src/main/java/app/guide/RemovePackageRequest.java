/*
 * When run, deletes all stored history of one package through the HistoryDbHelper singleton, on
 * whatever thread calls run.
 */
package app.guide;

import android.content.Context;

import org.norralor.notiaggregatelib.db.HistoryDbHelper;

/**
 * Deletes the stored entries of one app.
 */
public class RemovePackageRequest implements Runnable {
     final Context context;
     final String packageName;
     public RemovePackageRequest(Context context, String packageName) {
          this.context = context;
          this.packageName = packageName;
     }

     @Override
     public void run() {
          HistoryDbHelper.getInstance(context).deletePackage(packageName);
     }
}
