/*
 * Runs the loading-ad countdown: it updates the seconds label and closes the activity when time
 * runs out.
 */
package app.guide;

import com.android.mobi.inner.activity.LoadingAdActivity;

public class CountdownListener implements CountdownCallback {

    final LoadingAdActivity activity;

    public CountdownListener(LoadingAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdown(int countIndex, int totalTime) {
        /*
         * 广告倒计时
         */
        if (countIndex == 1) {
            if (LoadingAdActivity.getCountdownInterval(activity) != 0) {
                // Integer division plus one counts whole intervals left: totalTime 4000 with
                // interval 1000 shows "5s", and 0 shows "1s".
                LoadingAdActivity.getCountdownTextView(activity).setText(totalTime / LoadingAdActivity.getCountdownInterval(activity) + 1 + "s");
            }
        }
        // A remaining time of zero ends the countdown by closing the activity.
        if (totalTime == 0) {
            System.gc();
            activity.finish();
        }
    }

}
