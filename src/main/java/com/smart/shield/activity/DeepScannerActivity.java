/*
 * Runs ScanManager's deep scan on a background thread, then fills a list of the threats it found
 * on the UI thread. The done button stays disabled until those results arrive. Each row shows
 * either the generic APK icon with the file path or the installed app's icon, plus the virus name
 * or a risky label. Done opens the deep-scan result page without extras.
 */
package com.smart.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.shield.AvlConstants;
import com.smart.shield.R;
import com.smart.shield.adapter.CommonAdapter;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.entity.info.AppInfo;
import com.smart.shield.mgr.ScanManager;

import java.util.ArrayList;
import java.util.List;

import app.guide.AppIconLoader;
import app.guide.TaskRunner;

/**
 * Deep scan: judges the installed apps and the installer APKs on storage against the virus
 * database, lists the viruses and risky ones found, and then shows the result page.
 */
public class DeepScannerActivity extends BaseScanActivity implements View.OnClickListener {

    /**
     * Threats shown in the list. It is filled once, when the scan returns.
     */
    private final List<AppInfo> found = new ArrayList<>();
    private TextView valueView;
    private TextView messageView;
    private Button doneButton;
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_process_scan, R.string.deep_scan_title);
        valueView = (TextView) findViewById(R.id.tv_process_value);
        messageView = (TextView) findViewById(R.id.tv_process_message);
        messageView.setText(R.string.deep_scan_scanning);
        doneButton = (Button) findViewById(R.id.btn_process);
        doneButton.setText(R.string.deep_scan_done);
        // The button stays disabled until the scan returns, so the result page cannot open
        // mid-scan.
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(this);
        list = (RecyclerView) findViewById(R.id.rv_process);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The scan runs off the main thread, and its result is posted back with runOnUiThread,
        // because views may only be touched there.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final List<AppInfo> threats = ScanManager.getInstance().deepScan(DeepScannerActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showThreats(threats);
                    }
                });
            }
        });
    }

    private void showThreats(List<AppInfo> threats) {
        found.addAll(threats);
        // The plural form is chosen by the count, which is passed again as the format argument.
        valueView.setText(getResources().getQuantityString(R.plurals.deep_scan_found, found.size(), found.size()));
        messageView.setText(R.string.deep_scan_found_desc);
        list.setAdapter(new CommonAdapter<AppInfo>(found) {
            @Override
            public int getLayoutId(int itemViewType) {
                return R.layout.item_screen_row;
            }

            @Override
            public void convert(ViewHolder holder, AppInfo app, int position) {
                ImageView icon = holder.getView(R.id.iv_row_icon);
                // APK files on storage get the generic APK icon. Installed apps get their own
                // icon, loaded by package name.
                if (app.getFileType() == AvlConstants.FILE_TYPE_APK) {
                    icon.setImageResource(R.drawable.junk_apk);
                } else {
                    icon.setImageDrawable(AppIconLoader.loadIcon(DeepScannerActivity.this, app.getPackageName()));
                }
                // APK rows add the file path in brackets after the app name.
                holder.setText(R.id.tv_row_title, app.getAppName() + (app.getFileType() == AvlConstants.FILE_TYPE_APK
                        ? " (" + app.getFilePath() + ")" : ""));
                // STATUS_VIRUS rows name the virus, and every other status is shown as risky.
                holder.setText(R.id.tv_row_detail, app.getStatus() == AvlConstants.STATUS_VIRUS
                        ? getString(R.string.deep_scan_virus, app.getVirusName())
                        : getString(R.string.deep_scan_risky));
            }
        });
        doneButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        openResult(AppEntity.ProcessType.DEEP_SCAN, new Intent());
    }
}
