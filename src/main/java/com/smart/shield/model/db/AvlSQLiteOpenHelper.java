/*
 * Opens the app's avl_app.db through one process-wide helper and creates the app info and app
 * history tables from their classes' CREATE_TABLE text when the file is first made.
 */
package com.smart.shield.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database of scan records (the AVL virus data itself is DBManager's file).
 */
public class AvlSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "avl_app.db";
    private static final int DB_VERSION = 1;

    /**
     * Shared by every caller once getInstance has created it; the synchronized getter keeps two
     * threads from each building one.
     */
    private static AvlSQLiteOpenHelper mInstance;

    public static synchronized AvlSQLiteOpenHelper getInstance(Context context) {
        if (mInstance == null) {
            // The application context is kept, so the singleton holds no reference to an Activity.
            mInstance = new AvlSQLiteOpenHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    private AvlSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AppInfoDatabase.CREATE_TABLE);
        db.execSQL(AppHistoryDatabase.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
