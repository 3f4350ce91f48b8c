/*
 * Touch listener that consumes touches while the clean activity reports it is cleaning: returning
 * true swallows the event, returning false lets the view handle it.
 */
package app.guide;

import android.view.MotionEvent;
import android.view.View;

import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;

public class CleanTouchListener implements View.OnTouchListener {
     final NewNoticesSdkCleanAvtivity activity;

     public CleanTouchListener(NewNoticesSdkCleanAvtivity activity) {
          this.activity = activity;
     }

     @Override
     public boolean onTouch(View v, MotionEvent event) {
          return NewNoticesSdkCleanAvtivity.isCleaning(activity);
     }
}
