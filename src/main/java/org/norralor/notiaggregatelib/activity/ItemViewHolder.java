/*
 * Caches the views of one history data row, looked up once from the inflated row layout.
 * HistoryAdapter.onBindViewHolder can then set the time, title, content, icon and click listener
 * without searching the layout again.
 */
package org.norralor.notiaggregatelib.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.norralor.notiaggregatelib.R;

class ItemViewHolder extends RecyclerView.ViewHolder {
    final HistoryAdapter adapter;
    RelativeLayout container;
    ImageView icon;
    TextView title;
    TextView content;
    TextView time;

    public ItemViewHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        container = (RelativeLayout) itemView.findViewById(R.id.clean_item_container);
        icon = (ImageView) itemView.findViewById(R.id.show_icon);
        title = (TextView) itemView.findViewById(R.id.show_title);
        // The show_context view holds the content text, and show_data holds the formatted time.
        content = (TextView) itemView.findViewById(R.id.show_context);
        time = (TextView) itemView.findViewById(R.id.show_data);
    }
}
