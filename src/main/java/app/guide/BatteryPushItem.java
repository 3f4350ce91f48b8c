/*
 * Describes the low-power push. Its type name and action string identify it, and a tap opens the
 * battery scan screen, marked as coming from a push.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.smart.shield.activity.BatteryScanActivity;
import com.smart.shield.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

/**
 * Low battery push; a tap opens the battery saver.
 */
public class BatteryPushItem extends PushRecord {

    public BatteryPushItem(String title, String text, String lastTimeText, Bitmap notificationBitmap, int linkId, PushConfigBean.PushRuleItem pushRule) {
        super(title, text, lastTimeText, notificationBitmap, linkId, pushRule);
    }

    @Override
    public String getPushType() {
        return "PUSH_LOW_POWER";
    }

    @Override
    public String getAction() {
        return "com.smart.shield.ACTION_LOW_POWER";
    }

    @Override
    public Intent createIntent(Context ctx) {
        Intent intent = new Intent(ctx, BatteryScanActivity.class);
        // The source extra tells the battery scan screen it was opened from the push.
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        return intent;
    }
}
