/*
 * Passes the notification service in as the Context of RemovePackageRequest, so running it deletes
 * that package's stored entries the same way.
 */
package app.guide;

import org.norralor.notiaggregatelib.db.NotiAggregateIntentService;

/**
 * The service's own route to the same work as RemovePackageRequest.
 */
public class RemovePackageAction extends RemovePackageRequest {

     public RemovePackageAction(NotiAggregateIntentService service, String packageName) {
          super(service, packageName);
     }
}
