/*
 * Stores scan results per app in the helper's database, one row per package, version code and file
 * type. queryMap and queryOne run the queries and turn rows into AppDbEntity through
 * mappingCursor. Writes go through toValues or smaller ContentValues, and most of them stamp the
 * time column with the current clock. queryCountAppByTime and the latest-first queries filter or
 * sort on that column. Returned maps are keyed by getAppInfoKey, so callers look records up by the
 * same three fields.
 */
package com.smart.shield.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.shield.AvlConstants;
import com.smart.shield.entity.info.AppDbEntity;
import com.smart.shield.entity.info.AppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Table of scanned apps: one row per package, version and file type.
 */
public class AppInfoDatabase {
    static final String TB = "t_app_info";
    static final String KEY_PKG = "pkg";
    static final String KEY_VERSION = "version";
    static final String KEY_FILE_TYPE = "file_type";
    static final String KEY_STATUS = "status";
    static final String KEY_CHECK_STATUS = "check_status";
    static final String KEY_TYPE = "type";
    static final String KEY_PATH = "path";
    static final String KEY_TIME = "time";

    /**
     * Because the version code is part of the key, a package at a new version code gets a new row
     * and the old version's row stays.
     */
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TB + " (" + KEY_PKG + " TEXT NOT NULL, "
            + KEY_VERSION + " INTEGER, " + KEY_FILE_TYPE + " INTEGER, " + KEY_STATUS + " INTEGER, "
            + KEY_CHECK_STATUS + " INTEGER, " + KEY_TYPE + " INTEGER, " + KEY_PATH + " TEXT, " + KEY_TIME
            + " INTEGER, PRIMARY KEY (" + KEY_PKG + ", " + KEY_VERSION + ", " + KEY_FILE_TYPE + "))";

    /**
     * Where clause for a single row by its full key; rowArgs supplies the three arguments in this
     * order.
     */
    private static final String ROW = KEY_PKG + "=? AND " + KEY_VERSION + "=? AND " + KEY_FILE_TYPE + "=?";

    private final AvlSQLiteOpenHelper helper;

    public AppInfoDatabase(AvlSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Example: package com.a, version 12 and file type 1 give "com.a|12|1". The key is built only
     * for map lookups and is never stored.
     */
    public static String getAppInfoKey(String pkg, int version, int fileType) {
        return pkg + "|" + version + "|" + fileType;
    }

    private static String[] rowArgs(String pkg, int version, int fileType) {
        return new String[]{pkg, String.valueOf(version), String.valueOf(fileType)};
    }

    private static AppDbEntity mappingCursor(Cursor c) {
        AppDbEntity e = new AppDbEntity();
        e.setPackageName(c.getString(c.getColumnIndex(KEY_PKG)));
        e.setAppVersionCode(c.getInt(c.getColumnIndex(KEY_VERSION)));
        e.setFileType(c.getInt(c.getColumnIndex(KEY_FILE_TYPE)));
        e.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
        e.setCheckStatus(c.getInt(c.getColumnIndex(KEY_CHECK_STATUS)));
        e.setType(c.getInt(c.getColumnIndex(KEY_TYPE)));
        e.setFilePath(c.getString(c.getColumnIndex(KEY_PATH)));
        e.setTime(c.getLong(c.getColumnIndex(KEY_TIME)));
        return e;
    }

    private Map<String, AppDbEntity> queryMap(String selection, String[] args) {
        Map<String, AppDbEntity> map = new HashMap<String, AppDbEntity>();
        Cursor c = helper.getReadableDatabase().query(TB, null, selection, args, null, null, null);
        while (c.moveToNext()) {
            AppDbEntity e = mappingCursor(c);
            // Rows are keyed by their primary-key fields, so no two rows share a map key and none
            // is overwritten.
            map.put(getAppInfoKey(e.getPackageName(), e.getAppVersionCode(), e.getFileType()), e);
        }
        c.close();
        return map;
    }

    private AppDbEntity queryOne(String selection, String[] args, String orderBy) {
        // The limit of 1 keeps the first row after ordering. With a null orderBy the full-key
        // query matches at most one row anyway.
        Cursor c = helper.getReadableDatabase().query(TB, null, selection, args, null, null, orderBy, "1");
        AppDbEntity e = c.moveToNext() ? mappingCursor(c) : null;
        c.close();
        return e;
    }

    public Map<String, AppDbEntity> queryAllInstalledApp() {
        return queryMap(KEY_FILE_TYPE + "=?", new String[]{String.valueOf(AvlConstants.FILE_TYPE_INSTALLED)});
    }

    /**
     * How many records were written after the given time.
     */
    public int queryCountAppByTime(long time) {
        // Time holds the millisecond clock of the row's last stamped write, so this counts rows
        // added or updated after the given time, not only new ones.
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TB + " WHERE " + KEY_TIME + ">?",
                new String[]{String.valueOf(time)});
        // COUNT(*) always returns one row; the 0 only covers an empty cursor.
        int count = c.moveToNext() ? c.getInt(0) : 0;
        c.close();
        return count;
    }

