/*
 * Delayed runnable that flickers the star at its stored index in the controller's stars list when
 * the handler runs it.
 */
package app.guide;

import android.widget.ImageView;

class StarFlickerTask implements Runnable{
    final GuideAnimator controller;
    final int index;

    StarFlickerTask(GuideAnimator controller, int index){
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void run() {
        controller.flickerStar((ImageView) controller.stars.get(index));
    }
}
