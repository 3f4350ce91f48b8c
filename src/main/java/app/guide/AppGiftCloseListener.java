/*
 * Click handler for the gift ad page's close button. Any click closes the page it was built with,
 * whichever view was clicked.
 */
package app.guide;

import android.view.View;

import com.android.mobi.inner.activity.AppGiftAdActivity;

/**
 * 关闭按钮点击之后的操作
 */
public class AppGiftCloseListener implements View.OnClickListener{
    final AppGiftAdActivity activity;

    public AppGiftCloseListener(AppGiftAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppGiftAdActivity.closePage(activity);
    }
}
