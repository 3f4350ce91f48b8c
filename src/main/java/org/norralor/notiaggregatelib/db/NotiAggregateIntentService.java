/*
 * Runs notification-history database work through two routes. For intents reaching onHandleIntent,
 * the action string is matched, its extras are read, and a private helper builds an Action object
 * bound to this service. The static request methods instead build Request objects with the
 * caller's context, so they need no running service. Both routes end in TaskRunner.execute, and
 * the class keeps no fields of its own.
 */
package org.norralor.notiaggregatelib.db;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import org.norralor.notiaggregatelib.data.HistoryBean;

import app.guide.AddNotiAction;
import app.guide.AddNotiRequest;
import app.guide.CleanAllAction;
import app.guide.CleanDataRequest;
import app.guide.DeleteItemAction;
import app.guide.DeleteItemRequest;
import app.guide.RemovePackageAction;
import app.guide.RemovePackageRequest;
import app.guide.TaskRunner;
import app.guide.UpdateNotiAction;

/**
 * Receives database actions by intent. Every handler passes the work to TaskRunner.execute
 * instead of doing it on this service's worker thread.
 */
public class NotiAggregateIntentService extends 
IntentService {
    public NotiAggregateIntentService() {
        // The string names the worker thread that IntentService uses for onHandleIntent.
        super("NotiAggregateIntentService");
    }

    private void cleanAll() {
        TaskRunner.execute(new CleanAllAction(this));
    }

    /**
     * Static entry points for other components. Each wraps its arguments in a request object for
     * TaskRunner.execute and builds no intent.
     */
    public static void requestCleanAll(Context context) {
        TaskRunner.execute(new CleanDataRequest(context));
    }

    public static void requestRemovePackage(Context context, String packageName) {
        TaskRunner.execute(new RemovePackageRequest(context, packageName));
    }

    public static void requestDeleteItem(Context context, String appName, int id) {
        TaskRunner.execute(new DeleteItemRequest(context, appName, id));
    }

    public static void requestAddNoti(Context context, HistoryBean historyBean) {
        TaskRunner.execute(new AddNotiRequest(context, historyBean));
    }

    private void removePackageData(String packageName) {
        TaskRunner.execute(new RemovePackageAction(this, packageName));
    }

    private void deleteItem(String appName, int id) {
        TaskRunner.execute(new DeleteItemAction(this, appName, id));
    }

    private void addNoti(HistoryBean historyBean) {
        TaskRunner.execute(new AddNotiAction(this, historyBean));
    }

    private void updateNoti(HistoryBean bean) {
        TaskRunner.execute(new UpdateNotiAction(this, bean));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent does nothing, as does an action matching none of the five strings below.
        if (intent != null) {
            final String action = intent.getAction();
            if ("org.norralor.notiaggregatelib.db.action.ADD_NOTI".equals(action)) {
                // The historyBean extra must be a serialized HistoryBean; if it is absent, null is
                // passed on to the Action.
                HistoryBean historyBean = (HistoryBean) intent.getSerializableExtra("historyBean");
                addNoti(historyBean);
            } else if ("org.norralor.notiaggregatelib.db.action.UPDATE_NOTI".equals(action)) {
                HistoryBean historyBean = (HistoryBean) intent.getSerializableExtra("historyBean");
                updateNoti(historyBean);
            } else if ("org.norralor.notiaggregatelib.db.action.REMOVE_PACKAGE_DATA".equals(action)) {
                // A missing packageName extra gives null, which is handed on unchecked.
                String packageName = intent.getStringExtra("packageName");
                removePackageData(packageName);
            } else if ("org.norralor.notiaggregatelib.db.action.CLEAN_DATA".equals(action)) {
                // Clearing everything reads no extras.
                cleanAll();
            } else if ("org.norralor.notiaggregatelib.db.action.DELETE_ITEM".equals(action)) {
                // The packageName extra becomes the appName argument of DeleteItemAction.
                String packageName = intent.getStringExtra("packageName");
                // Without an id extra, the id defaults to 0.
                int id = intent.getIntExtra("id", 0);
                deleteItem(packageName, id);
            }
        }
    }
}
