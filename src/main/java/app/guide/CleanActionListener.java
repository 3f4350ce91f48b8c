/*
 * Click listener that forwards each click to the clean activity's static performCleanClick,
 * passing the activity it was built with.
 */
package app.guide;

import android.view.View;

import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;

public class CleanActionListener implements View.OnClickListener {
     final NewNoticesSdkCleanAvtivity activity;

     public CleanActionListener(NewNoticesSdkCleanAvtivity activity) {
          this.activity = activity;
     }

     @Override
     public void onClick(View v) {
         NewNoticesSdkCleanAvtivity.performCleanClick(activity);
     }
}
