/*
 * Builds the junk list from the shared scan state, one header row per non-empty type group
 * followed by that group's items, with every item ticked at first. A tap on a row changes the
 * shared selected set, and the whole list and the total are then refreshed. Cleaning deletes a
 * snapshot of the selection on a background thread, removes the cleaned items from the scan state
 * and opens the result page with the freed byte count. The rows list belongs to the activity and
 * the adapter reads it directly, so header ticks always come from the current selection.
 */
package com.smart.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.adapter.CommonAdapter;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.entity.JunkHeadInfo;
import com.smart.shield.mgr.FileScanHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.guide.FileUtils;
import app.guide.JunkInfo;
import app.guide.JunkUtils;
import app.guide.ScanState;
import app.guide.TaskRunner;

/**
 * Junk clean: the junk the last scan found, in groups (cache, residual files, installer APKs),
 * each item with a tick. Cleaning deletes the ticked items and shows the bytes freed on the
 * result page.
 */
public class CleanActivity extends BaseScanActivity implements View.OnClickListener {

    /**
     * Parallel arrays: index i gives a group's junk type, title and icon, so all three must keep
     * the same length and order.
     */
    private static final int[] TYPES = {JunkInfo.TYPE_CACHE, JunkInfo.TYPE_RESIDUAL, JunkInfo.TYPE_APK};
    private static final int[] TITLES = {R.string.junk_group_cache, R.string.junk_group_residual, R.string.junk_group_apk};
    private static final int[] ICONS = {R.drawable.junk_cache, R.drawable.junk_residual, R.drawable.junk_apk};

    /**
     * The rows: each group's JunkHeadInfo followed by its JunkInfo items.
     */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Ticked items. It starts with every listed item and drives the check marks, the total size
     * and whether the button is enabled.
     */
    private final Set<JunkInfo> selected = new HashSet<>();
    private TextView valueView;
    private Button cleanButton;
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_process_scan, R.string.junk_clean_title);
        List<JunkInfo> junks = ScanState.getInstance().getJunks();
        // Groups appear in TYPES order. Junk of any other type is neither listed nor selected, but
        // it is still counted in the items message below.
        for (int i = 0; i < TYPES.length; i++) {
            List<JunkInfo> group = new ArrayList<>();
            long total = 0;
            for (JunkInfo junk : junks) {
                if (junk.getType() == TYPES[i]) {
                    group.add(junk);
                    total += junk.getSize();
                }
            }
            // An empty group gets no header, so a header row always has at least one item.
            if (!group.isEmpty()) {
                rows.add(new JunkHeadInfo(total, getString(TITLES[i]), ICONS[i], group));
                rows.addAll(group);
                selected.addAll(group);
            }
        }
        valueView = (TextView) findViewById(R.id.tv_process_value);
        ((TextView) findViewById(R.id.tv_process_message)).setText(getString(R.string.junk_clean_items, junks.size()));
        cleanButton = (Button) findViewById(R.id.btn_process);
        cleanButton.setText(R.string.junk_clean_action);
        cleanButton.setOnClickListener(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_process);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JunkAdapter();
        list.setAdapter(adapter);
        showSelectedSize();
    }

    /**
     * Sums the sizes of the ticked items for the header and disables the clean button when nothing
     * is ticked.
     */
    private void showSelectedSize() {
        long size = 0;
        for (JunkInfo junk : selected) {
            size += junk.getSize();
        }
        valueView.setText(JunkUtils.formatSize(size));
        cleanButton.setEnabled(!selected.isEmpty());
    }

    /**
     * A tap on a group ticks or unticks all its items; a tap on an item toggles it, and its group
     * stays ticked while all its items are.
     */
    private void toggle(Object row) {
        if (row instanceof JunkHeadInfo) {
            List<JunkInfo> group = ((JunkHeadInfo) row).junkInfoList;
            // A fully ticked group is unticked. A partly ticked or unticked group is ticked in
            // full.
            if (selected.containsAll(group)) {
                selected.removeAll(group);
            } else {
                selected.addAll(group);
            }
        } else {
            JunkInfo junk = (JunkInfo) row;
            // remove returns false when the item was not ticked, and then it is added, so one call
            // flips the state.
            if (!selected.remove(junk)) {
                selected.add(junk);
            }
        }
        // The whole list is refreshed because a header's tick depends on all of its items.
        adapter.notifyDataSetChanged();
        showSelectedSize();
    }

    @Override
    public void onClick(View v) {
        // Disabling the button first stops a second tap from starting another delete.
        cleanButton.setEnabled(false);
        cleanButton.setText(R.string.junk_clean_cleaning);
        // The background work uses this snapshot, so list taps during the delete do not change
        // what is deleted or reported.
        final List<JunkInfo> cleaning = new ArrayList<>(selected);
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                long freed = 0;
                for (JunkInfo junk : cleaning) {
                    // freed is the sum of what FileUtils.delete returns for each item's path.
                    freed += FileUtils.delete(new File(junk.getPath()));
                }
                final long bytes = freed;
                // Views and the next screen are handled on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCleaned(cleaning, bytes);
                    }
                });
            }
        });
    }

    private void onCleaned(List<JunkInfo> cleaned, long bytes) {
        // The cleaned items are taken out of the shared scan state so later screens no longer list
        // them.
        ScanState.getInstance().removeJunks(cleaned);
        Intent extras = new Intent();
        // The extra is an int, so a byte count above Integer.MAX_VALUE is capped at 2147483647.
        extras.putExtra(Constant.ProcessKey.Booster.CleanSpace, (int) Math.min(bytes, Integer.MAX_VALUE));
        openResult(AppEntity.ProcessType.CLEAN, extras);
    }

    private class JunkAdapter extends CommonAdapter<Object> {

        /**
         * Storage root path, used to shorten item titles.
         */
        private final String storage = FileScanHelper.getInstance().getRoot().getAbsolutePath();

        JunkAdapter() {
            super(rows);
        }

        @Override
        public int getLayoutId(int itemViewType) {
            return R.layout.item_screen_row;
        }

        @Override
        public void convert(ViewHolder holder, final Object data, int position) {
            boolean checked;
            if (data instanceof JunkHeadInfo) {
                JunkHeadInfo head = (JunkHeadInfo) data;
                holder.setVisible(R.id.iv_row_icon, true, false);
                holder.setImage(R.id.iv_row_icon, head.getImgId());
                holder.setText(R.id.tv_row_title, head.getTitle());
                holder.setText(R.id.tv_row_detail, JunkUtils.formatSize(head.getTotal()));
                // A header shows as ticked only when all of its items are selected.
                checked = selected.containsAll(head.junkInfoList);
            } else {
                JunkInfo junk = (JunkInfo) data;
                holder.setVisible(R.id.iv_row_icon, false, false);
                // Paths under the root are shown relative to it, with the +1 dropping the
                // separator, e.g. root /sdcard and path /sdcard/Android/x show as Android/x.
                holder.setText(R.id.tv_row_title, junk.getPath().startsWith(storage)
                        ? junk.getPath().substring(storage.length() + 1) : junk.getPath());
                holder.setText(R.id.tv_row_detail, JunkUtils.formatSize(junk.getSize()));
                checked = selected.contains(junk);
            }
            holder.setVisible(R.id.iv_row_check, true, true);
            holder.setImage(R.id.iv_row_check, checked ? R.drawable.clean_check_true : R.drawable.clean_check_false);
            // The listener captures this row's data, so a tap toggles the header or item that was
            // bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(data);
                }
            });
        }
    }
}
