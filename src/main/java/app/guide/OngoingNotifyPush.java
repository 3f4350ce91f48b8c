/*
 * Builds and posts the persistent notification bar with six tap areas. show builds the
 * notification, runs onShow (which refreshes the dispatcher) and posts it under the fixed
 * persistent id. createNotification fills a custom layout from createRemoteViews, shows or hides
 * the red badge, swaps the flashlight icon and draws a progress ring bitmap. It then marks the
 * notification ongoing and not clearable. Each tap area gets its own broadcast PendingIntent to
 * PushReceiver, which carries the real target intent as an extra. The red status given to the
 * constructor drives the badge, the recorded stat and the home area's request code.
 */
package app.guide;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.activity.CleanActivity;
import com.smart.shield.activity.PhoneBoostActivity;
import com.smart.shield.activity.ResultSafetyActivity;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.service.BackgroudWorkService;

import mobi.norlevio.browserlibrary.push.PushConstants;
import mobi.norlevio.browserlibrary.push.receiver.PushReceiver;

import org.dragonboy.alog.ALog;

/**
 * 常驻通知栏.
 */
public class OngoingNotifyPush extends PushRecord {

    /**
     * Set once in the constructor. It controls badge visibility, the stats value ("1" or "0") and
     * the home request code (1007 or 1008).
     */
    private boolean redStatus = false;

    /**
     * Every instance shares the persistent id. Posting again with the same id replaces the
     * existing notification instead of adding a new one.
     */
    public OngoingNotifyPush( boolean state) {
        redStatus = state;
        // 特殊固定通知栏
        notifyId = PushDispatcher.PERSIST_NOTIFY_ID;
    }

    @Override
    public String getPushType() {
        return "OnGoingNotify";
    }

    @Override
    public String getAction() {
        return "com.smart.shield.ACTION_NOTIFY_PERSIST";
    }

    @Override
    public Intent createIntent(Context ctx) {
        // Taps are handled by the per-area PendingIntents, and createNotification sets the content
        // intent to null.
        return null;
    }

    @Override
    public void onShow(Context ctx){
        Logger.debug(tag, "" + notifyId);
        // Runs inside show's try block just before notify, so a failure here is printed and the
        // notification is not posted.
        PushDispatcher.getInstance(ctx).refresh();

    }

    @Override
    public boolean show(Context ctx) {
        // createNotification runs outside the try, so its exceptions reach the caller. Failures in
        // onShow or notify are only printed, and show returns true either way.
        final Notification notification = createNotification(ctx);
        final NotificationManager notificationManager = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            onShow(ctx);
            notificationManager.notify(notifyId, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Maps a tap-area id to a target intent and a request code, then wraps the target in a
     * broadcast to PushReceiver under PUSH_INTENT_KEY. An unknown id leaves the target null and
     * the code at 1001, so the broadcast carries no target. getBroadcast with FLAG_UPDATE_CURRENT
     * matches existing PendingIntents by request code, so distinct codes keep each area's extras
     * separate.
     */
    protected PendingIntent createPendingIntent(Context ctx, int type) {
        // 如果 i 是 null, 则PendingIntent只是个空壳, 用户点击也是无效的.
        Intent i = null;
        Intent outIntent = new Intent(ctx, PushReceiver.class);
        int requestCode = 1001;
        if (type == R.id.ly_first) {
            // 首页.
            i = new Intent(ctx, MyApp.getHomeComponent().getHomeActivityClass());
            if (redStatus ){
                requestCode = 1007;
            }else{
                requestCode = 1008;
            }
        } else if (type == R.id.ly_secend) {
            // Opens the boost screen only if the last boost time (PrefStore millis, default 0) is
            // more than 300000 ms old. For example, a boost 2 minutes ago routes to the result
            // screen with zero space and zero memory. A missing time always opens the boost
            // screen.
            if (System.currentTimeMillis() - PrefStore.getInstance().getLong("PHONE_BOOST_LAST_TIME", 0l) > 5 * 60 * 1000) {
                i = new Intent(ctx, PhoneBoostActivity.class);
            } else {
                i = new Intent(ctx, ResultSafetyActivity.class);
                i.putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.PHONE_BOOST);
                i.putExtra(Constant.ProcessKey.PhoneBoost.CleanSpace, 0);
                i.putExtra(Constant.ProcessKey.PhoneBoost.UseMemory, 0);
            }
            requestCode = 1002;
        } else if (type == R.id.ly_third) {
            // Clean target depends on ScanState: CleanActivity when cleaning is possible,
            // otherwise the result screen with zero clean space.
            if (ScanState.getInstance().canClean()) {
                i = new Intent(ctx, CleanActivity.class);
            } else {
                i = new Intent(ctx, ResultSafetyActivity.class);
                i.putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.CLEAN);
                i.putExtra(Constant.ProcessKey.Booster.CleanSpace, 0);
            }
            requestCode = 1003;
        } else if (type == R.id.ly_fourth) {
            // System settings screen. It also carries the open-recent intent type extra.
            i = new Intent(Settings.ACTION_SETTINGS);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            requestCode = 1004;
            i.putExtra(Constant.IntentAction.INTENT_TYPE,
                    "com.smart.shield.INTNT_TYPE_OPEN_RECENT");
        } else if (type == R.id.ly_fifth) {
            // The flashlight target is a service intent with the flash-light action. It is wrapped
            // in the same broadcast as the activity targets.
            i = new Intent(MyApp.getAppContext(), BackgroudWorkService.class);
            i.setAction("com.smart.shield.service.action.ACTION_FLASH_LIGHT");
            requestCode = 1005;
        } else if (type == R.id.ly_six){
            i = new Intent(ctx, MyApp.getHomeComponent().getHomeActivityClass());
            requestCode = 1006;
        }

        if (i != null) {
            // Every target gets NEW_TASK (required to start an activity from a non-activity
            // context), its request code as the notify id, and the persistent-push source tag.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(PushConstants.Extras.NOTIFY_ID, requestCode);
            i.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.persistPush);
            outIntent.putExtra("PUSH_INTENT_KEY", i);
        }
        // The outer broadcast always carries the action, the request code and the persistent
        // action type, even when it has no target.
        outIntent.setAction(getAction());
        outIntent.putExtra(PushConstants.Extras.NOTIFY_ID, requestCode);
        outIntent.putExtra(PushConstants.Extras.ACTION_TYPE, "com.smart.shield.NOTIFICATION_SHOW_PERSIST_ACTION");
        // noti 不同的requestcode才能达到不同的显示效果, 如果相同, notification会被刷掉

