/*
 * launch inflates the monitor layout and fills its text from the used memory percentage or the
 * battery level. It then wires the open and close buttons and adds the view as an overlay window
 * at the top of the screen. The view and its window manager are stored in static fields so
 * removeMonitor can take the overlay off later from anywhere. Both buttons remove the overlay
 * before doing anything else. hideMonitor either removes it at once or posts the removal to the
 * main looper.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.smart.shield.MyApp;
import com.smart.shield.R;
import com.smart.shield.constant.Constant;
import com.smart.shield.mgr.MonitorManager;

/**
 * The floating phone monitor: a window at the top of the screen telling the memory in use or the
 * battery level, with a button to the home screen and one to close it.
 */
public class MonitorLauncher {

    /**
     * Holds the overlay now shown, or null; it is set only after addView returns and is cleared by
     * removeMonitor.
     */
    public static View monitorView;

    public static WindowManager monitorWindow;

    public static void launch(final Context context, MonitorManager.MonitorType type) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.monitor_window, null);
        TextView text = (TextView) view.findViewById(R.id.monitor_text);
        // source tells the home screen whether the memory or the battery monitor opened it; any
        // type other than MEMORY is treated as battery.
        final int source;
        if (type == MonitorManager.MonitorType.MEMORY) {
            // The percentage is truncated to an int for the format string, so 73.9 shows as 73.
            text.setText(context.getString(R.string.monitor_memory, (int) AssetManager.getInstance().getMemoryUsedPercent()));
            source = Constant.ProcessKey.ProcessTypeFromSource.fromHighMemoryOneDialog;
        } else {
            text.setText(context.getString(R.string.monitor_battery, AppContextHolder.getBatteryInfo().getLevel()));
            source = Constant.ProcessKey.ProcessTypeFromSource.fromLowBatteryOneDialog;
        }
        view.findViewById(R.id.monitor_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeMonitor();
                // NEW_TASK is required because context here need not be an activity, and starting
                // an activity from a service or application context needs its own task.
                context.startActivity(new Intent(context, MyApp.getHomeComponent().getHomeActivityClass())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(Constant.ProcessKey.ProcessTypeSource, source));
            }
        });
        view.findViewById(R.id.monitor_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeMonitor();
            }
        });
        // MATCH_PARENT width with WRAP_CONTENT height makes a full-width strip. TYPE_PHONE draws
        // over other apps, and NOT_FOCUSABLE keeps key input going to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        // The static fields keep only this latest view, so removeMonitor acts on the most recently
        // launched overlay.
        windowManager.addView(view, params);
        monitorView = view;
        monitorWindow = windowManager;
    }

    public static void removeMonitor() {
        if (monitorWindow != null && monitorView != null) {
            monitorWindow.removeView(monitorView);
        }
        // Both fields are cleared even when nothing was shown, so repeated calls after the first
        // do nothing.
        monitorView = null;
        monitorWindow = null;
    }

    /**
     * Removes the monitor now when immediately (on the main thread), else on the main thread's
     * next turn, so a worker thread can call it.
     */
    public static void hideMonitor(Context context, boolean immediately) {
        if (immediately) {
            removeMonitor();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    removeMonitor();
                }
            });
        }
    }
}
