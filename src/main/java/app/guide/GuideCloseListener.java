/*
 * Click listener that finishes the guide activity it holds, closing the guide screen when its view
 * is tapped, with nothing else done.
 */
package app.guide;

import android.view.View;

import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;

public class GuideCloseListener implements View.OnClickListener {
     final NoticesSdkGuideAvtivity activity;

     public GuideCloseListener(NoticesSdkGuideAvtivity activity) {
          this.activity = activity;
     }

     @Override
     public void onClick(View v) {
          activity.finish();
     }
}
