/*
 * Feeds a RecyclerView with one fixed header row followed by one row per entry of the owning
 * activity's historyList. getItemViewType marks position 0 as type 0 (header) and every later
 * position as type 1. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * data rows with time, text, icon and a click listener. The list is read from the activity on
 * every count and bind, so changes there show once the adapter is notified.
 */
package org.norralor.notiaggregatelib.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.data.HistoryBean;

import app.guide.HistoryItemClickListener;

public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * Rows come from this activity's historyList, which getDataCount and onBindViewHolder read
     * afresh each time.
     */
    public final NewNoticesSdkCleanAvtivity activity;

    private Context context;

    // header item count
    private int headerCount = 1;

    private LayoutInflater inflater;

    public HistoryAdapter(NewNoticesSdkCleanAvtivity activity, Context context, List historyBeanList) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null historyList counts as empty, so the list still shows the header row.
     */
    public int getDataCount() {
        return activity.historyList == null ? 0 : activity.historyList.size();
    }

    @Override
    public int getItemCount() {
        // Example: 5 history entries plus the one header give 6 items.
        return getDataCount() + headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With headerCount 1 only position 0 is a header; with headerCount 0 every position would
        // be a data row.
        if (headerCount != 0 && position < headerCount) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
        } else if (holder instanceof ItemViewHolder) {
            // Subtracting 1 skips the header: position 1 reads historyList index 0, and position 3
            // reads index 2.
            HistoryBean historyBean = (HistoryBean) activity.historyList.get(position - 1);
            // A null entry is not bound at all.
            if (historyBean != null) {
                // If both title and content are null, no text branch below runs and the text views
                // keep their earlier values, while time and icon are still set.
                String title = historyBean.title;
                String content = historyBean.content;
                Drawable icon = historyBean.getDrawable(activity);
                long postTime = historyBean.postTime;
                // HH:mm gives a 24-hour time with no date, so a post at 2:05 pm shows as 14:05
                // whatever day it was.
                SimpleDateFormat sf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String timeText = sf.format(new Date(postTime));
                ((ItemViewHolder) holder).time.setText(timeText);

                // With only one of title and content, it is shown in the title view
                if (title != null && content != null) {
                    ((ItemViewHolder) holder).content.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).content.setText(content);
                    ((ItemViewHolder) holder).title.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).title.setText(title);
                } else if (title == null && content != null) {
                    ((ItemViewHolder) holder).content.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).title.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).title.setText(content);
                } else if (title != null && content == null) {
                    ((ItemViewHolder) holder).content.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).title.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).title.setText(title);
                }

                ((ItemViewHolder) holder).icon.setImageDrawable(icon);

                ((ItemViewHolder) holder).container.setOnClickListener(new HistoryItemClickListener(this, historyBean));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type values match getItemViewType: 0 inflates the header layout and 1 the data row
        // layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.new_clean_head, parent, false);
            return new HeadViewHolder(this, view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.clean_activity_data_container, parent, false);
            return new ItemViewHolder(this, view);
        }
        // getItemViewType produces only types 0 and 1, so this is reached only for another value.
        return null;
    }
}
