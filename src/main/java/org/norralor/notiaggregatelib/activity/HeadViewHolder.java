/*
 * Holds the inflated header row for HistoryAdapter; it keeps the adapter reference, and
 * onBindViewHolder puts no data into it.
 */
package org.norralor.notiaggregatelib.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeadViewHolder extends RecyclerView.ViewHolder {
    final HistoryAdapter adapter;

    public HeadViewHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
    }
}
