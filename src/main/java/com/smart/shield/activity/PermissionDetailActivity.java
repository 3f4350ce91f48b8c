/*
 * Shows one package's icon, name, verdict and requested permissions. The data is reloaded in every
 * onResume, so it reflects changes after the uninstall dialog closes and the screen finishes if
 * the package is gone. The permission list is a field shared with its adapter, which labels each
 * entry through the package manager. Uninstall opens the system dialog, and ignore records the app
 * with ScanManager and closes the screen.
 */
package com.smart.shield.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.shield.AvlConstants;
import com.smart.shield.R;
import com.smart.shield.adapter.CommonAdapter;
import com.smart.shield.mgr.ScanManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.guide.AppIconLoader;

/**
 * One app's verdict and the permissions it requests, with uninstall and ignore. Opened from the
 * risk-found push with the package in PKG_KEY.
 */
public class PermissionDetailActivity extends BaseScanActivity implements View.OnClickListener {

    public static final String PKG_KEY = "PKG_KEY";

    /**
     * Set from PKG_KEY by handleSelfIntent.
     */
    private String packageName;
    /**
     * Backs the list adapter. onResume clears and refills it, then tells the adapter.
     */
    private final List<String> permissions = new ArrayList<>();

    @Override
    protected void handleSelfIntent(Intent intent) {
        packageName = intent.getStringExtra(PKG_KEY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_permission_detail, R.string.permission_detail_title);
        findViewById(R.id.btn_uninstall).setOnClickListener(this);
        findViewById(R.id.btn_ignore).setOnClickListener(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_permissions);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CommonAdapter<String>(permissions) {
            @Override
            public int getLayoutId(int itemViewType) {
                return R.layout.item_screen_row;
            }

            @Override
            public void convert(ViewHolder holder, String permission, int position) {
                // Permission rows have no icon.
                holder.setVisible(R.id.iv_row_icon, false, true);
                holder.setText(R.id.tv_row_title, labelOf(permission));
                holder.setText(R.id.tv_row_detail, permission);
            }
        });
    }

    @Override
    protected void onResume() {
        // The data is read again on every resume, so returning from the uninstall dialog shows the
        // current state or closes the screen.
        super.onResume();
        PackageManager pm = getPackageManager();
        PackageInfo pkg;
        try {
            pkg = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            // Uninstalled, or never there: nothing to show.
            finishGoBack();
            return;
        }
        ((ImageView) findViewById(R.id.iv_app_icon)).setImageDrawable(AppIconLoader.loadIcon(this, packageName));
        ((TextView) findViewById(R.id.tv_app_name)).setText(pkg.applicationInfo == null ? packageName
                : String.valueOf(pm.getApplicationLabel(pkg.applicationInfo)));
        int status = ScanManager.getInstance().judgeInstalledPackage(this, packageName);
        permissions.clear();
        // requestedPermissions is null when the app requests no permissions, which leaves the list
        // empty.
        if (pkg.requestedPermissions != null) {
            permissions.addAll(Arrays.asList(pkg.requestedPermissions));
        }
        ((TextView) findViewById(R.id.tv_app_state)).setText(status == AvlConstants.STATUS_SAFE
                ? getString(R.string.permission_detail_count, permissions.size())
                : getString(R.string.permission_detail_risky) + "\n"
                + getString(R.string.permission_detail_count, permissions.size()));
        ((RecyclerView) findViewById(R.id.rv_permissions)).getAdapter().notifyDataSetChanged();
    }

    /**
     * The permission's label as the system describes it, or its name when the system doesn't
     * know it.
     */
    private String labelOf(String permission) {
        try {
            // Flag 0 asks only for the basic PermissionInfo, which is enough for the label.
            PermissionInfo info = getPackageManager().getPermissionInfo(permission, 0);
            return String.valueOf(info.loadLabel(getPackageManager()));
        } catch (PackageManager.NameNotFoundException e) {
            return permission;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_uninstall) {
            // The system uninstall confirmation opens here, and its outcome is picked up in
            // onResume.
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
        } else {
            // The app is marked as ignored before the screen closes.
            ScanManager.getInstance().ignoreApp(this, packageName);
            finishGoBack();
        }
    }
}
