/*
 * Base for pushes with a notification id, a tag and a type. show returns whether the push was
 * actually shown, and PushDispatcher.dispatch records the push only when it returns true.
 */
package app.guide;

import android.content.Context;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

/**
 * Something PushDispatcher can show: a push notification.
 */
public abstract class PushBase {

    /** The notification id. */
    public int notifyId;
    public String tag = "PushRecord";

    public abstract String getPushType();

    public abstract boolean show(Context ctx);

    /**
     * How many pushes of the rule were shown today.
     */
    public static int getPushCount(Context ctx, PushConfigBean.PushRuleItem item) {
        // The count is looked up by the rule item, not by this push's type, and is read from
        // PushShowHistory for the current day.
        return PushShowHistory.getTodayCount(ctx, item);
    }
}
