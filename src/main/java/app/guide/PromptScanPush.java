/*
 * Notification record prompting the user to scan. It passes its display fields and rule to
 * PushRecord's constructor and reports its push type and broadcast action. On tap it opens the
 * home activity with a from-push source and the rescan intent type. PromptLongTimeScanPush extends
 * it and overrides only the type and action.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.smart.shield.MyApp;
import com.smart.shield.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

/**
 * 提示扫描.
 */
public class PromptScanPush extends PushRecord {

    public PromptScanPush(String title, String text, String lastTimeText, Bitmap notificationBitmap, int linkId, PushConfigBean.PushRuleItem pushRule) {
        super(title, text, lastTimeText, notificationBitmap, linkId, pushRule);
    }

    @Override
    public String getPushType() {
        return "PUSH_PROMT_SCAN";
    }

    @Override
    public String getAction() {
        return "com.smart.shield.ACTION_PROMT_SCAN";
    }

    @Override
    public Intent createIntent(Context ctx) {
        // The home activity class comes from MyApp's home component rather than a fixed class. The
        // rescan extra is the same one DangerousInstallPush and VirusUpdatePush send.
        Intent intent =  new Intent(ctx, MyApp.getHomeComponent().getHomeActivityClass());
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        intent.putExtra(Constant.IntentAction.INTENT_TYPE, "com.smart.shield.INTNT_TYPE_RESCAN");
        return  intent;
    }
}
