/*
 * Keeps the on-device AVL virus database in step with the config server. prepareDatabase builds
 * the database file from a SQL asset the first time it is needed, and getLocalVersion always runs
 * it before asking DBManager for the open database's version. checkUpdate fetches the server's
 * version document on a TaskRunner thread and posts the body back to the main thread. A caller can
 * then hand that body to hasUpdate to compare the server's version with the local one.
 */
package com.smart.shield.mgr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.shield.AvlConstants;
import com.smart.shield.MyApp;
import com.smart.shield.model.db.DBManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import app.guide.PathUtils;
import app.guide.TaskRunner;
import mobi.norlevio.browserlibrary.LibConstants;

/**
 * The AVL virus database: creating it from the shipped schema and knowing its version.
 */
public class VirusDataManager {

    /**
     * The schema asset is run line by line, so each non-blank line must hold exactly one whole SQL
     * statement.
     */
    private static final String SCHEMA_ASSET = "avl/d_avl_exh.sql";

    /**
     * The config server's document of the latest virus database version, e.g. {"version": 3}.
     */
    public static String getVersionUrl() {
        return LibConstants.ServerUrls.configServerUrl + "/config?type=AVL";
    }

    /**
     * Receives checkUpdate's response body, or null when the request throws or the response is not
     * OK (200); it is always called on the main thread.
     */
    public interface ICallBack {
        void onServiceCallBack(String config);
    }

    /**
     * Creates the database file with its empty tables when it is absent, so the DAOs can open it.
     */
    public static synchronized void prepareDatabase(Context context) {
        // The file sits in an avl subfolder under the AVL config resource path and is named by
        // DBManager.AVL_DB_FILE.
        File file = new File(PathUtils.getResourcePath(context, AvlConstants.ResourceType.AVL_CONFIG)
                + "/avl/" + DBManager.AVL_DB_FILE);
        // An existing file is left alone whatever it holds, so the schema runs only when the file
        // is absent; synchronized keeps two callers from both finding it absent and both running
        // it.
        if (file.exists()) {
            return;
        }
        // SQLite does not create missing parent directories, so the avl folder is made first.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SCHEMA_ASSET)));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    db.execSQL(line);
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * The version of the virus database on the device; 0 for the shipped empty one.
     */
    public static int getLocalVersion(Context context) {
        // Creating the file first means a fresh install reads the schema database, whose SQLite
        // user version is 0 unless the schema sets it.
        prepareDatabase(context);
        SQLiteDatabase db = DBManager.getInstance(context).getDatabase();
        // A null database counts as version 0, so hasUpdate then treats any positive server
        // version as newer.
        return db == null ? 0 : db.getVersion();
    }

    /**
     * Asks the server for its version document and answers on the main thread, with null when
     * the request fails.
     */
    public static void checkUpdate(Context context, final ICallBack callBack) {
        // The Handler is bound to the main looper here, so the callback runs on the UI thread
        // whichever thread calls checkUpdate.
        final Handler handler = new Handler(Looper.getMainLooper());
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    // Connect and read each time out after 10000 ms, so an unreachable server ends
                    // the task instead of holding the worker.
                    HttpRequest request = HttpRequest.get(getVersionUrl()).connectTimeout(10000).readTimeout(10000);
                    if (request.ok()) {
                        body = request.body();
                    }
                } catch (HttpRequest.HttpRequestException e) {
                    e.printStackTrace();
                }
                // The inner Runnable can only capture a final variable, so the body is copied into
                // one.
                final String config = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onServiceCallBack(config);
                    }
                });
            }
        });
    }

    /**
     * Whether the server's version is newer than the device's.
     */
    public static boolean hasUpdate(String config) {
        if (config == null) {
            return false;
        }
        try {
            JsonObject json = new JsonParser().parse(config).getAsJsonObject();
            // Example: {"version": 3} against a local version of 2 gives true, while a local
            // version of 3 or more gives false.
            return json.get("version").getAsInt() > getLocalVersion(MyApp.getContext());
        } catch (RuntimeException e) {
            return false;
        }
    }
}
