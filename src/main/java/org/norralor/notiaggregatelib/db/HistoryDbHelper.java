/*
 * Persists the history in one SQLite table through a process-wide helper. insert adds or replaces
 * by app and notification id, and update and the delete methods match on the same columns. loadAll
 * reads everything back sorted by post time. The PendingIntent is never stored, so loaded entries
 * have none.
 */
package org.norralor.notiaggregatelib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.norralor.notiaggregatelib.data.HistoryBean;

/**
 * The intercepted notifications, one row per app and notification id, so that the history
 * survives the process.
 */
public class HistoryDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "noti_aggregate.db";

    private static final String TABLE = "history";

    /**
     * One helper per process, built on the application context so that it holds no activity or
     * service.
     */
    private static HistoryDbHelper instance;

    /**
     * Synchronized so that two threads calling first at once cannot build two helpers.
     */
    public static synchronized HistoryDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private HistoryDbHelper(Context context) {
        // Schema version 1; onUpgrade does nothing, so raising the number would leave the existing
        // table unchanged.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE clause with ON CONFLICT REPLACE makes a second insert for the same app and
        // id, say id 7 of one package, delete the old row and add a new one with a new _id.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " packname TEXT NOT NULL, noti_id INTEGER NOT NULL, title TEXT, content TEXT,"
                + " post_time INTEGER NOT NULL, UNIQUE (packname, noti_id) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues toValues(HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("packname", bean.packname);
        values.put("noti_id", bean.id);
        values.put("title", bean.title);
        values.put("content", bean.content);
        values.put("post_time", bean.postTime);
        return values;
    }

    /** Adds the entry, replacing an earlier one of the same app and id. */
    public void insert(HistoryBean bean) {
        getWritableDatabase().insert(TABLE, null, toValues(bean));
    }

    /**
     * Overwrites the row with the bean's app and id; when there is no such row nothing changes,
     * and nothing is inserted.
     */
    public void update(HistoryBean bean) {
        getWritableDatabase().update(TABLE, toValues(bean), "packname = ? AND noti_id = ?",
                new String[]{bean.packname, String.valueOf(bean.id)});
    }

    public void deleteItem(String packname, int id) {
        getWritableDatabase().delete(TABLE, "packname = ? AND noti_id = ?",
                new String[]{packname, String.valueOf(id)});
    }

    public void deletePackage(String packname) {
        getWritableDatabase().delete(TABLE, "packname = ?", new String[]{packname});
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /** Every stored entry, newest first. */
    public List<HistoryBean> loadAll() {
        List<HistoryBean> list = new ArrayList<HistoryBean>();
        // The projection order fixes the column indexes 0 to 4 that are read below.
        Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"packname", "noti_id", "title", "content", "post_time"},
                null, null, null, null, "post_time DESC");
        try {
            while (cursor.moveToNext()) {
                HistoryBean bean = new HistoryBean();
                bean.packname = cursor.getString(0);
                bean.id = cursor.getInt(1);
                bean.title = cursor.getString(2);
                bean.content = cursor.getString(3);
                bean.postTime = cursor.getLong(4);
                list.add(bean);
            }
        } finally {
            // Runs in finally, so the cursor is closed even when reading a row throws.
            cursor.close();
        }
        return list;
    }
}
