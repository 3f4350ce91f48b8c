/*
 * Dismisses the floating guide view it was created with whenever its broadcast arrives, without
 * reading the intent.
 */
package app.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * HOME or the recent-apps key closes system dialogs; the floating guide goes with them.
 */
public class CloseSystemDialogsReceiver extends BroadcastReceiver {
     final UsageGuideView view;

     public CloseSystemDialogsReceiver(UsageGuideView view) {
          this.view = view;
     }

     @Override
     public void onReceive(Context context, Intent intent) {
          view.dismiss();
     }
}
