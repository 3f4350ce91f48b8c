/*
 * Holds one row's views, looked up once when the row is created so that every bind can reuse them.
 */
package org.norralor.notiaggregatelib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.norralor.notiaggregatelib.R;

/**
 * One app row of the settings list: icon, name and its shield switch.
 */
public class AppListViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public CheckBox checkBox;

    /**
     * The ids must exist in the inflated row layout; a missing one leaves that field null, and
     * binding then fails.
     */
    public AppListViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.noti_app_icon);
        name = (TextView) itemView.findViewById(R.id.noti_app_name);
        checkBox = (CheckBox) itemView.findViewById(R.id.noti_app_check);
    }
}
