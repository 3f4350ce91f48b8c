/*
 * Answers whether packages are on the white list held in table t_avl_w of the DBManager database.
 * isSecurity checks one package: it treats the app's own package as white and caches each database
 * answer in mWhiteMaps as 1 or 0. queryByPkgs filters a list with one IN query and ignores the
 * cache. remove deletes the package's rows and drops its cached answer.
 */
package com.smart.shield.model.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.shield.model.db.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.guide.Logger;

public class WhiteAppDao {
    public final String TB = "t_avl_w";

    public final String KEY_WID = "wid";
    public final String KEY_PKG = "pkg";

    Context mContext = null;

    /**
     * A value of 1 means white and 0 means not white; an absent key means the package has not been
     * looked up yet.
     */
    Map<String, Integer> mWhiteMaps = new HashMap<String, Integer>();

    public WhiteAppDao(Context context) {
        this.mContext = context;
    }

    /**
     * 是否安全应用
     *
     * @param pkg 包名
     * @return 返回是否是安全应用
     */
    public boolean isSecurity(String pkg) {
        boolean isWhite = true;

        // The app's own package is compared ignoring case and never reaches the database.
        if (mContext.getPackageName().equalsIgnoreCase(pkg)) {
            return true;
        }

        Integer value = mWhiteMaps.get(pkg);
        if (value == null) {
            // Starts at false, so a missing database reports not white without caching anything,
            // and a failed query also reports not white.
            isWhite = false;

            SQLiteDatabase db = DBManager.getInstance(mContext).getDatabase();
            if (db == null) {
            } else {
                String[] columns = new String[]{KEY_WID};
                String selection = KEY_PKG + "=?";
                String[] selectionArgs = new String[]{pkg};
                try {
                    Cursor cursor = db.query(TB, columns, selection, selectionArgs, null, null, null);
                    // Any matching row counts as white; the wid column is selected but never read.
                    if (cursor != null && cursor.getCount() > 0) {
                        isWhite = true;
                        mWhiteMaps.put(pkg, 1);
                        Logger.log(":isSecurity" + pkg);
                    } else {
                        mWhiteMaps.put(pkg, 0);
                    }
                    cursor.close();
                } catch (Exception e) {
                    isWhite = false;
                }
            }
        } else {
            // A cached 1 gives true and a cached 0 gives false.
            isWhite = value == 0 ? false : true;
        }

        return isWhite;
    }

    /**
     * 获取指定包名中的白名单应用
     */
    public List<String> queryByPkgs(List<String> pkgs) {
        List<String> whitePkgs = new ArrayList<String>();
        SQLiteDatabase db = DBManager.getInstance(mContext).getDatabase();
        if (db != null) {
            // For packages a and b'c this builds ('a','b''c').
            String inList = "(";
            for (String pkg : pkgs) {
                // 转义单引号，防止 SQL 注入
                inList += "'" + String.valueOf(pkg).replace("'", "''") + "',";
            }
            // Drops the trailing comma before closing the list; an empty list stays "()".
            if (inList.endsWith(",")) {
                inList = inList.substring(0, inList.length() - 1);
            }
            inList += ")";
            Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s in "
                    , TB, KEY_PKG) + inList, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    whitePkgs.add(cursor.getString(cursor.getColumnIndex(KEY_PKG)));
                }
                cursor.close();
            }
        }
        return whitePkgs;
    }

    /**
     * Takes the package off the white list.
     */
    public void remove(String pkg) {
        SQLiteDatabase db = DBManager.getInstance(mContext).getDatabase();
        if (db != null) {
            // Deletes every row for the package. The cache entry is removed even when no database
            // is open, so the next isSecurity asks the database again.
            db.delete(TB, KEY_PKG + "=?", new String[]{pkg});
        }
        mWhiteMaps.remove(pkg);
    }
}
