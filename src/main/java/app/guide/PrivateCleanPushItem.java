/*
 * Defines the privacy traces push. It has fixed type and action strings, and a tap intent to the
 * home activity from MyApp's home component that asks for a rescan, with the push source attached.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.smart.shield.MyApp;
import com.smart.shield.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

/**
 * Privacy traces push; a tap opens the home and scans again.
 */
public class PrivateCleanPushItem extends PushRecord {

    public PrivateCleanPushItem(String title, String text, String lastTimeText, Bitmap notificationBitmap, int linkId, PushConfigBean.PushRuleItem pushRule) {
        super(title, text, lastTimeText, notificationBitmap, linkId, pushRule);
    }

    @Override
    public String getPushType() {
        return "PUSH_PRIVATE_CLEAN";
    }

    @Override
    public String getAction() {
        return "com.smart.shield.ACTION_PRIVATE_CLEAN";
    }

    @Override
    public Intent createIntent(Context ctx) {
        Intent intent = new Intent(ctx, MyApp.getHomeComponent().getHomeActivityClass());
        // Two extras travel together: INTENT_TYPE_RESCAN tells the home screen to scan again, and
        // ProcessTypeSource records that a notification opened it.
        intent.putExtra(Constant.IntentAction.INTENT_TYPE, Constant.IntentAction.INTENT_TYPE_RESCAN);
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        return intent;
    }
}
