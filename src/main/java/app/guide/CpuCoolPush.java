/*
 * Notification record for the CPU cooling prompt. It passes its display fields and rule to
 * PushRecord's constructor and reports its push type and broadcast action. On tap it builds an
 * explicit intent for CpuCoolActivity.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.smart.shield.activity.CpuCoolActivity;
import com.smart.shield.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

/**
 * CPU降温推送
 */
public class CpuCoolPush extends PushRecord {

    public CpuCoolPush(String title, String text, String lastTimeText, Bitmap notificationBitmap, int linkId, PushConfigBean.PushRuleItem pushRule) {
        super(title, text, lastTimeText, notificationBitmap, linkId, pushRule);
    }

    @Override
    public String getPushType(){
        return "PUSH_CPU_COOL";
    }

    @Override
    public String getAction() {
        return "com.smart.shield.ACTION_CPU_COOL";
    }

    @Override
    public Intent createIntent(Context ctx){
        Intent intent = new Intent(ctx, CpuCoolActivity.class);
        // Tags the launch with the from-push source value under the process-type source key.
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        return intent;
    }



}
