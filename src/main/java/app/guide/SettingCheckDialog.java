/*
 * A dialog whose two buttons forward to a ClickListenerInterface set by the caller. onCreate calls
 * setupViews, which inflates setting_check_dialog, gives each button a SettingDialogClickListener,
 * and sizes the window to 90% of screen width and 40% of screen height.
 */
package app.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.view.SettingConfirmDialog.ClickListenerInterface;

public class SettingCheckDialog extends Dialog {
    private Context context;
    /**
     * Must be set with setClickListener before any button is tapped, because
     * SettingDialogClickListener calls it directly.
     */
    ClickListenerInterface listener;


    public SettingCheckDialog(Context context) {
        super(context, R.style.SettingCheckDialog);
        this.context = context;
    }

    public void setupViews() {

        LayoutInflater inflater = LayoutInflater.from(context);
        //fill the dialog content.
        View contentView = inflater.inflate(R.layout.setting_check_dialog, null);
        setContentView(contentView);

        TextView confirm = (TextView) contentView.findViewById(R.id.keep_enable);
        TextView cancel = (TextView) contentView.findViewById(R.id.disable);

        // Each button gets its own listener instance; the listener tells the buttons apart by view
        // id.
        confirm.setOnClickListener(new SettingDialogClickListener(this));
        cancel.setOnClickListener(new SettingDialogClickListener(this));

        //reset the layout params.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow != null ? dialogWindow.getAttributes() : null;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (lp != null) {
            // Example: on a 1080×1920 screen the width becomes 972 px and the height 768 px; the
            // int cast drops any fraction.
            lp.width = (int) (dm.widthPixels * 0.9);
        }
        if (lp != null) {
            lp.height = (int) (dm.heightPixels * 0.4);
        }
        if(dialogWindow != null) {
            // Writing the attributes back is what applies the new size.
            dialogWindow.setAttributes(lp);

        }
    }
    public void setClickListener(ClickListenerInterface listener) {
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

}
