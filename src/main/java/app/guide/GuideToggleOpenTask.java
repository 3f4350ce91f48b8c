/*
 * Switches the toggle image to its open state during the hand swipe. GuideHandAnimatorListener
 * posts it 600 ms after the swipe starts.
 */
package app.guide;

import org.norralor.notiaggregatelib.R;

class GuideToggleOpenTask implements Runnable{
    final GuideHandAnimatorListener animatorListener;
    GuideToggleOpenTask(GuideHandAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    @Override
    public void run() {
        animatorListener.guideView.toggleView.setImageResource(R.drawable.usage_guide_opne);
    }
}
