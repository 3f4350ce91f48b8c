/*
 * Shows one app icon per package name in the given list, each icon loaded by AppIconLoader when
 * its row is bound.
 */
package com.smart.shield.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smart.shield.R;

import java.util.ArrayList;
import java.util.List;

import app.guide.AppIconLoader;

public class BatteryScanAdapter extends RecyclerView.Adapter {
    private final LayoutInflater mInflater;
    private Context context = null;
    /**
     * The constructor replaces this with the caller's list itself, not a copy, so later changes to
     * that list show once the adapter is notified.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    private View itemView;

    public BatteryScanAdapter(Context context, List<String> dataList) {
        this.dataList = dataList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = mInflater.inflate(R.layout.item_battery_scan, parent, false);
        return new BatteryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BatteryViewHolder) {
            final String pkgName = dataList.get(position);
            // The icon is looked up again on every bind, including when a recycled row comes back
            // on screen.
            Drawable icon = AppIconLoader.loadIcon(context, pkgName);
            ((BatteryViewHolder) holder).appIcon.setImageDrawable(icon);
        }
    }

    class BatteryViewHolder extends RecyclerView.ViewHolder {
        private ImageView appIcon;

        public BatteryViewHolder(View itemView) {
            super(itemView);
            appIcon = (ImageView) itemView.findViewById(R.id.item_battery_img);
        }
    }
}
