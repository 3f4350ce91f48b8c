// Stand-in for the outside native-ad SDK nativesdk.ad.common: its background task, run on the
// framework's AsyncTask thread pool.
package nativesdk.ad.common.libs.task;

import android.os.AsyncTask;

public abstract class PoolAsyncTask<Params, Progress, Result> {

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    private final AsyncTask<Params, Progress, Result> task = new AsyncTask<Params, Progress, Result>() {
        @Override
        protected Result doInBackground(Params... params) {
            return PoolAsyncTask.this.doInBackground(params);
        }

        @Override
        protected void onPostExecute(Result result) {
            PoolAsyncTask.this.onPostExecute(result);
        }
    };

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public final Status getStatus() {
        return Status.valueOf(task.getStatus().name());
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return task.cancel(mayInterruptIfRunning);
    }

    @SafeVarargs
    public final PoolAsyncTask<Params, Progress, Result> execute(Params... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        return this;
    }
}
