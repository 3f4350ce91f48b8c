/*
 * Lists browser history URLs taken from the ScanManager singleton, and opens a tapped URL through
 * an ACTION_VIEW intent. Two buttons ask ScanManager to ignore or clear the history. Either button
 * then returns result code BROWSING and closes the screen. The data is loaded before the views are
 * built, and the adapter reads the activity's browsInfos field directly for both count and
 * binding.
 */
package com.smart.shield.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.entity.info.BrowsInfo;
import com.smart.shield.mgr.ScanManager;
import com.smart.shield.utils.anim.SlideInLeftAnimator;

import java.util.ArrayList;
import java.util.List;

public class BrowsingHistoryActivity extends ThemableActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private BrowsingHistoryAdapter mAdapter;
    private List<BrowsInfo> browsInfos = new ArrayList<>();
    private ScanManager mManager;
    private Button mIgnore;
    private Button mClear;

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before the adapter exists, so the first getItemCount already sees the
        // manager's list rather than the empty default.
        initData();
        setContentView(R.layout.activity_browsing_history);
        initHeadView();
        initView();
        initListener();
    }

    private void initData() {
        mManager = ScanManager.getInstance();
        // Replaces the empty list from the field initializer. Nothing here notifies the adapter
        // later, so the rows reflect this list as it stands when it is bound.
        browsInfos = mManager.getBrowserHistory();
    }

    private void initHeadView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.browsing_history));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new SlideInLeftAnimator());

        mAdapter = new BrowsingHistoryAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mIgnore = (Button) findViewById(R.id.btn_igonre);
        mClear = (Button) findViewById(R.id.btn_clear);
    }

    private void initListener() {
        mIgnore.setOnClickListener(this);
        mClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons end the same way below. The caller receives BROWSING with an empty intent,
        // so it can tell that a button, and not the back or home path, closed the screen.
        switch (v.getId()) {
            case R.id.btn_igonre:
                ScanManager.getInstance().ignoreBrowserHistory();
                break;
            case R.id.btn_clear:
                ScanManager.getInstance().clearBrowserHistory();
                break;
        }
        setResult(BROWSING, new Intent());
        finish();
    }

    /**
     * One timestamp is shared by every row, so taps on any row are throttled together: a tap at
     * 5000 ms opens its URL, a tap on another row at 5800 ms is ignored (800 < 1000), and a tap at
     * 6000 ms opens again.
     */
    private long lastClickTime;
    public static final int BROWSING = 0x000021;

    public class BrowsingHistoryAdapter extends RecyclerView.Adapter<BrowsingHistoryAdapter.HistoryViewHolder> {
        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BrowsingHistoryActivity.this).inflate(R.layout.item_browsing_history, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            // The URL is captured as final for the click listener. Each rebind of a recycled
            // holder replaces the previous listener, so a row always opens its current URL.
            final String url = browsInfos.get(position).getUrl();
            holder.mIcon.setImageResource(R.drawable.browsing_history_icon);
            holder.mHistoryContent.setText(url);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - lastClickTime) >= 1000) {
                        lastClickTime = System.currentTimeMillis();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        // If no installed app handles the parsed URI, startActivity throws
                        // ActivityNotFoundException.
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return browsInfos.size();
        }

        class HistoryViewHolder extends RecyclerView.ViewHolder {
            ImageView mIcon;
            TextView mHistoryContent;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                mIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                mHistoryContent = (TextView) itemView.findViewById(R.id.tv_content);

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home-up arrow, closes the screen without setting a result,
        // unlike the two buttons.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