        return PendingIntent.getBroadcast(ctx, requestCode, outIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    @Override
    protected Intent createDeleteIntent(Context ctx) {
        // Dismissal broadcasts to PushReceiver with the persistent notify id.
        Intent intent = new Intent(ctx, PushReceiver.class);
        intent.setAction("com.smart.shield.ACTION_DELETE_PUSH");
        intent.putExtra(PushConstants.Extras.NOTIFY_ID, notifyId);
        return intent;
    }

    @Override
    protected RemoteViews createRemoteViews(Context ctx) {
        final RemoteViews remoteViews = new RemoteViews(ctx.getPackageName(),
                R.layout.notification_bar);
        // 首页
        PendingIntent pendingIntentFirst = createPendingIntent(ctx,
                R.id.ly_first);
        if (pendingIntentFirst != null) {
            remoteViews.setOnClickPendingIntent(R.id.ly_first,
                    pendingIntentFirst);
            remoteViews.setTextViewText(R.id.tv_first, ctx.getText(R.string.home));
        }

        PendingIntent pendingIntentSecend = createPendingIntent(ctx,
                R.id.ly_secend);
        // 手机加速
        if (pendingIntentSecend != null) {
            remoteViews.setOnClickPendingIntent(R.id.ly_secend,
                    pendingIntentSecend);
            remoteViews.setTextViewText(R.id.tv_secend,
                    ctx.getText(R.string.notifi_secend));
        }
        // 系统清理
        PendingIntent pendingIntentThird = createPendingIntent(ctx,
                R.id.ly_third);
        if (pendingIntentThird != null) {
            remoteViews.setOnClickPendingIntent(R.id.ly_third,
                    pendingIntentThird);
            remoteViews.setTextViewText(R.id.tv_third,
                    ctx.getText(R.string.notifi_third));
        }
        PendingIntent pendingIntentFourth = createPendingIntent(ctx,
                R.id.ly_fourth);
        // 系统设置
        if (pendingIntentFourth != null) {
            remoteViews.setOnClickPendingIntent(R.id.ly_fourth,
                    pendingIntentFourth);
            remoteViews.setTextViewText(R.id.tv_fourth,
                    ctx.getText(R.string.notifi_fourth));
        }
        // 闪光灯
        PendingIntent pendingIntentFifth = createPendingIntent(ctx,
                R.id.ly_fifth);
        if (pendingIntentFifth != null) {
            remoteViews.setOnClickPendingIntent(R.id.ly_fifth,
                    pendingIntentFifth);
            remoteViews.setTextViewText(R.id.tv_fifth,
                    ctx.getText(R.string.notifi_fifth));
        }
        PendingIntent pendingIntentSix = createPendingIntent(ctx,
                R.id.ly_six);
        if (pendingIntentSix != null) {
            remoteViews.setOnClickPendingIntent(R.id.ly_six,
                    pendingIntentSix);
        }

        return remoteViews;
    }

    /**
     * Draws a ring gauge. A dark gray full circle is the track, the whole-number percent is
     * centered, and an arc in a threshold color sweeps 360*percent/100 degrees. For example, if
     * dp2px gives 50, 2 and 4 px for 25, 1 and 2 dp, the radius is 25 - 4/2 - 2 = 21.
     */
    public static Bitmap createProgressBitmap(int sizeDp, int gapDp, int strokeDp,
                                              float percent) {
        int size = DensityUtil.dp2px(MyApp.getAppContext(), sizeDp);
        int gap = DensityUtil.dp2px(MyApp.getAppContext(), gapDp);
        int stroke = DensityUtil.dp2px(MyApp.getAppContext(), strokeDp);
        Bitmap bitmap = Bitmap.createBitmap(size, size,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF oval = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        ALog.e("getNumberBitmap", 2, canvas.getWidth() + "  " + canvas.getHeight() + "  " + size
                + "  " + gap + "  " + stroke);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);

        float left = oval.centerX();
        // Uses centerX for the vertical position too, which matches centerY only because the
        // bitmap is square.
        float top = oval.centerX();
        RectF oval1 = new RectF(oval);
        float bgX = oval1.centerX();
        float bgY = oval1.centerY();

        // Pulls the circle in by half the stroke plus the gap so the stroke stays inside the
        // bitmap.
        int radius = (int) (oval.centerX() - (stroke / 2) - (gap));
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setAntiAlias(true);
        canvas.drawCircle(bgX, bgY, radius, paint);

        int numW = DensityUtil.sp2px(MyApp.getAppContext(), 8);
        int colorBg = 0;
        Log.e("log",oval.centerX()+"");
        // Below 60 uses the blue color, 60 up to 80 yellow, and 80 and above red. For example, 75
        // gives yellow.
        if (percent < 60) {
            colorBg = MyApp.getAppContext().getResources().getColor(R.color.nt_blue_main);
        } else if (percent < 80) {
            colorBg = MyApp.getAppContext().getResources().getColor(R.color.nt_yellow_main);
        } else {
            colorBg = MyApp.getAppContext().getResources().getColor(R.color.nt_red_main);
        }
        paint.setStrokeWidth(1);
        paint.setColor(colorBg);
        paint.setTextSize(numW);
        paint.setStyle(Paint.Style.FILL);
        Typeface font = Typeface.DEFAULT_BOLD;
        paint.setTypeface(font);

        // Truncates to an int, so 42.7 becomes 42. Any value that truncates to 0 draws no text.
        int wholePercent = (int) (percent / 100 * 100);
        float w = paint.measureText(wholePercent+"%");
        if (wholePercent != 0)
            canvas.drawText(wholePercent+"%", left - (w / 2), top + (numW / 2), paint);

        paint.setStrokeWidth(stroke);
        paint.setColor(colorBg);

        // The square bounds for the arc also use centerX on both axes, matching the track circle's
        // radius.
        RectF oval2 = new RectF(oval.centerX() - radius, oval.centerX()
                - radius, oval.centerX() + radius, oval.centerX()
                + radius);
        paint.setStyle(Paint.Style.STROKE);
        // The arc starts at 0 degrees (three o'clock) and sweeps clockwise. For example, 50 sweeps
        // 180 degrees.
        canvas.drawArc(oval2, 0, 360 * percent / 100, false, paint);
        return bitmap;
    }

    @Override
    public Notification createNotification(Context ctx) {
        final Notification.Builder builder = new Notification.Builder(ctx);
        final RemoteViews remoteViews = createRemoteViews(ctx);
        Notification notification = null;
        if (Build.VERSION.SDK_INT < 21) {
        }

        StatsRecorder.getInstance().record("app_nf_red_status", redStatus?"1":"0");
        remoteViews.setViewVisibility(R.id.iv_righttop, redStatus? View.VISIBLE: View.GONE);
        if (FlashLightManager.getInstance(MyApp.getAppContext()).isOn()) {
            remoteViews.setImageViewResource(R.id.iv_fifth, R.drawable.flash_light);
        } else {
            remoteViews.setImageViewResource(R.id.iv_fifth, R.drawable.flash_light_off);
        }
        try {
            // The progress value feeds the ring as a percent. If drawing fails, the error is
            // printed and the notification is still built without that bitmap.
            remoteViews.setImageViewBitmap(R.id.iv_secend, createProgressBitmap(25, 1, 2, AssetManager.getInstance().getProgress()));
        } catch (Exception e){
            e.printStackTrace();
        }

        builder.setContent(remoteViews);
        final Intent intentDelete = createDeleteIntent(ctx);
        if (intentDelete != null){
            final PendingIntent pendingIntentDelete = PendingIntent.getBroadcast(ctx, notifyId, intentDelete, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setDeleteIntent(pendingIntentDelete);
        }

        builder.setWhen(System.currentTimeMillis());
        builder.setOngoing(isOngoing())
                .setAutoCancel(true)
                .setContentIntent(null)
                .setSmallIcon(R.drawable.notify_small_logo);
        notification = builder.getNotification();
        // Assigning flags replaces everything the builder set, including auto-cancel. Only ongoing
        // and no-clear remain.
        notification.flags = Notification.FLAG_ONGOING_EVENT| Notification.FLAG_NO_CLEAR ;
        return notification;
    }

    @Override
    public boolean isOngoing() {
        return true;
    }
}
