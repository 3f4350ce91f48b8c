/*
 * Builds the device the scan tests share. resetSingletons runs first, then two signed packages are
 * installed. The virus database is prepared and given a black-list row for VIRUS_PKG, keyed by the
 * MD5 of its signature in hex. BrowserProvider is registered as "browser" and filled with four
 * rows, and a CACHE_SIZE blob is put in GOOD_PKG's cache folder. setUp is meant to run once per
 * test before any screen or manager is used, and file is also used alone to add storage files.
 */
package com.smart.shield.mgr;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import com.smart.shield.entity.info.VirusEntity;
import com.smart.shield.model.db.dao.BlackAppDao;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device the scan tests run on: two apps (one black-listed), a browser with three visited
 * pages, one bookmark and no searches, and a 1 MB cache folder on storage.
 */
public class ScanFixture {
    public static final String VIRUS_PKG = "com.example.bad";
    public static final String GOOD_PKG = "com.example.good";
    /**
     * 1024 × 1024 = 1,048,576 bytes.
     */
    public static final long CACHE_SIZE = 1024 * 1024;

    /**
     * The browser's history provider as the platform published it: tables bookmarks and
     * searches at content://browser.
     */
    public static class BrowserProvider extends ContentProvider {
        /**
         * An in-memory database, made by create(null), that lasts as long as this provider
         * instance.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY, url TEXT, title TEXT, bookmark INTEGER, date INTEGER)");
            db.execSQL("CREATE TABLE searches (_id INTEGER PRIMARY KEY, search TEXT, date INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert(uri.getLastPathSegment(), null, values);
            // Returns the table URI it was given rather than a row URI. The callers here ignore
            // it.
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getLastPathSegment(), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(uri.getLastPathSegment(), values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Drops the singletons that keep an earlier test's application.
     */
    public static void resetSingletons() throws Exception {
        // The open database is closed through the old instances before their fields are cleared.
        Context old = com.smart.shield.MyApp.getContext();
        if (old != null) {
            com.smart.shield.model.db.DBManager.getInstance(old).closeDatabase();
            com.smart.shield.model.db.AvlSQLiteOpenHelper.getInstance(old).close();
        }
        // Pairs of class name and static field. Each field is set to null by reflection, so the
        // next getInstance builds a fresh object.
        String[][] fields = {{"com.smart.shield.model.db.DBManager", "mInstance"},
                {"com.smart.shield.model.db.dao.AppInfoDao", "mInstance"},
                {"com.smart.shield.model.db.dao.AppHistoryDao", "mInstance"},
                {"com.smart.shield.model.db.AvlSQLiteOpenHelper", "mInstance"},
                {"com.smart.shield.mgr.ScanManager", "sInstance"}};
        for (String[] f : fields) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    public static void setUp(Context context) throws Exception {
        resetSingletons();
        install(context, VIRUS_PKG, "0a0b0c");
        install(context, GOOD_PKG, "0d0e0f");
        VirusDataManager.prepareDatabase(context);
        VirusEntity.BlackDbEntity row = new VirusEntity.BlackDbEntity();
        row.pkg = VIRUS_PKG;
        // Hex of the MD5 digest of the same signature bytes install gives VIRUS_PKG, so the
        // installed app and an APK carrying that signature both match this row.
        row.sign = app.guide.FileUtils.toHex(java.security.MessageDigest.getInstance("MD5").digest(new Signature("0a0b0c").toByteArray()));
        // The name the deep scan shows as the threat detail.
        row.vname = "Trojan.Test";
        new BlackAppDao(context).insertBlackEntity(Collections.singletonList(row));

        // Registered under the authority "browser", which is where the screens and bookmarkRows
        // query.
        BrowserProvider browser = Robolectric.setupContentProvider(BrowserProvider.class, "browser");
        for (int i = 0; i < 4; i++) {
            ContentValues values = new ContentValues();
            values.put("url", "http://site" + i + ".example/");
            // Rows 0 to 2 are visits dated 0, 1 and 2. Row 3 is the single bookmark.
            values.put("bookmark", i == 3 ? 1 : 0);
            values.put("date", i);
            browser.insert(Uri.parse("content://browser/bookmarks"), values);
        }

        file("Android/data/" + GOOD_PKG + "/cache/blob", CACHE_SIZE);
    }

    /**
     * Makes a file of size bytes, all zero, at the path on storage (its folders made too); returns it.
     */
    public static File file(String path, long size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Makes any missing folders first, since RandomAccessFile cannot create them.
        file.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        // setLength gives the file its size in one call instead of writing size bytes.
        raf.setLength(size);
        raf.close();
        return file;
    }

    public static void install(Context context, String pkg, String signHex) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[]{new Signature(signHex)};
        // The package also gets an ApplicationInfo carrying the same name, returned with it by the
        // package manager.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
