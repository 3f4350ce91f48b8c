/*
 * Keeps one process-wide SQLiteDatabase handle opened from a file under the config resource path
 * that PathUtils gives. getDatabase opens it lazily when the handle is null or closed, and
 * updateDataBase closes it and opens it again. A missing file or a failed open leaves database
 * null, so callers must check the returned handle for null. Getting, opening and closing all
 * synchronize on the instance.
 */
package com.smart.shield.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.smart.shield.AvlConstants;

import app.guide.PathUtils;
import app.guide.FileUtils;

/**
 * 应用数据库管理类
 */


public class DBManager {
    static String FILE_NAME = "DBManager";
    private static DBManager mInstance;
    public static final String AVL_DB_FILE = "d_avl_exh";

    /**
     * Creates the single instance on first use, bound to the application context rather than the
     * caller's context. Later calls ignore their context argument.
     */
    public static synchronized DBManager getInstance(Context context) {
        synchronized (FILE_NAME) {
            if (mInstance == null) {
                mInstance = new DBManager(context.getApplicationContext());
            }
        }
        return mInstance;
    }

    public SQLiteDatabase database;

    private DBManager(Context context) {
        this.context = context;
    }

    private Context context;

    /**
     * Returns null when the file is missing or opening failed.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            openDatabase();
        }
        return database;
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * 数据库路径，文件不存在时返回 null
     */
    private String getDbPath() {
        // Builds the path as the resource directory plus "/avl/" plus AVL_DB_FILE. The file is
        // only checked here, never created.
        String filePath = PathUtils.getResourcePath(context, AvlConstants.ResourceType.AVL_CONFIG)
                + "/avl/" + AVL_DB_FILE;

        if (!FileUtils.exists(filePath)) {
            return null;
        }
        return filePath;
    }

    public void updateDataBase() {
        if (database != null && database.isOpen()) {
            closeDatabase();
        }
        openDatabase();
    }

    /**
     * Returns true when the handle was already open or has just been opened. It returns false when
     * no file is found or the open throws.
     */
    public synchronized boolean openDatabase() {
        boolean result = true;
        try {
            if (database == null || !database.isOpen()) {
                String path = getDbPath();
                if (TextUtils.isEmpty(path))  {
                    // When the handle is null or already closed, closeDatabase only resets it to
                    // null.
                    closeDatabase();
                    result = false;
                } else  {
                    database = SQLiteDatabase.openOrCreateDatabase(path, null);
                }
            }
        } catch (Exception io) {
            // On any exception the handle is dropped, so the next getDatabase tries to open it
            // again.
            Log.e("Database", "IO exception");
            io.printStackTrace();
            closeDatabase();
            return false;
        }
        return result;
    }

    public synchronized void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }
}
