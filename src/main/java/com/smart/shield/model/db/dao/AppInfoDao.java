/*
 * Caches app scan records in front of an AppInfoDatabase, keyed by the string
 * AppInfoDatabase.getAppInfoKey builds from package, version code and file type. init loads all
 * installed-app rows into mAllApps and must run before the other methods. Lookups check the cache
 * first and fall back to the database, and writes update both. A second map, mRecentApps, holds
 * one record per package name for queryRecentAppBypkgAndExcludeVersion. The batch updaters hand
 * their loops to TaskRunner and pass each item through updateItemStatusAndType.
 */
package com.smart.shield.model.db.dao;

import android.content.Context;
import android.text.TextUtils;

import com.smart.shield.entity.info.AppDbEntity;
import com.smart.shield.entity.info.AppInfo;
import com.smart.shield.model.db.AppInfoDatabase;
import com.smart.shield.model.db.AvlSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.guide.TaskRunner;

public class AppInfoDao {

    private static AppInfoDao mInstance;

    AppInfoDatabase mDataBase;
    Context mContext;

    /**
     * Keyed by the composite key; init replaces the whole map.
     */
    private Map<String, AppDbEntity> mAllApps = new HashMap<String, AppDbEntity>();
    /**
     * Keyed by package name alone, so one entry stands for every version and file type of that
     * package.
     */
    private Map<String, AppDbEntity> mRecentApps = new HashMap<String, AppDbEntity>();

    private AppInfoDao(Context context) {
        this.mContext = context;
    }

