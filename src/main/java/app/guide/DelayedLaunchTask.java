package app.guide;

import android.content.ComponentName;
import android.content.Intent;

import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;

/**
 * Opens className in this app's package, passing the count, label and process type source with no
 * transition animation. The current activity then finishes.
 */
class DelayedLaunchTask implements Runnable {
     DelayedLaunchTask(CleanResultAnimListener paramListener) {
          parent = paramListener;
     }

     @Override
     public void run() {
          try {
               Intent localIntent = new Intent();
               ComponentName localComponentName = new ComponentName(parent.activity.getPackageName(), parent.className);
               localIntent.setComponent(localComponentName);
               NewNoticesSdkCleanAvtivity.log(parent.activity, "result packageName:" + localComponentName.getPackageName() + "--result className:" + localComponentName.getClassName());
               localIntent.putExtra("listSize", parent.activity.historyCount);
               localIntent.putExtra("label", parent.activity.label);
               // A source of zero or less is replaced by 112 and written back to the activity as
               // well.
               if (parent.activity.processType <= 0) {
                    parent.activity.processType = 112;
               }
               localIntent.putExtra(NoticeExtraKeys.processTypeSourceKey, parent.activity.processType);
               parent.activity.startActivity(localIntent);
               parent.activity.overridePendingTransition(0, 0);
          }
          catch (Exception localException) {
               localException.printStackTrace();
               parent.activity.finish();

          }
          // The activity finishes whether or not the launch succeeded.
          parent.activity.finish();
     }

     final CleanResultAnimListener parent;
}
