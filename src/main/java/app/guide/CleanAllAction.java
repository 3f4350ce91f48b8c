/*
 * Clears all history just as CleanDataRequest does, with the service serving as its Context.
 */
package app.guide;

import org.norralor.notiaggregatelib.db.NotiAggregateIntentService;

/**
 * The service's own route to the same work as CleanDataRequest.
 */
public class CleanAllAction extends CleanDataRequest {

     public CleanAllAction(NotiAggregateIntentService service) {
          super(service);
     }
}
