/*
 * Click listener that finishes the dialog tips activity it holds, closing the tips screen with no
 * other effect.
 */
package app.guide;

import android.view.View;

import org.norralor.notiaggregatelib.activity.DialogTipsActivity;

public class DialogTipsCloseListener implements View.OnClickListener {
     final DialogTipsActivity activity;

     public DialogTipsCloseListener(DialogTipsActivity activity) {
          this.activity = activity;
     }

     @Override
     public void onClick(View v) {
          activity.finish();
     }
}
