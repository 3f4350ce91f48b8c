/*
 * A Runnable that carries a package name and an id and, when run, asks HistoryDbHelper to delete
 * that item; the database work happens on whichever thread runs it.
 */
package app.guide;

import android.content.Context;

import org.norralor.notiaggregatelib.db.HistoryDbHelper;

/**
 * Deletes the stored entry of one notification.
 */
public class DeleteItemRequest implements Runnable {
     final Context context;
     final String packageName;
     final int id;
     public DeleteItemRequest(Context context, String packageName, int id) {
          this.context = context;
          this.packageName = packageName;
          this.id = id;
     }

     @Override
     public void run() {
          HistoryDbHelper.getInstance(context).deleteItem(packageName, id);
     }
}
