/*
 * Acts on the setting activity only through its static accessors. Each button ends by dismissing
 * the same dialog.
 */
package app.guide;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.norralor.notiaggregatelib.activity.NoticesSdkSettingActivity;
import org.norralor.notiaggregatelib.view.SettingConfirmDialog;

/**
 * The buttons of the dialog that asks before interception is switched off. "Keep" puts the switch
 * back on; "disable" stores the change, tells the monitor and covers the app list.
 */
public class PermissionDialogListener implements SettingConfirmDialog.ClickListenerInterface {
     final NoticesSdkSettingActivity activity;

     public PermissionDialogListener(NoticesSdkSettingActivity activity) {
          this.activity = activity;
     }

     @Override
     public void doConfirm() {
          // Confirm sets the toggle back to checked and writes no preference, so the stored
          // setting never changed.
          NoticesSdkSettingActivity.getToggleCheckBox(activity).setChecked(true);
          NoticesSdkSettingActivity.getDialog(activity).dismiss();
     }

     @Override
     public void doCancel() {
          // The preference is written before the local broadcast, so receivers of
          // setting_switch_update already read the disabled value.
          AggregatePrefs.setInterceptionEnabled(activity.getApplicationContext(), false);
          LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("setting_switch_update"));
          // The mask covers the list, and the container is made INVISIBLE rather than GONE, so the
          // layout keeps its size under the mask.
          NoticesSdkSettingActivity.getMaskView(activity).setVisibility(View.VISIBLE);
          NoticesSdkSettingActivity.getAppSettingContainer(activity).setVisibility(View.INVISIBLE);
          NoticesSdkSettingActivity.getDialog(activity).dismiss();
     }
}
