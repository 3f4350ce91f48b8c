/*
 * Wraps the normal linear layout pass in a catch for index errors, so a stale history list leaves
 * the list unchanged for one pass.
 */
package org.norralor.notiaggregatelib.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.norralor.notiaggregatelib.util.LogUtil;

/**
 * The history list is changed in place by the monitor, sometimes before the adapter is told. The
 * layout pass that meets such a change is dropped instead of crashing; the next notify lays out
 * the current data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; other exceptions still propagate.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.d("WrapContentLinearLayoutManager", "inconsistent data: " + e);
        }
    }
}
