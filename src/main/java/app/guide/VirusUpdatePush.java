/*
 * Notification record for a virus database update. It passes its display fields and rule to
 * PushRecord's constructor and is identified by its push type and broadcast action. On tap it
 * opens the home activity with the from-push source and the rescan intent type, the same target
 * PromptScanPush builds.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.smart.shield.MyApp;
import com.smart.shield.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

/**
 * 病毒库更新推送
 */

public class VirusUpdatePush extends PushRecord {
    public VirusUpdatePush(String title, String text, String lastTimeText, Bitmap notificationBitmap, int linkId, PushConfigBean.PushRuleItem pushRule) {
        super(title, text, lastTimeText, notificationBitmap, linkId, pushRule);
    }

    @Override
    public String getPushType() {
        return "PUSH_VIRUS_UPDATE";
    }

    @Override
    public String getAction() {
        return "com.smart.shield.ACTION_VIRUS_UPDATE";
    }

    @Override
    public Intent createIntent(Context ctx) {
        // The home activity class is resolved at tap time through MyApp's home component.
        Intent intent = new Intent(ctx, MyApp.getHomeComponent().getHomeActivityClass());
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        intent.putExtra(Constant.IntentAction.INTENT_TYPE, "com.smart.shield.INTNT_TYPE_RESCAN");
        return intent;
    }
}
