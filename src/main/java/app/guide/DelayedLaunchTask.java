/*
 * Runnable posted after the clean result animation. It opens the result screen, then finishes the
 * clean activity. It reads the class name and the activity's fields through the parent listener.
 */
package app.guide;

import android.content.ComponentName;
import android.content.Intent;

import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;

class DelayedLaunchTask implements Runnable {
     DelayedLaunchTask(CleanResultAnimListener listener) {
          parent = listener;
     }

     @Override
     public void run() {
          try {
               Intent intent = new Intent();
               // Builds the component in the activity's own package, so className must name an
               // activity of this app.
               ComponentName component = new ComponentName(parent.activity.getPackageName(), parent.className);
               intent.setComponent(component);
               NewNoticesSdkCleanAvtivity.log(parent.activity, "result packageName:" + component.getPackageName() + "--result className:" + component.getClassName());
               intent.putExtra("listSize", parent.activity.historyCount);
               intent.putExtra("label", parent.activity.label);
               // A zero or negative processType falls back to 112 before it is sent, and the
               // fallback is written back to the activity.
               if (parent.activity.processType <= 0) {
                    parent.activity.processType = 112;
               }
               intent.putExtra(NoticeExtraKeys.processTypeSourceKey, parent.activity.processType);
               parent.activity.startActivity(intent);
               parent.activity.overridePendingTransition(0, 0);
          }
          catch (Exception e) {
               e.printStackTrace();
               parent.activity.finish();

          }
          // Runs after both the success path and the failure path, so the clean activity always
          // closes.
          parent.activity.finish();
     }

     final CleanResultAnimListener parent;
}
