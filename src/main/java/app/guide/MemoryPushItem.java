/*
 * Defines the high memory push. It has fixed type and action strings that identify it, and a tap
 * intent that opens phone boost with the push source attached.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.smart.shield.activity.PhoneBoostActivity;
import com.smart.shield.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

/**
 * High memory push; a tap opens phone boost.
 */
public class MemoryPushItem extends PushRecord {

    public MemoryPushItem(String title, String text, String lastTimeText, Bitmap notificationBitmap, int linkId, PushConfigBean.PushRuleItem pushRule) {
        super(title, text, lastTimeText, notificationBitmap, linkId, pushRule);
    }

    @Override
    public String getPushType() {
        // This string is the key under which PushDispatcher.dispatch records each shown push of
        // this kind, so renaming it separates new records from old ones.
        return "PUSH_MEMORY_CLEAN";
    }

    @Override
    public String getAction() {
        return "com.smart.shield.ACTION_MEMORY_CLEAN";
    }

    @Override
    public Intent createIntent(Context ctx) {
        Intent intent = new Intent(ctx, PhoneBoostActivity.class);
        // The source extra lets PhoneBoostActivity tell a notification tap apart from an in-app
        // launch.
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        return intent;
    }
}
