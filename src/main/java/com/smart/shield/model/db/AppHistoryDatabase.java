/*
 * Reads and writes the app history table in the helper's database, keyed by package name and type
 * together. Rows become AppHistoryEntity objects through mappingCursor and go back through
 * toValues. addOrUpdateItem chooses between insert and update by looking the key up first.
 * AvlSQLiteOpenHelper runs CREATE_TABLE when it creates the database.
 */
package com.smart.shield.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.smart.shield.entity.info.AppHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Table of app history: one row per package and type.
 */
public class AppHistoryDatabase {
    static final String TB = "t_app_history";
    static final String KEY_PKG = "pkg";
    static final String KEY_TYPE = "type";
    static final String KEY_TIME = "time";

    /**
     * The composite primary key allows one row per package per type; inserting the same pair again
     * makes insert return -1 and write nothing.
     */
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TB + " (" + KEY_PKG + " TEXT NOT NULL, "
            + KEY_TYPE + " INTEGER, " + KEY_TIME + " INTEGER, PRIMARY KEY (" + KEY_PKG + ", " + KEY_TYPE + "))";

    /**
     * Where clause shared by the lookup and the update; its arguments are the package name, then
     * the type as text.
     */
    private static final String ROW = KEY_PKG + "=? AND " + KEY_TYPE + "=?";

    private final AvlSQLiteOpenHelper helper;

    public AppHistoryDatabase(AvlSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Columns are looked up by name, so the mapping holds for any column order the query returns.
     */
    private static AppHistoryEntity mappingCursor(Cursor c) {
        AppHistoryEntity e = new AppHistoryEntity();
        e.setPackageName(c.getString(c.getColumnIndex(KEY_PKG)));
        e.setType(c.getInt(c.getColumnIndex(KEY_TYPE)));
        e.setTime(c.getLong(c.getColumnIndex(KEY_TIME)));
        return e;
    }

    public List<AppHistoryEntity> getHistoryData() {
        List<AppHistoryEntity> list = new ArrayList<AppHistoryEntity>();
        Cursor c = helper.getReadableDatabase().query(TB, null, null, null, null, null, null);
        while (c.moveToNext()) {
            list.add(mappingCursor(c));
        }
        c.close();
        return list;
    }

    public AppHistoryEntity getHistoryBean(String pkg, int type) {
        Cursor c = helper.getReadableDatabase().query(TB, null, ROW, new String[]{pkg, String.valueOf(type)},
                null, null, null);
        // The primary key lets at most one row match; the result is null when none does.
        AppHistoryEntity e = c.moveToNext() ? mappingCursor(c) : null;
        c.close();
        return e;
    }

    private ContentValues toValues(AppHistoryEntity e) {
        ContentValues values = new ContentValues();
        values.put(KEY_PKG, e.getPackageName());
        values.put(KEY_TYPE, e.getType());
        values.put(KEY_TIME, e.getTime());
        return values;
    }

    public void addOrUpdateItem(AppHistoryEntity e) {
        // Example: saving package and type 2 the first time inserts a row, and saving it again
        // with a new time updates that one row's time.
        if (getHistoryBean(e.getPackageName(), e.getType()) == null) {
            addItem(e);
        } else {
            updateItem(e);
        }
    }

    public void addItem(AppHistoryEntity e) {
        helper.getWritableDatabase().insert(TB, null, toValues(e));
    }

    /**
     * All three columns are rewritten, pkg and type with the same values they matched on; if the
     * pair was never added, no row matches and nothing is written.
     */
    public void updateItem(AppHistoryEntity e) {
        helper.getWritableDatabase().update(TB, toValues(e), ROW,
                new String[]{e.getPackageName(), String.valueOf(e.getType())});
    }
}
