/*
 * Click listener that finishes whatever BaseActivity it was built with, so one class can close any
 * such screen.
 */
package app.guide;

import android.view.View;

import org.norralor.notiaggregatelib.activity.BaseActivity;

public class CloseClickListener implements View.OnClickListener {
     final BaseActivity activity;

     public CloseClickListener(BaseActivity activity) {
          this.activity = activity;
     }

     @Override
     public void onClick(View v) {
          activity.finish();
     }
}
