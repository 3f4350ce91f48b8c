/*
 * Builds and posts one push notification from its public fields: show creates the Notification,
 * runs the onShow hook, then posts it under notifyId. The content view comes from a custom layout.
 * Both the tap and the swipe go as broadcasts to PushReceiver, not straight to a screen, and the
 * tap carries the subclass's createIntent target nested inside it. Subclasses supply getAction and
 * createIntent, and may override isOngoing, onShow and the protected builders.
 */
package app.guide;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.smart.shield.R;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.PushConstants;
import mobi.norlevio.browserlibrary.push.receiver.PushReceiver;

/**
 * A push notification: title, text, the button text, a picture and an extra value (a size, a
 * percent, a temperature). A tap goes as a broadcast to PushReceiver, which starts createIntent's
 * screen; a swipe sends ACTION_DELETE_PUSH.
 */
public abstract class PushRecord extends PushBase {

    public String title;
    public String text;
    public String lastTimeText;
    public Bitmap notificationBitmap;
    public String extraValue;
    public PushConfigBean.PushRuleItem pushRule;

    public PushRecord() {
    }

    /**
     * linkId becomes notifyId, which is both the notification's id and the request code of its
     * pending intents. extraValue is left null here, and callers set it when they want it.
     */
    public PushRecord(String title, String text, String lastTimeText, Bitmap notificationBitmap, int linkId, PushConfigBean.PushRuleItem pushRule) {
        this.title = title;
        this.text = text;
        this.lastTimeText = lastTimeText;
        this.notificationBitmap = notificationBitmap;
        this.notifyId = linkId;
        this.pushRule = pushRule;
    }

    public abstract String getAction();

    public abstract Intent createIntent(Context ctx);

    public boolean isOngoing() {
        return false;
    }

    public void onShow(Context ctx) {
        Logger.debug(tag, "show " + getPushType() + " " + notifyId);
    }

    /**
     * Always returns true once notify returns. A second show with the same notifyId replaces the
     * notification already shown instead of adding another.
     */
    public boolean show(Context ctx) {
        Notification notification = createNotification(ctx);
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        onShow(ctx);
        manager.notify(notifyId, notification);
        return true;
    }

    protected PendingIntent createContentIntent(Context ctx) {
        Intent outIntent = new Intent(ctx, PushReceiver.class);
        outIntent.setAction(getAction());
        outIntent.putExtra(PushConstants.Extras.ACTION_TYPE, "com.smart.shield.NOTIFICATION_SHOW_ACTION");
        Intent target = createIntent(ctx);
        if (target != null) {
            // The target is started later from the receiver, not from an activity, so it needs
            // FLAG_ACTIVITY_NEW_TASK; the notification's id goes along as an extra for the started
            // screen.
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            target.putExtra(PushConstants.Extras.NOTIFY_ID, notifyId);
            // The whole target is nested as a Parcelable extra. When createIntent returns null,
            // the broadcast carries no target.
            outIntent.putExtra("PUSH_INTENT_KEY", target);
        }
        // Request code notifyId with FLAG_UPDATE_CURRENT means a later push with the same id and
        // action reuses this PendingIntent and overwrites its extras, so the newest target wins.
        return PendingIntent.getBroadcast(ctx, notifyId, outIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    protected Intent createDeleteIntent(Context ctx) {
        Intent intent = new Intent(ctx, PushReceiver.class);
        // The delete broadcast differs from the tap broadcast only by action, so both can use
        // notifyId as request code without one replacing the other.
        intent.setAction("com.smart.shield.ACTION_DELETE_PUSH");
        intent.putExtra(PushConstants.Extras.NOTIFY_ID, notifyId);
        return intent;
    }

    protected RemoteViews createRemoteViews(Context ctx) {
        RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.notification_push);
        if (notificationBitmap != null) {
            views.setImageViewBitmap(R.id.push_icon, notificationBitmap);
        }
        views.setTextViewText(R.id.push_title, title);
        views.setTextViewText(R.id.push_text, text);
        views.setTextViewText(R.id.push_button, lastTimeText);
        views.setTextViewText(R.id.push_extra, extraValue);
        // A null or empty extraValue hides the extra view rather than leaving a blank slot. A null
        // bitmap leaves push_icon as the layout sets it.
        views.setViewVisibility(R.id.push_extra, TextUtils.isEmpty(extraValue) ? View.GONE : View.VISIBLE);
        return views;
    }

    public Notification createNotification(Context ctx) {
        // The plain text puts extraValue ahead of text: "85%" and "of storage used" give "85% of
        // storage used", and with no extraValue it is text alone. Auto-cancel removes the
        // notification once it is tapped.
        Notification.Builder builder = new Notification.Builder(ctx)
                .setContent(createRemoteViews(ctx))
                .setContentTitle(title)
                .setContentText(TextUtils.isEmpty(extraValue) ? text : extraValue + " " + text)
                .setSmallIcon(R.drawable.notify_small_logo)
                .setWhen(System.currentTimeMillis())
                .setOngoing(isOngoing())
                .setAutoCancel(true)
                .setContentIntent(createContentIntent(ctx));
        if (notificationBitmap != null) {
            builder.setLargeIcon(notificationBitmap);
        }
        Intent delete = createDeleteIntent(ctx);
        // createDeleteIntent here never returns null, but an override may, and then no swipe
        // broadcast is set.
        if (delete != null) {
            builder.setDeleteIntent(PendingIntent.getBroadcast(ctx, notifyId, delete, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder.getNotification();
    }
}
