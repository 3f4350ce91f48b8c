/*
 * Stores a history entry just as AddNotiRequest does, with the service itself as the Context that
 * opens the history database.
 */
package app.guide;

import org.norralor.notiaggregatelib.data.HistoryBean;
import org.norralor.notiaggregatelib.db.NotiAggregateIntentService;

/**
 * The service's own route to the same work as AddNotiRequest.
 */
public class AddNotiAction extends AddNotiRequest {

     public AddNotiAction(NotiAggregateIntentService service, HistoryBean bean) {
          super(service, bean);
     }
}
