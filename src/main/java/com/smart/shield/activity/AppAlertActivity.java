/*
 * Reads the event, paths and package from the intent AlertHelper built, and picks the title,
 * message and OK label by event. Event 3 is the leftover folders case and event 4 the charger
 * case; anything else, including a missing event (-1), is the installer-file case. Both buttons
 * share onClick: OK deletes every path except for event 4, and either button closes the dialog.
 */
package com.smart.shield.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.shield.R;

import java.io.File;
import java.util.ArrayList;

import app.guide.AlertHelper;
import app.guide.AppContextHolder;
import app.guide.AppIconLoader;
import app.guide.FileUtils;

/**
 * The dialog AlertHelper opens from the background. For a removed app its leftover folders, for an
 * installed one its installer file: OK deletes them. For the unplugged charger OK only closes.
 */
public class AppAlertActivity extends Activity implements View.OnClickListener {

    /**
     * -1 when the extra is absent, which falls into the installer-file branch.
     */
    private int event;

    private ArrayList<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_alert);
        event = getIntent().getIntExtra(AlertHelper.EXTRA_EVENT, -1);
        paths = getIntent().getStringArrayListExtra(AlertHelper.EXTRA_PATHS);
        // An intent without paths gets an empty list. The count then shows 0, the installer
        // message shows an empty path, and OK deletes nothing.
        if (paths == null) {
            paths = new ArrayList<>();
        }
        String pkg = getIntent().getStringExtra(AlertHelper.EXTRA_PKG);
        TextView title = (TextView) findViewById(R.id.alert_title);
        TextView message = (TextView) findViewById(R.id.alert_message);
        Button ok = (Button) findViewById(R.id.alert_ok);
        Button cancel = (Button) findViewById(R.id.alert_cancel);
        if (event == 3) {
            title.setText(R.string.alert_residual_title);
            message.setText(getString(R.string.alert_residual_message, pkg, paths.size(),
                    Formatter.formatFileSize(this, getIntent().getLongExtra(AlertHelper.EXTRA_SIZE, 0))));
            ok.setText(R.string.alert_clean);
        } else if (event == 4) {
            title.setText(R.string.alert_charge_title);
            message.setText(getString(R.string.alert_charge_message, AppContextHolder.getBatteryInfo().getLevel()));
            ok.setText(R.string.alert_ok);
            // With cancel hidden, OK is the only button, and for this event it deletes nothing.
            cancel.setVisibility(View.GONE);
        } else {
            title.setText(R.string.alert_apk_title);
            message.setText(getString(R.string.alert_apk_message, AppIconLoader.loadLabel(this, pkg), paths.isEmpty() ? "" : paths.get(0)));
            ok.setText(R.string.alert_delete);
        }
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel's id is not alert_ok, so it skips the deletions and only finishes.
        if (v.getId() == R.id.alert_ok && event != 4) {
            for (String path : paths) {
                // The result of FileUtils.delete is not read, so the dialog closes whether or not
                // each deletion succeeded.
                FileUtils.delete(new File(path));
            }
        }
        finish();
    }
}
