/*
 * Scan prompt variant for a long gap since the last scan. It keeps PromptScanPush's rescan intent
 * and changes only the push type and broadcast action, so the two report distinct strings.
 */
package app.guide;

import android.graphics.Bitmap;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

/**
 * 提示长时间未扫描
 */
public class PromptLongTimeScanPush extends PromptScanPush {
    public PromptLongTimeScanPush(String title, String text, String lastTimeText, Bitmap notificationBitmap, int linkId, PushConfigBean.PushRuleItem pushRule) {
        super(title, text, lastTimeText, notificationBitmap, linkId, pushRule);
    }

    @Override
    public String getPushType() {
        return "PUSH_PROMT_LONG_TIME_SCAN";
    }

    @Override
    public String getAction() {
        return "com.smart.shield.ACTION_PROMT_LONG_SCAN";
    }
}
