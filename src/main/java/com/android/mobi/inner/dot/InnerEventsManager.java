/*
 * Keeps a process-wide singleton, created lazily under the class lock. getInstance does not read
 * its context argument. Both sendEvent overloads end in one debug log line.
 */
package com.android.mobi.inner.dot;

import android.content.Context;

import com.android.mobi.inner.app.InnerSDKLog;

import java.util.Map;

/**
 * Event tracking of the inner SDK ("dot"). The analytics SDK it reports to here is a stand-in that
 * records nothing, so each event goes to the log.
 */
public class InnerEventsManager {

    private static InnerEventsManager instance;

    /**
     * The lock ensures that only one instance is made, even when the first calls come from several
     * threads.
     */
    public static synchronized InnerEventsManager getInstance(Context context) {
        if (instance == null) {
            instance = new InnerEventsManager();
        }
        return instance;
    }

    public void sendEvent(String name, String value, long time) {
        // Passes null for label and extra, which string concatenation writes as "null" in the log
        // line.
        sendEvent(name, value, null, time, null);
    }

    public void sendEvent(String name, String value, String label, long time, Map extra) {
        InnerSDKLog.d(InnerSDKLog.TAG, "event " + name + " value=" + value + " label=" + label
                + " time=" + time + " extra=" + extra);
    }
}
