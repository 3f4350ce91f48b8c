package app.guide;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.norralor.notiaggregatelib.activity.HistoryAdapter;
import org.norralor.notiaggregatelib.data.HistoryBean;

/**
 * Opens the app behind a history entry, then asks local listeners to cancel its notification.
 */
public class HistoryItemClickListener implements View.OnClickListener {
     final HistoryAdapter activity;
     final HistoryBean historyBean;

     public HistoryItemClickListener(HistoryAdapter paramHistoryAdapter, HistoryBean paramHistoryBean) {
          activity = paramHistoryAdapter;
          historyBean = paramHistoryBean;
     }

     @Override
     public void onClick(View v) {
          // The saved PendingIntent is used first. If it was cancelled, the error is only logged
          // and the launch intent is not tried.
          PendingIntent localPendingIntent = historyBean.pendingIntent;
          if (localPendingIntent != null) {
               try {
                    localPendingIntent.send();
               }
               catch (PendingIntent.CanceledException localCanceledException) {
                    localCanceledException.printStackTrace();
               }
          } else {
               try {
                    // Any error from finding or starting the launch intent is ignored silently.
                    Intent localIntent = activity.activity.getApplicationContext().getPackageManager().getLaunchIntentForPackage(historyBean.packname);
                    activity.activity.startActivity(localIntent);
               }
               catch (Exception localException) {
               }
          }
          // Sent whether or not opening succeeded, with is_add_historybean set to false, the
          // package name and the notification id.
          Intent localCancelIntent = new Intent("notification_cancle_by_id");
          localCancelIntent.putExtra("is_add_historybean", false);
          localCancelIntent.putExtra("update_pack_name", historyBean.packname);
          localCancelIntent.putExtra("notification_id", historyBean.id);
          LocalBroadcastManager.getInstance(activity.activity).sendBroadcast(localCancelIntent);
     }
}
