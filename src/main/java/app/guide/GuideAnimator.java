/*
 * Runs a one-pass guide animation over views from a given root, each step starting the next
 * through listener and Runnable classes in this package. startAnimation pulses the first item; its
 * end scrolls the item list in five steps while each item shrinks and its small icon pops in. The
 * scroll's end hides the items, and 800 ms later the before phone fades as the after phone slides
 * up; that end drops the blue mask, whose end starts the star flickers and button pulse. Each step
 * first checks the shared stopped flag and the activity's finishing state, which stopAnimations
 * uses to halt the chain.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.util.DisplayUtils;
import org.norralor.notiaggregatelib.view.PercentLinearLayout;

/**
 * Listeners and tasks read the package-private fields directly, so those fields are shared state
 * with them.
 */
public class GuideAnimator {

    View rootView;
    private ImageView gameIcon;
    private ImageView settingIcon;
    private ImageView toolsIcon;
    private ImageView giftIcon;
    private ImageView shoppingIcon;
     LinearLayout itemsLayout;
    private LinearLayout itemThree;
    private LinearLayout itemFour;
    private LinearLayout itemFive;
    private LinearLayout itemSix;
    private LinearLayout itemOne;
    private LinearLayout itemTwo;
     LinearLayout phoneBeforeLayout;
     LinearLayout phoneAfterLayout;
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView starFour;
    private ImageView starFive;
    private ImageView starSix;
    private ImageView starSeven;
    private Button permissionButton;
    /**
     * Set by stopAnimations and cleared by startAnimation; read through isStoppedOrFinishing by
     * every chain step.
     */
    boolean stopped;
    /**
     * Pixel height of one scroll step, set in the constructor from the screen height.
     */
    int scrollStep;
    Activity activity;
    private PercentLinearLayout itemBase;

    private AnimatorSet pulseSet;
    private AnimatorSet scrollSet;
    /**
     * Every item shrink started, since they overlap; stopAnimations cancels them all.
     */
    private List<AnimatorSet> itemScaleSets = new ArrayList<>();

    /**
     * Created in the constructor; carries the delayed AfterPhoneTask and StarFlickerTask posts
     * that stopAnimations removes.
     */
    Handler handler;

    /**
     * The seven star views in bindViews order; StarFlickerTask picks one by index.
     */
    List stars = new ArrayList<>();
    /**
     * Items two to six only, as itemOne pulses on its own; index i lines up with scroll step i and
     * smallIcons index i.
     */
    List items = new ArrayList<>();
    List smallIcons = new ArrayList<>();
    /**
     * Holds only the latest icon set, since showSmallIcon replaces it on each call.
     */
    private AnimatorSet iconShowSet;
    private AnimatorSet afterPhoneSet;
    private AnimatorSet blueFallSet;
    /**
     * One set per star, each flickering without end; stopAnimations cancels them all.
     */
    private List<AnimatorSet> starSets = new ArrayList<>();
    private AnimatorSet buttonSet;

    /**
     * Pops the star in to a random scale in [1, 3), then pulses its alpha between 1 and 0.3 with
     * no end. A count of Integer.MAX_VALUE would overflow the total duration that AnimatorSet
     * orders its events by.
     */
    final void flickerStar(ImageView star) {
        Random random = new Random();
        // nextFloat is in [0, 1), so a draw of 0.4 gives a scale of 1.8.
        float randomScale = 1 + random.nextFloat() * 2;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(star, "scaleX", 0f, randomScale).setDuration(600);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(star, "scaleY", 0f, randomScale).setDuration(600);
        // Shown before the set starts so the growth from scale 0 is visible.
        star.setVisibility(View.VISIBLE);
        scaleX.addListener(new StarStartListener(this));
        ObjectAnimator scaleBack = ObjectAnimator.ofFloat(star, "alpha", 1f, 0.3f).setDuration(600);
        scaleBack.setRepeatCount(ValueAnimator.INFINITE);
        scaleBack.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet starSet = new AnimatorSet();
        // Recorded before start so stopAnimations can cancel it even mid-pop.
        starSets.add(starSet);
        // X and Y grow together for 600 ms, then the alpha pulse begins and runs 1 to 0.3 and
        // back, 600 ms each way, until cancelled.
        starSet.play(scaleX).with(scaleY).before(scaleBack);
        starSet.start();
    }

