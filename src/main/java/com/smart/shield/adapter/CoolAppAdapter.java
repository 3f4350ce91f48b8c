/*
 * Lists running processes, each row with an icon, a name and a check image that marks whether the
 * process is selected. Rows come from ProcessInfoWrapper objects appended by addAppItems. The
 * selected flag lives on each wrapper, so onBindViewHolder redraws the check from it and taps flip
 * it. One extra row past the last process has its views hidden, leaving blank space at the end of
 * the list.
 */
package com.smart.shield.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.entity.AppEntity;

import java.util.ArrayList;
import java.util.List;

import app.guide.ProcessInfo;

/*
* 冷却界面的adapter
* */
public class CoolAppAdapter extends RecyclerView.Adapter<CoolAppAdapter.CoolingAppViewHolder> {

    private Context mContext;
    /**
     * Null until the first addAppItems call; while null, getItemCount reports no rows.
     */
    private List<AppEntity.ProcessInfoWrapper> mUsingCpuProcesses;


    public CoolAppAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must call a notify method
     * afterwards for the new rows to appear.
     */
    public void addAppItems(List<AppEntity.ProcessInfoWrapper> processList) {
        if (mUsingCpuProcesses == null) mUsingCpuProcesses = new ArrayList<>();
        mUsingCpuProcesses.addAll(processList);
    }

    @Override
    public CoolingAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cooling_app_item, parent, false);
        return new CoolingAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CoolingAppViewHolder holder, int position) {

        // The blank trailing row: with 3 processes, getItemCount is 4 and position 3 lands here,
        // hiding all three views.
        if (position >= mUsingCpuProcesses.size()) {
            holder.appIcon.setVisibility(View.INVISIBLE);
            holder.appName.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.appIcon.setVisibility(View.VISIBLE);
            holder.appName.setVisibility(View.VISIBLE);

            // Captured final so the listeners below toggle this row's wrapper even when tapped
            // later.
            final AppEntity.ProcessInfoWrapper wrapper = mUsingCpuProcesses.get(position);
            final ProcessInfo processInfo = wrapper.processInfo;

            holder.appIcon.setImageDrawable(wrapper.appIcon);
            holder.appName.setText(processInfo.getName());

            // Redrawn from the wrapper on every bind, since a recycled holder may still show
            // another row's check state.
            if (wrapper.selected) {
                holder.checkBox.setBackgroundResource(R.drawable.clean_check_true);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.clean_check_false);
            }

            // The checkbox, name, icon and whole row each get the same toggle. A tap anywhere on
            // the row flips the wrapper's selected flag and swaps the check drawable at once,
            // without a rebind.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wrapper.selected = !wrapper.selected;
                    if (wrapper.selected) {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_true);
                    } else {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_false);
                    }
                }
            });

            holder.appName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wrapper.selected = !wrapper.selected;
                    if (wrapper.selected) {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_true);
                    } else {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_false);
                    }
                }
            });

            holder.appIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wrapper.selected = !wrapper.selected;
                    if (wrapper.selected) {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_true);
                    } else {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_false);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wrapper.selected = !wrapper.selected;
                    if (wrapper.selected) {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_true);
                    } else {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_false);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Size plus one for the blank trailing row; 0 when no list exists yet.
        int count = 0;
        if (mUsingCpuProcesses != null) {
            count = mUsingCpuProcesses.size() + 1;
        }
        return count;
    }


    /**
     * Holds the three views each row updates, looked up once per inflated row.
     */
    static class CoolingAppViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        TextView appName;
        ImageView checkBox;

        public CoolingAppViewHolder(View itemView) {
            super(itemView);
            appIcon = (ImageView) itemView.findViewById(R.id.cooling_app_icon);
            appName = (TextView) itemView.findViewById(R.id.cooling_app_name);
            checkBox = (ImageView) itemView.findViewById(R.id.img_check);
        }
    }

}
