package app.guide;

import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;

/**
 * Starts guideHelper on whichever thread runs this Runnable.
 */
public class GuideStartTask implements Runnable {
     final NoticesSdkGuideAvtivity activity;

     public GuideStartTask(NoticesSdkGuideAvtivity paramNoticesSdkGuideAvtivity) {
          activity = paramNoticesSdkGuideAvtivity;
     }

     @Override
     public void run() {
          activity.guideHelper.startAnimation();
     }
}
