/*
 * Lists the apps exempt from the scan and lets the user take each one off. onCreate checks every
 * installed package against WhiteAppDao for trusted rows, appends the apps ScanManager reports as
 * ignored, and binds the combined list to a RecyclerView in the process-scan layout. A row's
 * button calls remove, which undoes the exemption in its own store, drops the row from the shared
 * entries list, refreshes the adapter and recounts. Both the adapter and the count read entries,
 * so it changes only together with a notify and a recount.
 */
package com.smart.shield.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.adapter.CommonAdapter;
import com.smart.shield.entity.info.AppInfo;
import com.smart.shield.mgr.ScanManager;
import com.smart.shield.mgr.VirusDataManager;
import com.smart.shield.model.db.dao.WhiteAppDao;

import java.util.ArrayList;
import java.util.List;

import app.guide.AppIconLoader;

/**
 * The white list: the installed apps the virus database trusts and those the user chose to
 * ignore, each with a button that takes it off the list, so the scan judges it again.
 */
public class WhiteListActivity extends BaseScanActivity {

    /**
     * One app on the list: trusted when ignored is null.
     */
    private static class Entry {
        /**
         * Package name used for the icon, the label and, for trusted rows, the WhiteAppDao delete.
         */
        final String pkg;
        /**
         * The ScanManager record handed back to unignoreApp; null marks a row that came from
         * WhiteAppDao.
         */
        final AppInfo ignored;

        Entry(String pkg, AppInfo ignored) {
            this.pkg = pkg;
            this.ignored = ignored;
        }
    }

    /**
     * Backing list shared by the adapter and showCount; rows are compared by identity, as Entry
     * does not override equals.
     */
    private final List<Entry> entries = new ArrayList<>();
    private TextView valueView;
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_process_scan, R.string.white_list_title);
        valueView = (TextView) findViewById(R.id.tv_process_value);
        ((TextView) findViewById(R.id.tv_process_message)).setText(R.string.white_list_desc);
        // The shared layout's action button has no use on this screen, so it is hidden.
        findViewById(R.id.btn_process).setVisibility(View.GONE);

        // Prepares the virus database before WhiteAppDao is queried below.
        VirusDataManager.prepareDatabase(this);
        List<String> installed = new ArrayList<>();
        for (PackageInfo pkg : getPackageManager().getInstalledPackages(0)) {
            installed.add(pkg.packageName);
        }
        // The query is skipped for an empty package list, which leaves no trusted rows.
        if (!installed.isEmpty()) {
            for (String pkg : new WhiteAppDao(this).queryByPkgs(installed)) {
                entries.add(new Entry(pkg, null));
            }
        }
        // Ignored apps follow the trusted ones; a package found in both sources shows up twice,
        // once per row kind.
        for (AppInfo app : ScanManager.getInstance().getIgnoredApps(this)) {
            entries.add(new Entry(app.getPackageName(), app));
        }

        RecyclerView list = (RecyclerView) findViewById(R.id.rv_process);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Entry>(entries) {
            @Override
            public int getLayoutId(int itemViewType) {
                return R.layout.item_screen_row;
            }

            @Override
            public void convert(ViewHolder holder, final Entry entry, int position) {
                ((ImageView) holder.getView(R.id.iv_row_icon))
                        .setImageDrawable(AppIconLoader.loadIcon(WhiteListActivity.this, entry.pkg));
                holder.setText(R.id.tv_row_title, AppIconLoader.loadLabel(WhiteListActivity.this, entry.pkg));
                // The detail text tells the row kinds apart: trusted when ignored is null, ignored
                // otherwise.
                holder.setText(R.id.tv_row_detail, getString(entry.ignored == null
                        ? R.string.white_list_trusted : R.string.white_list_ignored));
                Button remove = holder.getView(R.id.btn_row_action);
                remove.setVisibility(View.VISIBLE);
                remove.setText(R.string.white_list_remove);
                // A fresh listener per bind captures this row's entry, so a recycled view removes
                // the entry it shows now, not the one it showed before.
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remove(entry);
                    }
                });
            }
        };
        list.setAdapter(adapter);
        showCount();
    }

    private void showCount() {
        // Passes the size twice, once to choose the plural form and once as the format argument; a
        // size of 1 gives the singular text with 1.
        valueView.setText(getResources().getQuantityString(R.plurals.white_list_count, entries.size(), entries.size()));
    }

    private void remove(Entry entry) {
        // Each row kind is undone in the store it came from, so the app is no longer exempt at the
        // next scan.
        if (entry.ignored == null) {
            new WhiteAppDao(this).remove(entry.pkg);
        } else {
            ScanManager.getInstance().unignoreApp(this, entry.ignored);
        }
        // Removes this exact object by identity, so a row of the other kind for the same package
        // stays listed.
        entries.remove(entry);
        // Refreshes the whole list, since the removed position is not tracked here.
        adapter.notifyDataSetChanged();
        showCount();
    }
}
