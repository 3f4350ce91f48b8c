/*
 * Shows a full-width, 184 dp tall panel pinned to the window bottom that slides up into place and
 * slides back down when the activity is asked to finish. onCreate sizes the panel and queues
 * message 2 on a main-looper handler 300 ms later. slideIn and slideOut attach start and end
 * listeners to their 200 ms translation animators. finish is overridden to start only the
 * slide-out, so the real Activity.finish runs through finishImmediately, and static helpers expose
 * private views and methods to outside listeners and the handler.
 */
package org.norralor.notiaggregatelib.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.norralor.notiaggregatelib.R;

import app.guide.DialogTipsCloseListener;
import app.guide.DialogTipsEndListener;
import app.guide.DialogTipsHandler;
import app.guide.DialogTipsStartListener;

/**
 * Bottom tip dialog that slides in after start and slides out before finishing.
 */

public class DialogTipsActivity extends Activity {

    private RelativeLayout container;

    private ImageView iconView;

    private TextView titleText;

    private TextView messageText;

    /**
     * Bound to the main looper, so its messages run on the UI thread wherever they are sent from.
     */
    Handler handler = new DialogTipsHandler(this, Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);
        getWindow().setGravity(Gravity.BOTTOM);
        container = (RelativeLayout) this.findViewById(R.id.packge_container);
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService
                (Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, dpToPx(getApplicationContext
                (), 184f));
        container.setLayoutParams(lp);
        container.setOnClickListener(new DialogTipsCloseListener(this));
        handler.sendEmptyMessageDelayed(2, 300L);
    }

    private void slideIn() {
        // Starts one full container height below the current offset and ends at the current
        // offset. container.getHeight() is 0 before the first layout pass, which would make both
        // ends equal and the slide invisible.
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationY",
                container.getTranslationY() + container.getHeight(), container
                        .getTranslationY());
        animator.setDuration(200L);
        animator.addListener(new DialogTipsStartListener(this));
        animator.start();
    }

    private void slideOut() {
        // Mirror of slideIn: moves from the current offset down by one container height, off the
        // bottom of the window.
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationY",
                container.getTranslationY(), container.getTranslationY() + container
                        .getHeight());
        animator.setDuration(200L);
        animator.addListener(new DialogTipsEndListener(this));
        animator.start();
    }

    @Override
    public void finish() {
        slideOut();
    }

    /**
     * Converts dp to pixels, rounding to nearest. At density 2.0, 184 dp gives 184 × 2 + 0.5 =
     * 368.5, truncated to 368; at density 1.5 it gives 276.5, so 276.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static ImageView setIconView(DialogTipsActivity activity, ImageView iconView) {
        activity.iconView = iconView;
        return iconView;
    }

    public static TextView setTitleText(DialogTipsActivity activity, TextView titleText) {
        activity.titleText = titleText;
        return titleText;
    }

    public static void playSlideIn(DialogTipsActivity activity) {
        activity.slideIn();
    }

    public static RelativeLayout getContainer(DialogTipsActivity activity) {
        return activity.container;
    }

    public static TextView setMessageText(DialogTipsActivity activity, TextView messageText) {
        activity.messageText = messageText;
        return messageText;
    }

    public static TextView getMessageText(DialogTipsActivity activity) {
        return activity.messageText;
    }

    public static TextView getTitleText(DialogTipsActivity activity) {
        return activity.titleText;
    }

    public static ImageView getIconView(DialogTipsActivity activity) {
        return activity.iconView;
    }

    /** Finishes without the slide-out animation. */
    public static void finishImmediately(DialogTipsActivity activity) {
        activity.superFinish();
    }

    private void superFinish() {
        super.finish();
    }
}
