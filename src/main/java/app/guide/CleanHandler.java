/*
 * Handler bound to a given looper that holds the clean activity; handleMessage is empty, so
 * messages sent to it do nothing, while posted runnables still run.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;

public class CleanHandler extends Handler {
     final NewNoticesSdkCleanAvtivity activity;

     public CleanHandler(NewNoticesSdkCleanAvtivity activity, Looper looper) {
          super(looper);
          this.activity = activity;
     }

     @Override
     public void handleMessage(Message msg) {
     }
}