    public static AppInfoDao getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppInfoDao(context);
        }
        return mInstance;
    }

    /**
     * Counts only cached records: rows loaded by init plus those added or fetched since.
     */
    public int getScanTotalNum() {
        return mAllApps == null ? 0 : mAllApps.size();
    }

    public void init() {
        // A null query result is replaced by an empty map, so later get and put calls never hit
        // null.
        mDataBase = new AppInfoDatabase(AvlSQLiteOpenHelper.getInstance(mContext));
        // 所有的应用
        mAllApps = mDataBase.queryAllInstalledApp();
        if (mAllApps == null)
            mAllApps = new HashMap<String, AppDbEntity>();
    }

    /**
     * 某个时间后，扫描过的应用
     */
    public synchronized int queryCountAppByTime(long time) {
        return mDataBase.queryCountAppByTime(time);
    }

    /**
     * 根据包名获取数据库实体
     *
     * @param pkg 包名
     * @return 返回数据实体对象
     */
    public AppDbEntity getAppDbEntity(String pkg, int version, int fileType) {
        // A cache miss goes to the database. A hit from either source is stored under the key,
        // while a miss in both returns null and caches nothing.
        String key = AppInfoDatabase.getAppInfoKey(pkg, version, fileType);
        AppDbEntity entity = mAllApps.get(key);
        if (entity == null) {
            entity = mDataBase.queryAppByPkg(pkg, version, fileType);
        }
        if (entity != null) {
            mAllApps.put(key, entity);
        }
        return entity;
    }

    public synchronized void updateOrInsertItem(AppInfo info) {
        AppDbEntity entity;
        // Existence decides between insert and update. Both branches map info the same way, and
        // the fresh entity replaces whatever the cache held.
        if (getAppDbEntity(info.getPackageName(), info.getAppVersionCode(), info.getFileType()) == null) {
            entity = AppInfo.map2AppDbEntity(info);
            mDataBase.addItem(entity);
        } else {
            entity = AppInfo.map2AppDbEntity(info);
            mDataBase.updateItem(entity);
        }
        String key = AppInfoDatabase.getAppInfoKey(info.getPackageName(), info.getAppVersionCode(), info.getFileType());
        mAllApps.put(key, entity);
    }

    /**
     * 更新应用状态与类型
     *
     * @return 是否有改动
     */
    public synchronized boolean updateItemStatusAndType(AppInfo info) {
        // Returns true for a new record and for a changed one. It returns false only when status,
        // check status and type all match the stored record.
        boolean changed = true;
        AppDbEntity entity = getAppDbEntity(info.getPackageName(), info.getAppVersionCode(), info.getFileType());
        if (entity == null) {
            // add
            entity = AppInfo.map2AppDbEntity(info);
            mDataBase.addItem(entity);
            // The AppInfo result is ignored. Because the row was already added above, the call
            // only fills mRecentApps for this package when it has no entry yet.
            queryRecentAppBypkgAndExcludeVersion(info.getPackageName(), info.getAppVersionCode(), info.getFileType());
            String key = AppInfoDatabase.getAppInfoKey(entity.getPackageName(), entity.getAppVersionCode(), info.getFileType());
            mAllApps.put(key, entity);
        } else if (entity.getStatus() == info.getStatus() && entity.getCheckStatus() == info.getCheckStatus()
                && entity.getType() == info.getType()) {
            // nothing changed
            changed = false;
        } else {
            // Sets the three fields on the cached object itself. mRecentApps then points at this
            // record, so the per-package cache holds the most recently changed version.
            entity.setStatus(info.getStatus());
            entity.setCheckStatus(info.getCheckStatus());
            entity.setType(info.getType());
            mDataBase.updateItemStatusAndType(entity);
            // 更新
            mRecentApps.put(entity.getPackageName(), entity);

            String key = AppInfoDatabase.getAppInfoKey(entity.getPackageName(), entity.getAppVersionCode(), entity.getFileType());
            mAllApps.put(key, entity);
        }
        return changed;
    }

    /**
     * The lock covers only handing off the Runnable. The loop takes the lock again for each item
     * through updateItemStatusAndType, and the per-item change flags are discarded.
     */
    public synchronized void updateAllStatusAndType(final Map<String, AppInfo> appInfos) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                Iterator<AppInfo> it = appInfos.values().iterator();
                while (it.hasNext()) {
                    AppInfo next = it.next();
                    updateItemStatusAndType(next);
                }
            }
        });
    }

    /**
     * Runs the same per-item loop over a list, without locking on entry.
     */
    public void updateAppState(final List<AppInfo> appInfos) {
        TaskRunner.execute(new Runnable() {

            @Override
            public void run() {
                Iterator<AppInfo> it = appInfos.iterator();
                while (it.hasNext()) {
                    AppInfo next = it.next();
                    updateItemStatusAndType(next);
                }
            }
        });
    }

    /**
     * 根据包名查询忽略的应用信息
     */
    public synchronized AppInfo queryIgnoreInstalledAppByPkg(String pkg) {
        // The row passes straight through AppInfo.map2AppInfo, including when no row is found.
        return AppInfo.map2AppInfo(mDataBase.queryIgnoreAppByPkg(pkg));
    }

    /**
     * 根据应用状态查询应用
     */
    public synchronized Map<String, AppInfo> queryAppByState(int status) {
        return mDataBase.queryAppByState(status);
    }

    /**
     * 查询同包名、排除指定版本的最近应用记录
     */
    public synchronized AppInfo queryRecentAppBypkgAndExcludeVersion(String pkg, int oldVersion, int fileType) {
        // A null or empty package returns null without touching either cache.
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }

        // A cached entry wins whatever oldVersion and fileType are. For example, after a call with
        // version 5 fills the entry, a call with version 7 for the same package returns that
        // cached record.
        AppDbEntity appDbEntity = mRecentApps.get(pkg);
        if (appDbEntity == null) {
            appDbEntity = mDataBase.queryRecentAppBypkgAndExcludeVersion(pkg, oldVersion, fileType);
            if (appDbEntity != null) {
                mRecentApps.put(pkg, appDbEntity);
            } else {
                /*没有查到时取该版本的记录*/
                appDbEntity = getAppDbEntity(pkg, oldVersion, fileType);
                // A null fallback is stored too. Since get then returns null, the next call
                // queries the database again.
                mRecentApps.put(pkg, appDbEntity);
            }
        }
        return AppInfo.map2AppInfo(appDbEntity);
    }

    public synchronized boolean updateItemFilePath(AppInfo info) {
        // Returns true only when a row was added or its stored path changed. An empty path in info
        // does nothing.
        boolean changed = false;
        if (!TextUtils.isEmpty(info.getFilePath())) {
            AppDbEntity entity = getAppDbEntity(info.getPackageName(), info.getAppVersionCode(), info.getFileType());
            if (entity == null) {
                // add
                entity = AppInfo.map2AppDbEntity(info);
                mDataBase.addItem(entity);

                String key = AppInfoDatabase.getAppInfoKey(entity.getPackageName(), entity.getAppVersionCode(), entity.getFileType());
                mAllApps.put(key, entity);
                changed = true;
            } else {
                // A null stored path counts as "", so any non-empty new path is a change. The
                // comparison ignores case, so "/A.apk" against "/a.apk" is no change.
                String filePath = entity.getFilePath();
                if (TextUtils.isEmpty(filePath)) {
                    filePath = "";
                }
                if (!filePath.equalsIgnoreCase(info.getFilePath())) {
                    // The cached object is updated before the row is written, so the cache and the
                    // row end up with the same path.
                    entity.setFilePath(info.getFilePath());

                    String key = AppInfoDatabase.getAppInfoKey(entity.getPackageName(), entity.getAppVersionCode(), entity.getFileType());
                    mAllApps.put(key, entity);
                    mDataBase.updateItemFilePath(entity);
                    changed = true;
                }
            }
        }
        return changed;
    }

}
