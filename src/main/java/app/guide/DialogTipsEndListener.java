/*
 * Animator listener for the dialog tips screen. It makes the container visible as the animation
 * starts and finishes the activity at once when the animation ends. The screen therefore closes as
 * soon as this animation completes.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.norralor.notiaggregatelib.activity.DialogTipsActivity;

public class DialogTipsEndListener extends AnimatorListenerAdapter {
     final DialogTipsActivity activity;

     public DialogTipsEndListener(DialogTipsActivity activity) {
          this.activity = activity;
     }

     @Override
     public void onAnimationEnd(Animator animation) {
          DialogTipsActivity.finishImmediately(activity);
     }

     @Override
     public void onAnimationStart(Animator animation) {
          DialogTipsActivity.getContainer(activity).setVisibility(View.VISIBLE);
     }
}
