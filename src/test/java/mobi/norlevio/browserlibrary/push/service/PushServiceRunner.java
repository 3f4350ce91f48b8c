package mobi.norlevio.browserlibrary.push.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.smart.shield.service.BackgroudWorkService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does what the system does with the services the app starts: runs each PushService intent in
 * PushService (whose own starts go on the same queue) and hands back the other services' intents.
 */
public class PushServiceRunner {

    public static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static List<Intent> runStartedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<Intent> others = new ArrayList<>();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            if (PushService.class.getName().equals(intent.getComponent().getClassName())) {
                PushService service = Robolectric.buildService(PushService.class, intent).create().get();
                service.onHandleIntent(intent);
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                others.add(intent);
            }
        }
        return others;
    }

    /**
     * Runs in BackgroudWorkService each of the started services' intents that has the action, as
     * the system would run that IntentService.
     */
    public static void runBackgroundWork(List<Intent> started, String action) {
        for (Intent work : started) {
            if (action.equals(work.getAction())) {
                Robolectric.buildIntentService(BackgroudWorkService.class, work).create().handleIntent();
            }
        }
    }
}
