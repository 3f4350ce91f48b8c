/*
 * The no-argument Handler constructor binds to the looper of the thread that creates it, so
 * handleMessage runs there. Message 0 binds the activity's loaded app list into its item container
 * through the activity's static accessors.
 */
package app.guide;

import android.os.Handler;
import android.os.Message;

import org.norralor.notiaggregatelib.activity.NoticesSdkSettingActivity;

/**
 * Message 0: the app list has been loaded, so it is bound to the settings list on this thread.
 */
public class AppListHandler extends Handler {
     final NoticesSdkSettingActivity activity;

     public AppListHandler(NoticesSdkSettingActivity activity) {
          super();
          this.activity = activity;
     }

     @Override
     public void handleMessage(Message msg) {
          // Messages with any other code are ignored.
          if (msg.what == 0) {
               NoticesSdkSettingActivity.bindList(activity, NoticesSdkSettingActivity.getItemsContainer(activity), NoticesSdkSettingActivity.getAppList(activity));
          }
     }
}
