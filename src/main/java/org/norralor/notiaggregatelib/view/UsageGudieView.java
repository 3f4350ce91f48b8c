package org.norralor.notiaggregatelib.view;

/**
 * Former name of app.guide.UsageGuideView; only its dismiss listener is kept here.
 */
public class UsageGudieView {

    public interface OnPopViewDismssListener {
        void dismiss();
    }
}
