package app.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;

/**
 * onReceive only refreshes the adapter and ignores the intent and its extras.
 */
public class ActivityFinishReceiver extends BroadcastReceiver {
     final NewNoticesSdkCleanAvtivity activity;

     public ActivityFinishReceiver(NewNoticesSdkCleanAvtivity activity) {
          this.activity = activity;
     }

     @Override
     public void onReceive(Context context, Intent intent) {
          NewNoticesSdkCleanAvtivity.requestAdapterRefresh(activity);
     }
}
