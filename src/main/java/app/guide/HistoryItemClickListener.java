/*
 * Opens the app behind a history entry when its row is clicked, then asks for that entry's
 * notification to be cancelled. If the entry has a PendingIntent, it is sent. Otherwise the
 * package's launch intent is started.
 */
package app.guide;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.norralor.notiaggregatelib.activity.HistoryAdapter;
import org.norralor.notiaggregatelib.data.HistoryBean;

public class HistoryItemClickListener implements View.OnClickListener {
     final HistoryAdapter adapter;
     final HistoryBean historyBean;

     public HistoryItemClickListener(HistoryAdapter adapter, HistoryBean historyBean) {
          this.adapter = adapter;
          this.historyBean = historyBean;
     }

     @Override
     public void onClick(View v) {
          PendingIntent pendingIntent = historyBean.pendingIntent;
          if (pendingIntent != null) {
               try {
                    pendingIntent.send();
               }
               catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
               }
          } else {
               try {
                    // Any failure to find or start the launch intent is ignored, so the click
                    // still ends with the cancel broadcast.
                    Intent launchIntent = adapter.activity.getApplicationContext().getPackageManager().getLaunchIntentForPackage(historyBean.packname);
                    adapter.activity.startActivity(launchIntent);
               }
               catch (Exception ignored) {
               }
          }
          // Local broadcast, delivered only inside this process, that names the package and
          // notification id to remove and sets is_add_historybean to false.
          Intent cancelIntent = new Intent("notification_cancle_by_id");
          cancelIntent.putExtra("is_add_historybean", false);
          cancelIntent.putExtra("update_pack_name", historyBean.packname);
          cancelIntent.putExtra("notification_id", historyBean.id);
          LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(cancelIntent);
     }
}
