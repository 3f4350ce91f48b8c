/*
 * Pushes a boost notification when memory use reaches the global maxMemory percentage. It extends
 * shouldCheck with the memory test and keeps the measured percentage in a field, so that
 * notifyMemory, called right after, can show it. runCheck first saves JunkUtils' overdue-scan
 * state, then sends a MemoryPushItem with ID 106 if the gate passes.
 */
package app.guide;

import android.graphics.Bitmap;

import com.smart.shield.MyApp;
import com.smart.shield.R;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

import org.dragonboy.alog.ALog;

/**
 * 检测内存推送
 */

public class MemoryPushChecker extends BasePushChecker {
    /**
     * Written by shouldCheck and read by notifyMemory; holds the most recent measurement, or 0
     * before any check.
     */
    private float usedMemoryPercent = 0;

    @Override
    public String getRuleName() {
        return "PUSH_MEMORY_CLEAN";
    }

    @Override
    protected boolean shouldCheck() {
        if (super.shouldCheck()) {
            usedMemoryPercent = AssetManager.getInstance().getMemoryUsedPercent();
            // Fallback when AssetManager gives no positive value: used RAM is worked out from
            // MemoryUtils, so a total of 4,000 with 1,000 available gives 75.
            if (usedMemoryPercent <= 0) {
                long totalRam = MemoryUtils.getTotalMemory();
                long usedRam = totalRam - MemoryUtils.getAvailableMemory(MyApp.getContext());
                // The int cast truncates, so 74.9 becomes 74; because the field is a float, the
                // notification text then reads "74.0%".
                usedMemoryPercent = (int) (usedRam * 100.0f / totalRam);
            }
            // Below the threshold the check fails without touching the check timestamp, so it can
            // run again on the next call.
            if (usedMemoryPercent < AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().globRule.maxMemory) {
                return false;
            }

            return true;
        }

        return false;
    }

    public void notifyMemory() {
        PushConfigBean.PushRuleItem item = AppConfigManager.getInstance(MyApp.getInstance()).getPushConfigBean().getRuleItemByName(getRuleName());
        String title = MyApp.getInstance().getResources().getString(R.string.notification_memory_title);
        String extra = usedMemoryPercent + "%";
        String subText = MyApp.getInstance().getResources().getString(R.string.notification_memory_desc);
        String btText = MyApp.getInstance().getResources().getString(R.string.notification_boost);
        Bitmap icon = BitmapUtils.drawableToBitmap(MyApp.getInstance().getResources().getDrawable(R.drawable.notification_boost));
        MemoryPushItem pitem = new MemoryPushItem(title, subText, btText, icon, 106, item);
        pitem.extraValue = extra;
        sendNotification(pitem);
    }

    @Override
    public void runCheck() {
        JunkUtils.saveState(MyApp.getInstance(), JunkUtils.isScanOverdue());

        if (shouldCheck()) {
            notifyMemory();
        } else {
            ALog.d("PushManager",2, "doCheck:" + getRuleName() + " not allow");
        }
    }
}
