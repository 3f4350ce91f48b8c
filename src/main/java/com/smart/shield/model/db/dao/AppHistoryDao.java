/*
 * A singleton facade that forwards app history reads and writes to an AppHistoryDatabase built on
 * the shared AvlSQLiteOpenHelper. init must run before any other method, because mDataBase stays
 * null until then. The forwarding methods are synchronized on the instance, so calls reach the
 * database one at a time.
 */
package com.smart.shield.model.db.dao;

import android.content.Context;

import com.smart.shield.entity.info.AppHistoryEntity;
import com.smart.shield.model.db.AppHistoryDatabase;
import com.smart.shield.model.db.AvlSQLiteOpenHelper;

import java.util.List;

public class AppHistoryDao {
    private static AppHistoryDao mInstance;
    AppHistoryDatabase mDataBase;
    Context mContext;

    private AppHistoryDao(Context context) {
        this.mContext = context;
    }

    /**
     * Not synchronized; the first caller's context is stored exactly as given.
     */
    public static AppHistoryDao getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppHistoryDao(context);
        }
        return mInstance;
    }

    /**
     * Each call replaces mDataBase with a new wrapper.
     */
    public void init() {
        mDataBase = new AppHistoryDatabase(AvlSQLiteOpenHelper.getInstance(mContext));
    }

    public synchronized List<AppHistoryEntity> getHistoryData() {
        return mDataBase.getHistoryData();
    }

    public synchronized void updateOrInsertItem(AppHistoryEntity history) {
        mDataBase.addOrUpdateItem(history);
    }

    /**
     * 更新应用历史记录
     */
    public synchronized void updateHistory(AppHistoryEntity info) {
        mDataBase.updateItem(info);
    }

    /**
     * 添加应用历史记录
     */
    public synchronized void addHistory(AppHistoryEntity info) {
        mDataBase.addItem(info);
    }

    public synchronized AppHistoryEntity getHistoryBean(String pkg, int type) {
        return mDataBase.getHistoryBean(pkg, type);
    }

}
