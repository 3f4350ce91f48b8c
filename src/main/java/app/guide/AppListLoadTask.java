/*
 * A task that has the handler load the installed apps with the given context, then passes the
 * result to that same handler's deliver.
 */
package app.guide;

import android.content.Context;

/**
 * Loads the installed-app list on the task thread and hands it on.
 */
class AppListLoadTask implements Runnable {
     final PackageChangeHandler handler;
     final Context context;

     AppListLoadTask(PackageChangeHandler handler, Context context) {
          this.handler = handler;
          this.context = context;
     }

     @Override
     public void run() {
          handler.deliver(handler.loadApps(context));
     }
}