    /**
     * Grows the permission button to 1.1 in 200 ms with deceleration, then bounces it back to 1 in
     * 400 ms, once per call; buttonSet holds it for cancelling.
     */
    final void pulseButton() {
        traceStep("showButton");
        if (isStoppedOrFinishing()) {
            return;
        }
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(permissionButton, "scaleX", 1f, 1.1f).setDuration(200);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(permissionButton, "scaleY", 1f, 1.1f).setDuration(200);
        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.play(scaleX1).with(scaleY1);
        scaleUp.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(permissionButton, "scaleX", 1.1f, 1f).setDuration(400);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(permissionButton, "scaleY", 1.1f, 1f).setDuration(400);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleX2).with(scaleY2);
        scaleDown.setInterpolator(new BounceInterpolator());
        buttonSet = new AnimatorSet();
        buttonSet.playSequentially(scaleUp, scaleDown);
        buttonSet.start();
    }

    /**
     * Posts one StarFlickerTask per star with its own random delay in [0, 2000) ms, so the stars
     * start out of step; stopAnimations removes posts still pending.
     */
    final void scheduleStarFlicker() {
        if (isStoppedOrFinishing()) {
            return;
        }
        for (int i = 0; i < stars.size(); i++) {
            Random random = new Random();
            handler.postDelayed(new StarFlickerTask(this, i), random.nextInt(2000));
        }
    }

    /**
     * Grows the blue mask down from its top while the text image drops in from above, then lets
     * the text fall further at the same speed.
     */
    final void fallBlueMask() {
        traceStep("fallBlue");
        if (isStoppedOrFinishing()) {
            return;
        }
        RelativeLayout maskLayout = (RelativeLayout) rootView.findViewById(R.id.phone_after_mask);
        RelativeLayout blueMask = (RelativeLayout) maskLayout.findViewById(R.id.phone_after_mask_layout);
        ImageView textMask = (ImageView) maskLayout.findViewById(R.id.phone_after_mask_image);
        ObjectAnimator blueScale = ObjectAnimator.ofFloat(blueMask, "scaleY", 0f, 1f).setDuration(400);
        // A top pivot makes the mask grow downward as scaleY rises from 0.
        blueMask.setPivotY(0f);
        blueScale.addListener(new MaskPivotListener(this,blueMask));
        float blueToTop = DisplayUtils.dp2Px(activity, 389);
        float blueFallDistance = DisplayUtils.dp2Px(activity, 100);
        ObjectAnimator textAppear = ObjectAnimator.ofFloat(textMask, "translationY", -blueToTop, 0).setDuration(400);
        // The duration keeps textAppear's speed of blueToTop pixels per 400 ms: with blueToTop
        // 1167 px and a fall of 300 px it is 400 / 1167 * 300 ≈ 102.8, cast down to 102 ms.
        ObjectAnimator move2Destination = ObjectAnimator.ofFloat(textMask, "translationY", 0,
                blueFallDistance).setDuration((long) (400 / blueToTop * blueFallDistance));
        blueFallSet = new AnimatorSet();
        // Set on the set, so it applies to all three child animators.
        blueFallSet.setInterpolator(new LinearInterpolator());
        // Mask growth and text entry run together for 400 ms; only then does the further fall
        // start.
        blueFallSet.play(blueScale).with(textAppear).before(move2Destination);
        blueFallSet.addListener(new ButtonShowListener(this));
        blueFallSet.start();

    }

    /**
     * Swaps the phone layouts: item one does its hide bounce, the before phone fades out in 300 ms
     * and the after phone slides up from 449 dp below over 600 ms, all starting together.
     */
    final void showAfterPhone() {
        traceStep("showAfterPhone");
        if (isStoppedOrFinishing()) {
            return;
        }
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(phoneBeforeLayout, "alpha", 1f, 0f);
        alphaOut.addListener(new BeforePhoneHideListener(this));
        alphaOut.setDuration(300);
        float afterTranslationY = DisplayUtils.dp2Px(activity, 449);
        ObjectAnimator translationDown = ObjectAnimator.ofFloat(phoneAfterLayout, "translationY",
                afterTranslationY, 0f).setDuration(600);
        translationDown.addListener(new AfterPhoneShowListener(this));
        afterPhoneSet = new AnimatorSet();
        afterPhoneSet.play(createHideAnimation()).with(alphaOut).with(translationDown);
        afterPhoneSet.start();
        // Attached after start, but still before the set can end, so its end reaches
        // FallBlueListener.
        afterPhoneSet.addListener(new FallBlueListener(this));
    }

    /**
     * Starts itemOne at 1.15, where playItemPulse left it, rises to 1.2 in 100 ms, then settles to
     * 1 in 500 ms; returns the set unstarted for showAfterPhone to play.
     */
    private AnimatorSet createHideAnimation() {
        traceStep("getHideAnimation");
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(itemOne, "scaleX", 1.15f, 1.2f).setDuration(100);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(itemOne, "scaleY", 1.15f, 1.2f).setDuration(100);
        AnimatorSet oneAnim = new AnimatorSet();
        oneAnim.play(scaleX1).with(scaleY1);
        oneAnim.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(itemOne, "scaleX", 1.2f, 1f).setDuration(500);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(itemOne, "scaleY", 1.2f, 1f).setDuration(500);
        AnimatorSet anotherAnim = new AnimatorSet();
        anotherAnim.play(scaleX2).with(scaleY2);
        anotherAnim.setInterpolator(new ScaleBackInterpolator());
        AnimatorSet hideAnimator = new AnimatorSet();
        hideAnimator.playSequentially(oneAnim, anotherAnim);
        return hideAnimator;
    }

    /**
     * Plays five 600 ms scroll steps in order, step i moving itemsLayout from scrollStep*i to
     * scrollStep*(i+1); with scrollStep 158 that is 0 to 158, 158 to 316, and so on up to 790.
     * Returns null on every path; the running set is kept in scrollSet.
     */
    final AnimatorSet scrollItems() {
        if (isStoppedOrFinishing()) {
            return null;
        }
        List<Animator> animators = new ArrayList<Animator>(5);
        // Five steps, one per entry in items and smallIcons.
        for (int i = 0; i < 5; i++) {
            ValueAnimator animator = ValueAnimator.ofInt(scrollStep * i, scrollStep * (i + 1));
            animator.setDuration(600);
            animator.addUpdateListener(new ScrollUpdateListener(this));
            // Starts item i's shrink and icon i's pop as step i begins.
            animator.addListener(new ItemScrollListener(this, i));
            animators.add(animator);
        }
        scrollSet = new AnimatorSet();
        scrollSet.playSequentially(animators);
        scrollSet.start();
        // Its end, including one caused by cancel, goes to hideItems, which returns early once
        // stopped.
        scrollSet.addListener(new ItemsHideListener(this));
        return null;
    }

    /**
     * Pops an icon from scale 0 to 1 in 600 ms with overshoot; IconShowListener turns it visible
     * when the pop starts.
     */
    void showSmallIcon(ImageView icon) {
        traceStep("showSmallIconItem");
        if (isStoppedOrFinishing()) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon, "scaleX", 0f, 1f).setDuration(600);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon, "scaleY", 0f, 1f).setDuration(600);
        iconShowSet = new AnimatorSet();
        iconShowSet.setInterpolator(new OvershootInterpolator());
        iconShowSet.play(scaleX).with(scaleY);
        iconShowSet.addListener(new IconShowListener(this, icon));
        iconShowSet.start();
    }

    /**
     * Shrinks an item to half size over 2000 ms. Steps start every 600 ms, at 0, 600, 1200, 1800
     * and 2400, so up to four shrinks run at once, which is why each set is kept in a list.
     */
    void scaleItem(LinearLayout item) {
        traceStep("scaleItem");
        if (isStoppedOrFinishing()) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(item, "scaleX", 1f, 0.5f).setDuration(2000);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(item, "scaleY", 1f, 0.5f).setDuration(2000);
        AnimatorSet itemScaleSet = new AnimatorSet();
        itemScaleSets.add(itemScaleSet);
        itemScaleSet.setInterpolator(new OvershootInterpolator());
        itemScaleSet.play(scaleX).with(scaleY);
        itemScaleSet.addListener(new ScaleStartListener(this));
        itemScaleSet.start();
    }

    /**
     * First step: grows itemOne to 1.15 in 400 ms, then StartItemSequenceListener starts the
     * scroll.
     */
    private void playItemPulse() {
        traceStep("doDiaMissAnimation");
        if (isStoppedOrFinishing()) {
            return;
        }
        //放大
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(itemOne, "scaleX", 1f, 1.15f).setDuration(400);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(itemOne, "scaleY", 1f, 1.15f).setDuration(400);
        pulseSet = new AnimatorSet();
        // A set's duration overrides its children's; both are 400 ms here.
        pulseSet.setDuration(400);
        pulseSet.play(scaleX).with(scaleY);
        pulseSet.addListener(new StartItemSequenceListener(this));
        pulseSet.start();
    }

    /**
     * Finds each view by id and fills stars, items and smallIcons; the list order decides which
     * icon pops with which item.
     */
    private void bindViews(View rootView) {
        itemBase = (PercentLinearLayout) rootView.findViewById(R.id.item_base);
        permissionButton = (Button) rootView.findViewById(R.id.guide_activity_access_permission);
        starOne = (ImageView) rootView.findViewById(R.id.star_one);
        starTwo = (ImageView) rootView.findViewById(R.id.star_two);
        starThree = (ImageView) rootView.findViewById(R.id.star_three);
        starFour = (ImageView) rootView.findViewById(R.id.star_four);
        starFive = (ImageView) rootView.findViewById(R.id.star_five);
        starSix = (ImageView) rootView.findViewById(R.id.star_six);
        starSeven = (ImageView) rootView.findViewById(R.id.star_seven);
        stars.add(starOne);
        stars.add(starTwo);
        stars.add(starThree);
        stars.add(starFour);
        stars.add(starFive);
        stars.add(starSix);
        stars.add(starSeven);
        itemOne = (LinearLayout) rootView.findViewById(R.id.item_one);
        itemTwo = (LinearLayout) rootView.findViewById(R.id.item_two);
        itemThree = (LinearLayout) rootView.findViewById(R.id.item_three);
        itemFour = (LinearLayout) rootView.findViewById(R.id.item_four);
        itemFive = (LinearLayout) rootView.findViewById(R.id.item_five);
        itemSix = (LinearLayout) rootView.findViewById(R.id.item_six);
        items.add(itemTwo);
        items.add(itemThree);
        items.add(itemFour);
        items.add(itemFive);
        items.add(itemSix);
        itemsLayout = (LinearLayout) rootView.findViewById(R.id.items_layout);
        phoneBeforeLayout = (LinearLayout) rootView.findViewById(R.id.phone_before_layout);
        phoneAfterLayout = (LinearLayout) rootView.findViewById(R.id.phone_after_layout);
        settingIcon = (ImageView) rootView.findViewById(R.id.small_icon_setting);
        gameIcon = (ImageView) rootView.findViewById(R.id.small_icon_game);
        shoppingIcon = (ImageView) rootView.findViewById(R.id.small_icon_shopping);
        giftIcon = (ImageView) rootView.findViewById(R.id.small_icon_gift);
        toolsIcon = (ImageView) rootView.findViewById(R.id.small_icon_tools);
        smallIcons.add(settingIcon);
        smallIcons.add(gameIcon);
        smallIcons.add(shoppingIcon);
        smallIcons.add(giftIcon);
        smallIcons.add(toolsIcon);
    }

    /**
     * Checked first by each chain step, so a stop or a finishing activity ends the chain at the
     * next step.
     */
    private boolean isStoppedOrFinishing() {
        boolean result = stopped || activity.isFinishing();
        if (result) {
            traceStep("isfinshing");
        }
        return result;
    }


    /**
     * Empty body: step names passed in have no effect.
     */
    private void traceStep(String step) {
    }
    public GuideAnimator(Activity activity, View rootView) {
        this.rootView = rootView;
        this.activity = activity;
        bindViews(rootView);
        // 85% of the screen height, then 9.7% of that, truncated: 1920 px gives 1920 * 0.85 *
        // 0.097 = 158.304, so 158 px per step.
        scrollStep = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.85 * 0.097);
        // The no-argument Handler binds to the calling thread's looper, so posts run on the thread
        // that built this object.
        handler = new Handler();
    }

    /**
     * Puts the views back in their starting state and halts the chain.
     */
    public void stopAnimations() {
        for (int i = 0; i < items.size(); i++) {
            ((LinearLayout) items.get(i)).setVisibility(View.VISIBLE);
        }
        phoneBeforeLayout.setVisibility(View.VISIBLE);
        phoneAfterLayout.setVisibility(View.GONE);
        // Set before any cancel, because cancelling a set calls its listeners' onAnimationEnd;
        // pulseSet's end would otherwise start scrollItems again, and the scroll's end would run
        // hideItems.
        stopped = true;
        // Pending AfterPhoneTask and StarFlickerTask posts would otherwise still start animations.
        handler.removeCallbacksAndMessages(null);
        if (pulseSet != null && pulseSet.isRunning()) {
            pulseSet.cancel();
        }
        if (scrollSet != null && scrollSet.isRunning()) {
            scrollSet.cancel();
        }

        // Each shrink is cancelled whether or not it is running, then the list is cleared so it
        // does not grow across runs.
        for (AnimatorSet itemScaleSet : itemScaleSets) {
            itemScaleSet.cancel();
        }
        itemScaleSets.clear();
        if (iconShowSet != null && iconShowSet.isRunning()) {
            iconShowSet.cancel();
        }
        if (afterPhoneSet != null && afterPhoneSet.isRunning()) {
            afterPhoneSet.cancel();
        }
        if (blueFallSet != null && blueFallSet.isRunning()) {
            blueFallSet.cancel();
        }
        // The star sets repeat without end, so each must be cancelled here to stop.
        for (AnimatorSet starSet : starSets) {
            starSet.cancel();
        }
        starSets.clear();
        if (buttonSet != null && buttonSet.isRunning()) {
            buttonSet.cancel();
        }
    }

    /**
     * Called when the scroll set ends: hides items two to six, resets the list's scroll to 0 and
     * posts showAfterPhone 800 ms later.
     */
    public void hideItems() {
        traceStep("itemShowEnd");
        if (isStoppedOrFinishing()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ((LinearLayout) items.get(i)).setVisibility(View.GONE);
        }

        itemsLayout.scrollTo(0, 0);
        handler.postDelayed(new AfterPhoneTask(this), 800);
    }

    /**
     * Starts or restarts the chain: clears stopped and resets visibility, including the mask that
     * MaskPivotListener reveals later, before the first pulse.
     */
    public void startAnimation() {
        traceStep("startAnimation");
        stopped = false;
        for (int i = 0; i < items.size(); i++) {
            ((LinearLayout) items.get(i)).setVisibility(View.VISIBLE);
        }
        phoneBeforeLayout.setVisibility(View.VISIBLE);
        phoneAfterLayout.setVisibility(View.GONE);
        rootView.findViewById(R.id.phone_after_mask).setVisibility(View.GONE);
        playItemPulse();
    }
}
