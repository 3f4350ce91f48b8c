/*
 * Click listener that forwards each click to the clean activity's static launchSettings, passing
 * the activity given at construction.
 */
package app.guide;

import android.view.View;

import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;

public class CleanSecondActionListener implements View.OnClickListener {
     final NewNoticesSdkCleanAvtivity activity;

     public CleanSecondActionListener(NewNoticesSdkCleanAvtivity activity) {
          this.activity = activity;
     }

     @Override
     public void onClick(View v) {
          NewNoticesSdkCleanAvtivity.launchSettings(activity);
     }
}
