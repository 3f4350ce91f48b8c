/*
 * Adapter that always reports 0 items, so a RecyclerView using it shows no rows and never calls
 * onCreateViewHolder or onBindViewHolder.
 */
package com.smart.shield.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ResultSafetyAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class ResultViewHolder extends RecyclerView.ViewHolder {

        private ImageView appIcon;
        public ResultViewHolder(View itemView) {
            super(itemView);
        }
    }
}
