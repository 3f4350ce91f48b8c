/*
 * A PushRecord whose push type and action name mark it as the junk push; the intent it builds
 * opens CleanActivity with the source set to push, so the activity can tell it was opened from a
 * notification.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.smart.shield.activity.CleanActivity;
import com.smart.shield.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

/**
 * Junk found push; a tap opens the junk clean.
 */
public class JunkPushItem extends PushRecord {

    public JunkPushItem(String title, String text, String lastTimeText, Bitmap notificationBitmap, int linkId, PushConfigBean.PushRuleItem pushRule) {
        // All display fields and the rule are handled by PushRecord.
        super(title, text, lastTimeText, notificationBitmap, linkId, pushRule);
    }

    @Override
    public String getPushType() {
        return "PUSH_JUNK_FOND";
    }

    @Override
    public String getAction() {
        return "com.smart.shield.ACTION_JUNK_FOND";
    }

    @Override
    public Intent createIntent(Context ctx) {
        Intent intent = new Intent(ctx, CleanActivity.class);
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        return intent;
    }
}
