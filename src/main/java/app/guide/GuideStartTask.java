/*
 * Runnable that starts the guide helper's animation on the given guide activity, so that start can
 * be posted or delayed on a handler.
 */
package app.guide;

import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;

public class GuideStartTask implements Runnable {
     final NoticesSdkGuideAvtivity activity;

     public GuideStartTask(NoticesSdkGuideAvtivity activity) {
          this.activity = activity;
     }

     @Override
     public void run() {
          activity.guideHelper.startAnimation();
     }
}
