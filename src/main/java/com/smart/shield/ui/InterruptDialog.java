/*
 * Shows a dialog with no title and the dialog_interrupt layout, and reports which of its two
 * buttons was pressed to an optional InterruptClickInterface.
 */
package com.smart.shield.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.smart.shield.R;

/**
 * Asks whether to stop a running scan: Continue closes the dialog, Stop closes it and stops the
 * scan.
 */
public class InterruptDialog extends Dialog {

    public interface InterruptClickInterface {
        void onContinue();

        /**
         * Fired by the Stop button; it belongs to the callback and is separate from the dialog's
         * own cancel.
         */
        void cancel();
    }

    private InterruptClickInterface clickInterface;

    public InterruptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_interrupt);
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.btn_interrupt_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so a callback that opens another
                // screen finds this one already closed.
                dismiss();
                if (clickInterface != null) {
                    clickInterface.onContinue();
                }
            }
        });
        findViewById(R.id.btn_interrupt_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickInterface != null) {
                    clickInterface.cancel();
                }
            }
        });
    }

    /**
     * Returns this so it can be chained after the constructor; with no callback set, both buttons
     * only close the dialog.
     */
    public InterruptDialog setInterruptClickInterface(InterruptClickInterface clickInterface) {
        this.clickInterface = clickInterface;
        return this;
    }
}
