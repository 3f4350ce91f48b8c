/*
 * Adds only a constructor that passes the service as the context, so it runs exactly as
 * DeleteItemRequest does.
 */
package app.guide;

import org.norralor.notiaggregatelib.db.NotiAggregateIntentService;

/**
 * The service's own route to the same work as DeleteItemRequest.
 */
public class DeleteItemAction extends DeleteItemRequest {

     public DeleteItemAction(NotiAggregateIntentService service, String packageName, int id) {
          super(service, packageName, id);
     }
}
