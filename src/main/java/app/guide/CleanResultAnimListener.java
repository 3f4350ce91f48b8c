/*
 * Drives the clean activity's result animation. At start it fills the result note and shows the
 * animation container. At end it schedules the launch of a result screen. The note text depends on
 * the activity's historyCount. className names the activity that DelayedLaunchTask starts one
 * second after the animation ends.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;

public class CleanResultAnimListener extends AnimatorListenerAdapter {
     final NewNoticesSdkCleanAvtivity activity;
     /**
      * Class name of the result activity, resolved in the clean activity's own package by
      * DelayedLaunchTask.
      */
     final String className;

     public CleanResultAnimListener(NewNoticesSdkCleanAvtivity activity, String className) {
          this.activity = activity;
          this.className = className;
     }

     @Override
     public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          // Skips the launch when the activity is already finishing, so a closed screen starts
          // nothing.
          if (!activity.isFinishing()) {
               NewNoticesSdkCleanAvtivity.getHandler(activity).postDelayed(new DelayedLaunchTask(this), 1000L);
          }
     }

     @Override
     public void onAnimationStart(Animator animation) {
          super.onAnimationStart(animation);
          if (activity.historyCount > 0) {
               String currStr = activity.getResources().getString(R.string.safe_state_notification_junks);
               // Replaces every %s in the string with the count as text; e.g. a count of 5 puts 5
               // in place of each %s.
               currStr = currStr.replace("%s", activity.historyCount + "");
               NewNoticesSdkCleanAvtivity.getResultNote(activity).setText(currStr);
          } else {
               NewNoticesSdkCleanAvtivity.getResultNote(activity).setText(activity.getResources().getString(R.string.label_appcons_noti_result_cleaned_activity));
          }
          // Hides the top view and starts the result note fully transparent and the tick at 0.7
          // scale.
          NewNoticesSdkCleanAvtivity.getTopView(activity).setVisibility(View.GONE);
          NewNoticesSdkCleanAvtivity.getAnimationContainer(activity).setVisibility(View.VISIBLE);
          NewNoticesSdkCleanAvtivity.getResultNote(activity).setAlpha(0.0F);
          NewNoticesSdkCleanAvtivity.getResultTick(activity).setScaleX(0.7F);
          NewNoticesSdkCleanAvtivity.getResultTick(activity).setScaleY(0.7F);
     }
}
