/*
 * Replaces only the add animation of RecyclerView's DefaultItemAnimator. It starts right away with
 * a ViewPropertyAnimator instead of waiting in the pending queue, and it clears the offset when an
 * animation is ended early.
 */
package com.smart.shield.utils.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Rows added to the list slide in from the left edge; the other changes animate as by default.
 */
public class SlideInLeftAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.animate().cancel();
        // Starting a full root width to the left puts the row off screen whatever its own width.
        view.setTranslationX(-view.getRootView().getWidth());
        view.animate().translationX(0).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is removed so a later animation on the recycled view does not fire
                // these dispatches again.
                view.animate().setListener(null);
                view.setTranslationX(0);
                dispatchAddFinished(holder);
            }
        }).start();
        // False tells RecyclerView that no runPendingAnimations call is needed, since the
        // animation has already been started here.
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        // Ending early resets the offset so a recycled view is never left shifted off screen.
        holder.itemView.setTranslationX(0);
        super.endAnimation(holder);
    }
}
