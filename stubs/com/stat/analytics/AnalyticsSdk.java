// Stand-in for the outside analytics SDK com.stat.analytics: records nothing and has no bucket.
package com.stat.analytics;

import android.content.Context;

public class AnalyticsSdk {

    public static int getBucketId(Context context) {
        return 0;
    }
}
