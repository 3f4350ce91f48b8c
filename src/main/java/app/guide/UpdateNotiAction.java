/*
 * When run, writes an updated HistoryBean over its stored entry through the HistoryDbHelper
 * singleton, with the service as the database's context. The work happens on whatever thread calls
 * run.
 */
package app.guide;

import org.norralor.notiaggregatelib.data.HistoryBean;
import org.norralor.notiaggregatelib.db.HistoryDbHelper;
import org.norralor.notiaggregatelib.db.NotiAggregateIntentService;

/**
 * Rewrites the stored entry of a notification its app has posted again.
 */
public class UpdateNotiAction implements Runnable {
     final NotiAggregateIntentService service;
     final HistoryBean bean;
     public UpdateNotiAction(NotiAggregateIntentService service, HistoryBean bean) {
          this.service = service;
          this.bean = bean;
     }

     @Override
     public void run() {
          HistoryDbHelper.getInstance(service).update(bean);
     }
}
