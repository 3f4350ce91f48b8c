/*
 * Declares ad display hooks: shown and closed events, delayed showing and a readiness check, each
 * given a context.
 */
package app.guide;

import android.content.Context;

public interface AdDisplayCallback {
	public void onShown(Context context);

	public void onClosed(Context context);

	public void showWithDelay(Context context, int delay);

	public boolean isReady(Context context);
}
