/*
 * Click listener that finishes the clean activity it was given, closing that screen with no other
 * step.
 */
package app.guide;

import android.view.View;

import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;

public class CleanCloseListener implements View.OnClickListener {
     final NewNoticesSdkCleanAvtivity activity;

     public CleanCloseListener(NewNoticesSdkCleanAvtivity activity) {
          this.activity = activity;
     }

     @Override
     public void onClick(View v) {
          activity.finish();
     }
}
