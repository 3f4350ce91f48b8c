/*
 * Lists installed apps from a private copy of the given list, binding icon, name and switch for
 * each row. A click on a switch goes to ShieldToggleListener, which receives the adapter, row
 * holder, position and item. The static helpers give such collaborators the live list, a toast,
 * and the step that stores the choice and broadcasts it.
 */
package org.norralor.notiaggregatelib.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.data.AppInfoBean;

import app.guide.PackageChangeHandler;
import app.guide.ShieldToggleListener;

/**
 * The installed apps with a switch each: on means the app's notifications are taken into the
 * history.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListViewHolder> {

    private final Context context;

    private final List<AppInfoBean> appList;

    public AppListAdapter(Context context, ArrayList list) {
        this.context = context;
        // Copies the raw list, so later changes to the caller's list are not seen; an element that
        // is not an AppInfoBean fails with ClassCastException only when its row is bound.
        this.appList = new ArrayList<AppInfoBean>(list);
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppListViewHolder(LayoutInflater.from(context).inflate(R.layout.noti_app_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {
        AppInfoBean info = appList.get(position);
        holder.icon.setImageDrawable(info.icon);
        holder.name.setText(info.name);
        // The checked state is set before the listener, and a click listener does not fire on
        // setChecked, so binding never counts as a user toggle; each bind replaces the listener a
        // recycled holder had.
        holder.checkBox.setChecked(info.isShield);
        holder.checkBox.setOnClickListener(new ShieldToggleListener(this, holder, position, info));
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it show only after the
     * adapter is notified.
     */
    public static List<AppInfoBean> getAppList(AppListAdapter adapter) {
        return adapter.appList;
    }

    /** Tells the user what the switch now does for the app. */
    public static void showShieldToast(AppListAdapter adapter, boolean isShield, String name, Drawable icon) {
        String text = adapter.context.getString(isShield ? R.string.noti_app_shield_on : R.string.noti_app_shield_off, name);
        Toast.makeText(adapter.context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the choice and tells the monitor, which takes the app's notifications now showing
     * (on) or drops the app's history (off).
     */
    public static void updateShieldState(AppListAdapter adapter, boolean isShield, String packName) {
        PackageChangeHandler.getInstance().setShielded(adapter.context, packName, isShield);
        // A local broadcast reaches only receivers in this process; the extras carry the new state
        // and the package.
        Intent intent = new Intent("history_bean_list_update");
        intent.putExtra("is_add_historybean", isShield);
        intent.putExtra("update_pack_name", packName);
        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);
    }
}
