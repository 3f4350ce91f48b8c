/*
 * Click handler attached to a loaded ad's privacy icon. It keeps a reference to its load listener,
 * but a click only writes a log line.
 */
package app.guide;

import android.view.View;

import mobi.android.adlibrary.internal.utils.MyLog;

class PrivacyIconListener implements View.OnClickListener {
    final AdLoadListener adLoadListener;

    PrivacyIconListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    @Override
    public void onClick(View v) {
        MyLog.i(MyLog.TAG, "addAd--setOnPrivacyIconClickListener");
    }
}