    public AppDbEntity queryAppByPkg(String pkg, int version, int fileType) {
        return queryOne(ROW, rowArgs(pkg, version, fileType), null);
    }

    private ContentValues toValues(AppDbEntity e) {
        ContentValues values = new ContentValues();
        values.put(KEY_PKG, e.getPackageName());
        values.put(KEY_VERSION, e.getAppVersionCode());
        values.put(KEY_FILE_TYPE, e.getFileType());
        values.put(KEY_STATUS, e.getStatus());
        values.put(KEY_CHECK_STATUS, e.getCheckStatus());
        values.put(KEY_TYPE, e.getType());
        values.put(KEY_PATH, e.getFilePath());
        // The entity's own time is ignored: each write records when it happened, and the DESC
        // orderings below rely on that.
        values.put(KEY_TIME, System.currentTimeMillis());
        return values;
    }

    public void addItem(AppDbEntity e) {
        // CONFLICT_REPLACE removes any row with the same key before inserting, so addItem also
        // overwrites an existing record in full.
        helper.getWritableDatabase().insertWithOnConflict(TB, null, toValues(e), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateItem(AppDbEntity e) {
        // Only a row that already exists under the entity's key is changed; otherwise nothing is
        // written.
        helper.getWritableDatabase().update(TB, toValues(e), ROW,
                rowArgs(e.getPackageName(), e.getAppVersionCode(), e.getFileType()));
    }

    /**
     * Status, check status, type and time change while the stored path stays as it was.
     */
    public void updateItemStatusAndType(AppDbEntity e) {
        ContentValues values = new ContentValues();
        values.put(KEY_STATUS, e.getStatus());
        values.put(KEY_CHECK_STATUS, e.getCheckStatus());
        values.put(KEY_TYPE, e.getType());
        values.put(KEY_TIME, System.currentTimeMillis());
        helper.getWritableDatabase().update(TB, values, ROW,
                rowArgs(e.getPackageName(), e.getAppVersionCode(), e.getFileType()));
    }

    /**
     * Only the path changes and time is kept, so this write does not count for queryCountAppByTime
     * or move the record in the latest-first orderings.
     */
    public void updateItemFilePath(AppDbEntity e) {
        ContentValues values = new ContentValues();
        values.put(KEY_PATH, e.getFilePath());
        helper.getWritableDatabase().update(TB, values, ROW,
                rowArgs(e.getPackageName(), e.getAppVersionCode(), e.getFileType()));
    }

    /**
     * The installed app's latest record that the user chose to ignore.
     */
    public AppDbEntity queryIgnoreAppByPkg(String pkg) {
        // Newest first with a limit of one, so among several ignored versions of the package the
        // one written last is returned; null when none is ignored.
        return queryOne(KEY_PKG + "=? AND " + KEY_FILE_TYPE + "=? AND " + KEY_CHECK_STATUS + "=?",
                new String[]{pkg, String.valueOf(AvlConstants.FILE_TYPE_INSTALLED),
                        String.valueOf(AvlConstants.CHECK_STATUS_IGNORED)}, KEY_TIME + " DESC");
    }

    /**
     * Keys come from getAppInfoKey through queryMap, and each value is converted by
     * AppInfo.map2AppInfo.
     */
    public Map<String, AppInfo> queryAppByState(int status) {
        Map<String, AppInfo> map = new HashMap<String, AppInfo>();
        for (Map.Entry<String, AppDbEntity> entry : queryMap(KEY_STATUS + "=?",
                new String[]{String.valueOf(status)}).entrySet()) {
            map.put(entry.getKey(), AppInfo.map2AppInfo(entry.getValue()));
        }
        return map;
    }

    /**
     * The latest record of the package at any other version.
     */
    public AppDbEntity queryRecentAppBypkgAndExcludeVersion(String pkg, int version, int fileType) {
        // Example: with versions 10 and 11 stored, asking with 12 returns whichever of them was
        // written last, and asking with 11 returns 10; null when the package has no other version.
        return queryOne(KEY_PKG + "=? AND " + KEY_VERSION + "<>? AND " + KEY_FILE_TYPE + "=?",
                rowArgs(pkg, version, fileType), KEY_TIME + " DESC");
    }
}
