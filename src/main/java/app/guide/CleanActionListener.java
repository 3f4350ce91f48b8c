package app.guide;

import android.view.View;

import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;

/**
 * Starts cleaning through onCleanClick when clicked.
 */
public class CleanActionListener implements View.OnClickListener {
     final NewNoticesSdkCleanAvtivity activity;

     public CleanActionListener(NewNoticesSdkCleanAvtivity paramNoticesSdkCleanAvtivity) {
          activity = paramNoticesSdkCleanAvtivity;
     }

     @Override
     public void onClick(View v) {
         NewNoticesSdkCleanAvtivity.performCleanClick(activity);
     }
}
