/*
 * A task that, when run, removes every entry from the history database through its helper.
 */
package app.guide;

import android.content.Context;

import org.norralor.notiaggregatelib.db.HistoryDbHelper;

/**
 * Deletes every stored history entry.
 */
public class CleanDataRequest implements Runnable {
     final Context context;
     public CleanDataRequest(Context context) {
          this.context = context;
     }

     @Override
     public void run() {
          HistoryDbHelper.getInstance(context).deleteAll();
     }
}
