/*
 * Handler on a given looper that plays the dialog tips slide-in animation for any message it
 * receives, ignoring the message's what and data.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.norralor.notiaggregatelib.activity.DialogTipsActivity;

public class DialogTipsHandler extends Handler {
     final DialogTipsActivity activity;

     public DialogTipsHandler(DialogTipsActivity activity, Looper looper) {
          super(looper);
          this.activity = activity;
     }

     @Override
     public void handleMessage(Message msg) {
          DialogTipsActivity.playSlideIn(activity);
     }
}
