/*
 * Only a nested two-button callback interface, confirm and cancel, lives here.
 */
package org.norralor.notiaggregatelib.view;

/**
 * Former name of app.guide.SettingCheckDialog; only its button interface is kept here.
 */
public class SettingConfirmDialog {

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }
}
