/*
 * Defines the app lock suggestion push. It has fixed type and action strings. The app label
 * becomes the notification's extra value when nothing else set one. A tap opens the app locker
 * screen, marked as coming from a push.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.supo.applock.activity.AppLockerActivity;
import com.smart.shield.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

/**
 * App lock guide push for one app; a tap opens the app lock.
 */
public class LockerNoticeItem extends PushRecord {

    /** The label of the app the push suggests locking. */
    public String appLabel;

    public LockerNoticeItem(String title, String text, String lastTimeText, Bitmap notificationBitmap, int linkId, PushConfigBean.PushRuleItem pushRule) {
        super(title, text, lastTimeText, notificationBitmap, linkId, pushRule);
    }

    @Override
    public String getPushType() {
        return "PUSH_APP_LOCKER_SNOOPER";
    }

    @Override
    public String getAction() {
        return "com.smart.shield.ACTION_APP_LOCKER_SNOOPER";
    }

    @Override
    public android.app.Notification createNotification(Context ctx) {
        // extraValue is filled only when it is still null, so a value set earlier wins over
        // appLabel; appLabel can itself be null and then passes through unchanged.
        if (extraValue == null) {
            extraValue = appLabel;
        }
        return super.createNotification(ctx);
    }

    @Override
    public Intent createIntent(Context ctx) {
        Intent intent = new Intent(ctx, AppLockerActivity.class);
        // The source extra tells AppLockerActivity it was opened from a notification and not from
        // inside the app.
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        return intent;
    }
}
