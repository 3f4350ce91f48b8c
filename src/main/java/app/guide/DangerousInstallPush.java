/*
 * Notification for a dangerous newly installed app that reports itself as ongoing. The constructor
 * stores the extra value in the inherited extraValue field. createIntent uses that value only as a
 * gate: it opens the home activity with a rescan intent type when the value is non-empty, and
 * returns null otherwise.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.smart.shield.MyApp;
import com.smart.shield.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

public class DangerousInstallPush extends PushRecord {

    public DangerousInstallPush(String title, String text, String lastTimeText, Bitmap notificationBitmap, String value, int linkId, PushConfigBean.PushRuleItem pushRule) {
        super(title, text, lastTimeText, notificationBitmap, linkId, pushRule);
        // extraValue is inherited from PushRecord and is only read by createIntent below.
        extraValue = value;
    }

    @Override
    public String getPushType() {
        return "PUSH_NEW_INSTALL_DANGEROUS";
    }

    @Override
    public String getAction() {
        return "com.smart.shield.ACTION_DANGER_FOND";
    }

    @Override
    public boolean isOngoing() {
        return true;
    }

    @Override
    public Intent createIntent(Context ctx) {
        // A null or empty value yields a null intent. The value itself is never put into the
        // intent; only its presence matters.
        if (TextUtils.isEmpty(extraValue)){
            return null;
        }

        // The home activity class is resolved through MyApp's home component. The extras mark a
        // from-push source and request a rescan.
        Intent intent = new Intent(ctx, MyApp.getHomeComponent().getHomeActivityClass());
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        intent.putExtra(Constant.IntentAction.INTENT_TYPE, "com.smart.shield.INTNT_TYPE_RESCAN");
        return intent;
    }
}
