/*
 * Notification about a risky app identified by its package name, and explicitly not ongoing. The
 * package name is kept from construction. createIntent opens PermissionDetailActivity for that
 * package with the notify process type and the notify-check source type, and returns null when no
 * package was given.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.smart.shield.activity.PermissionDetailActivity;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

/**
 * 风险弹窗
 */
public class RiskFoundPush extends PushRecord{

    /**
     * Defaults to empty. A null or empty pkgName makes createIntent return null, so no tap target
     * is built.
     */
    private String packageName = "";

    public RiskFoundPush(String title, String text, String lastTimeText, Bitmap notificationBitmap,String pkgName, int linkId, PushConfigBean.PushRuleItem pushRule) {
        super(title, text, lastTimeText, notificationBitmap, linkId, pushRule);
        packageName = pkgName;
    }

    @Override
    public String getPushType(){
        return "PUSH_RISK_FOND";
    }

    @Override
    public String getAction() {
        return "com.smart.shield.ACTION_RISK_FOND";
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public Intent createIntent(Context ctx){

        if (TextUtils.isEmpty(packageName)){
            return null;
        }

        Intent intent = new Intent(ctx, PermissionDetailActivity.class);
        // The package and source type use the plain literal keys PKG_KEY and TYPE_KEY. Whatever
        // reads them must use the same strings.
        intent.putExtra("PKG_KEY", packageName);
        intent.putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.NOTIFY);
        intent.putExtra("TYPE_KEY",
                AppEntity.PermissionActivitySourceType.NOTIFYCHECK);

        return intent;
    }
}
