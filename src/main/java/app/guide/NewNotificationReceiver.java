/*
 * Turns any broadcast it receives into an adapter refresh on the activity it was built for; the
 * receiver keeps no other state.
 */
package app.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;

/**
 * onReceive only refreshes the adapter and ignores the intent and its extras.
 */
public class NewNotificationReceiver extends BroadcastReceiver {
     final NewNoticesSdkCleanAvtivity activity;

     public NewNotificationReceiver(NewNoticesSdkCleanAvtivity activity) {
          this.activity = activity;
     }

     @Override
     public void onReceive(Context context, Intent intent) {
          // The refresh goes through the activity's static helper with the stored activity, so
          // this receiver must be created per activity instance.
          NewNoticesSdkCleanAvtivity.requestAdapterRefresh(activity);
     }
}
