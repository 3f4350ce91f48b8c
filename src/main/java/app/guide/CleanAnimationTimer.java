/*
 * Countdown timer that slides the clean activity's views off screen, one view per tick, then shows
 * the result and broadcasts the clean. The activity's cleanIndex is the shared cursor: each tick
 * animates views[cleanIndex] and advances it, so the tick interval sets the pace of the sweep. The
 * sweep ends the same way when the index reaches the list size or when an animation throws: it
 * shows the result animation, broadcasts, and cancels the timer. onFinish does nothing, so the
 * result step happens only from a tick.
 */
package app.guide;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;

import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;

public class CleanAnimationTimer extends CountDownTimer {
     final NewNoticesSdkCleanAvtivity activity;
     final ArrayList views;

     public CleanAnimationTimer(NewNoticesSdkCleanAvtivity activity, long millisInFuture, long countDownInterval, ArrayList views) {
          super(millisInFuture, countDownInterval);
          this.activity = activity;
          this.views = views;
     }

     @Override
     public void onFinish() {
     }

     @Override
     public void onTick(long millisUntilFinished) {
          if (activity.cleanIndex != views.size()){
               try {
                    // Moves the view from 0 to minus the screen width, taking it fully past the
                    // left edge; e.g. with a 1080-pixel-wide screen it slides to -1080.
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(views.get(activity.cleanIndex), "translationX", new float[] { 0.0F, -NewNoticesSdkCleanAvtivity.getScreenWidth(activity) });
                    animatorX.setInterpolator(new AccelerateInterpolator());
                    animatorX.start();
                    activity.cleanIndex += 1;
               }
               catch (Exception e) {
                    NewNoticesSdkCleanAvtivity.showResultAnimation(activity);
                    NewNoticesSdkCleanAvtivity.broadcastClean(activity);
                    cancel();
               }
          }else{
               NewNoticesSdkCleanAvtivity.showResultAnimation(activity);
               NewNoticesSdkCleanAvtivity.broadcastClean(activity);
               // Stops here: a further tick would start the result and send the clean again.
               cancel();
          }
     }
}
