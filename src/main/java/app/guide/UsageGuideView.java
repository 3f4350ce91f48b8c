/*
 * A full-screen animated guide that shows a hand swiping across a toggle in a loop. The
 * constructor inflates the layout and fades the content in, then fades the top section in 300 ms
 * later. From there, handler posts and animator callbacks repeat the cycle: the swipe starts, the
 * toggle opens at 600 ms, the hand hides 800 ms after the swipe ends, and 700 ms later the toggle
 * closes and the swipe restarts. Back, Menu and the OK button all call dismiss, which hands off to
 * the listener set by setOnPopViewDismissListener. A receiver for the system close-dialogs
 * broadcast is registered while the view is attached.
 */
package app.guide;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.norralor.notiaggregatelib.R;

public class UsageGuideView extends LinearLayout {

    public UsageGuideView(Context context) {
        super(context);
        this.context = context;
        // Order matters: bindViews must create contentView before startFadeIn animates it and
        // addView adds it.
        initState();
        bindViews();
        startFadeIn();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentView, layoutParams);

    }

    public interface OnPopViewDismissListener {
        void dismiss();
    }

    private OnPopViewDismissListener dismissListener;
    private View contentView;
    ImageView handView;
    ImageView toggleView;
    private ImageView waveView;
    RelativeLayout topLayout;
    private Button okButton;
    private Context context;
    /**
     * Bound to the constructing thread's Looper; every step of the guide loop is posted here, so
     * the steps run one after another on that thread.
     */
    Handler handler = new Handler();


    private BroadcastReceiver closeReceiver =
        new CloseSystemDialogsReceiver(this);

    //广播接收者
    private void registerCloseReceiver() {

        IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // Registered on each attach; onDetachedFromWindow unregisters it.
        getContext().registerReceiver(closeReceiver, intentFilter);
    }


    private void initState() {

    }

    private void bindViews() {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the constructor's addView supplies the MATCH_PARENT layout
        // params.
        contentView = inflater.inflate(R.layout.dialog_notification_cleaner_guide, null);

        okButton = (Button) contentView.findViewById(R.id.btn_ok);
        topLayout = (RelativeLayout) contentView.findViewById(R.id.rl_top);
        handView = (ImageView) contentView.findViewById(R.id.iv_hand);
        toggleView = (ImageView) contentView.findViewById(R.id.iv_toggle);
        waveView = (ImageView) contentView.findViewById(R.id.iv_wave);

        okButton.setOnClickListener(new GuideButtonClickListener(this));
    }

    private void startFadeIn() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);

        contentView.startAnimation(animation);

        handler.postDelayed(new GuideFadeInTask(this),
                300);
    }

    final void startHandAnimation() {

        ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(handView, "translationX",
                0f, (int) getResources().getDimension(R.dimen.usage_guide_translate));
        animatorX1.setDuration(800);

        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(handView, "translationX",
                (int) getResources().getDimension(R.dimen.usage_guide_translate), 0f);
        animatorX2.setDuration(800);

        // Only the forward swipe has this listener, and that listener drives the rest of the loop.
        animatorX1.addListener(new GuideHandAnimatorListener(this));

        animatorX1.start();
    }

    final void scheduleLoop() {
        // Next loop step: after a 700 ms pause, GuideCloseTask closes the toggle and swipes again.
        handler.postDelayed(new GuideCloseTask(this), 700);
    }

    /**
     * setOnPopViewDismissListener must be called first; dismissal itself is up to the listener.
     */
    final void dismiss() {
        // Throws NullPointerException if no listener has been set.
        dismissListener.dismiss();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                // Back and Menu dismiss, but the event still goes on to super, so normal key
                // handling also runs.
                dismiss();
                break;

            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        registerCloseReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        getContext().unregisterReceiver(closeReceiver);
    }


    public void setOnPopViewDismissListener(OnPopViewDismissListener listener) {
        this.dismissListener = listener;

    }
}
