/*
 * A task that inserts one history entry into the history database when run, on whatever thread
 * executes it.
 */
package app.guide;

import android.content.Context;

import org.norralor.notiaggregatelib.data.HistoryBean;
import org.norralor.notiaggregatelib.db.HistoryDbHelper;

/**
 * Stores a new history entry.
 */
public class AddNotiRequest implements Runnable {
     final Context context;
     final HistoryBean bean;
     public AddNotiRequest(Context context, HistoryBean bean) {
          this.context = context;
          this.bean = bean;
     }

     @Override
     public void run() {
          // The helper is looked up again on each run from the stored context.
          HistoryDbHelper.getInstance(context).insert(bean);
     }
}
