/*
 * Holds the window manager and the view the guide was added through; the activity passed in is not
 * stored.
 */
package app.guide;

import android.view.WindowManager;

import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;

/**
 * Takes the floating guide off the screen. BACK and MENU call it for both key down and key up, so
 * a second call finds the view gone and does nothing.
 */
public class GuideDismissListener implements UsageGuideView.OnPopViewDismissListener {
     final WindowManager wm;
     final UsageGuideView view;

     public GuideDismissListener(NoticesSdkGuideAvtivity activity, WindowManager windowManager, UsageGuideView view) {
          wm = windowManager;
          this.view = view;
     }

     @Override
     public void dismiss() {
          // WindowManager throws when asked to remove a view that isn't attached, so the parent
          // check covers the repeated call.
          if (view.getParent() != null) {
               wm.removeView(view);
          }
     }
}
