/*
 * A Handler bound to the looper of the thread that builds it; the context argument is not stored.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.norralor.notiaggregatelib.activity.DialogTipsActivity;
import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;

/**
 * Message 1, sent once the system notification access screen has been opened: shows the floating
 * "how to switch it on" guide over it. Where the system refuses such a window, the tips panel is
 * shown instead.
 */
public class GuideHandler extends Handler {
     final NoticesSdkGuideAvtivity activity;

     public GuideHandler(Context context, NoticesSdkGuideAvtivity activity) {
          // The no-argument Handler constructor takes the current thread's looper, so this must be
          // built on a thread that has one.
          super();
          this.activity = activity;
     }

     @Override
     public void handleMessage(Message msg) {
          if (msg.what == 1) {
               try {
                    NoticesSdkGuideAvtivity.openFloatingGuide(activity);
               } catch (RuntimeException e) {
                    activity.startActivity(new Intent(activity, DialogTipsActivity.class));
               }
          }
     }
}
