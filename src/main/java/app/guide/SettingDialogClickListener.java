/*
 * Forwards clicks from the dialog's buttons to its listener, choosing the callback by view id:
 * keep_enable calls doConfirm and disable calls doCancel. Other ids are ignored.
 */
package app.guide;

import android.view.View;

import org.norralor.notiaggregatelib.R;

class SettingDialogClickListener implements View.OnClickListener {
    final SettingCheckDialog dialog;
    SettingDialogClickListener(SettingCheckDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.keep_enable) {
            dialog.listener.doConfirm();
        }
        if (id == R.id.disable) {
            dialog.listener.doCancel();
        }
    }
}
