/*
 * Reads and writes rows of table t_avl_exl (pkg, exh, name) in the database DBManager opens,
 * mapping each row to a VirusEntity.BlackDbEntity. batchQuery and queryAll fetch rows with raw SQL
 * and return an empty list when no database is open. insertBlackEntity writes a list in one
 * transaction. queryBlackDbEntityBySign looks up one row and caches it in mBlackDbEntitys by sign,
 * and inserts here do not touch that cache.
 */
package com.smart.shield.model.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.shield.entity.info.VirusEntity;
import com.smart.shield.model.db.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackAppDao {
    public final String TB = "t_avl_exl";

    public static final String KEY_PKG = "pkg";
    public static final String KEY_EXH = "exh";
    public static final String KEY_EXNAME = "name";

    /**
     * Keyed by sign only, although the lookup that fills it also matches on package.
     */
    Map<String, VirusEntity.BlackDbEntity> mBlackDbEntitys;
    Context mContext;

    public BlackAppDao(Context context) {
        this.mContext = context;
        mBlackDbEntitys = new HashMap<String, VirusEntity.BlackDbEntity>();
    }

    /**
     * Expects all three columns in the cursor, which holds for SELECT * and for the three-column
     * query below.
     */
    protected VirusEntity.BlackDbEntity mappingCursor(Cursor cursor) {
        VirusEntity.BlackDbEntity entity = new VirusEntity.BlackDbEntity();
        entity.pkg = cursor.getString(cursor.getColumnIndex(KEY_PKG));
        entity.sign = cursor.getString(cursor.getColumnIndex(KEY_EXH));
        entity.vname = cursor.getString(cursor.getColumnIndex(KEY_EXNAME));
        return entity;
    }

    /**
     * The signs are matched against the exh column. Any exception,
     * including from an empty list, is swallowed and the list collected so far is returned.
     */
    public List<VirusEntity.BlackDbEntity> batchQuery(List<String> signs) {
        List<VirusEntity.BlackDbEntity> entities = new ArrayList<VirusEntity.BlackDbEntity>();
        try {
            SQLiteDatabase db = DBManager.getInstance(mContext).getDatabase();
            if (db != null) {
                // Builds a literal list with each quote doubled. For signs a and b'c it gives
                // ('a','b''c'), and String.valueOf turns a null sign into 'null'.
                String inList = "(";
                for (String sign : signs) {
                    // 转义单引号，防止 SQL 注入
                    inList += "'" + String.valueOf(sign).replace("'", "''") + "',";
                }
                // Strips the comma after the last item.
                inList = inList.substring(0, inList.length() - 1);
                inList += ")";
                Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s in "
                        , TB, KEY_EXH) + inList, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        VirusEntity.BlackDbEntity entity = mappingCursor(cursor);
                        if (entity != null) {
                            entities.add(entity);
                        }
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        return entities;
    }


    /**
     * Returns true once the transaction has ended. It returns false when the database is null, the
     * list is empty, or anything throws.
     */
    public boolean insertBlackEntity(List<VirusEntity.BlackDbEntity> blacks) {
        boolean inserted = false;
        try {
            SQLiteDatabase db = DBManager.getInstance(mContext).getDatabase();
            if (db == null) {
            } else if (blacks.size() == 0) {
            } else {
                db.beginTransaction();
                try {
                    for (int i = 0; i < blacks.size(); i++) {
                        VirusEntity.BlackDbEntity entity = blacks.get(i);
                        ContentValues values = new ContentValues();
                        values.put(KEY_PKG, entity.pkg);
                        values.put(KEY_EXNAME, entity.vname);
                        values.put(KEY_EXH, entity.sign);
                        // Updates by sign first and inserts only when no row matched, so a sign
                        // present in several rows updates all of them. The REPLACE insert settles
                        // any unique-constraint clash on the new row.
                        int updatedCount = db.update(TB, values, KEY_EXH
                                + "=?", new String[]{entity.sign});
                        if (updatedCount <= 0) {
                            db.insertWithOnConflict(TB, null, values,
                                    SQLiteDatabase.CONFLICT_REPLACE);
                        }
                    }
                    // Reached only after every row is written; otherwise endTransaction rolls the
                    // writes back.
                    db.setTransactionSuccessful();
                } finally {
                    // A failed row rolls the whole list back and leaves no transaction open.
                    db.endTransaction();
                }
                inserted = true;
            }
        } catch (Exception e) {
            inserted = false;
        }
        return inserted;
    }


    /**
     * 获取所有数据
     */
    public List<VirusEntity.BlackDbEntity> queryAll() {
        List<VirusEntity.BlackDbEntity> entities = new ArrayList<VirusEntity.BlackDbEntity>();
        try {
            SQLiteDatabase db = DBManager.getInstance(mContext).getDatabase();
            if (db != null) {
                // Loads the whole table into the returned list.
                Cursor cursor = db.rawQuery("SELECT * FROM " + TB, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        VirusEntity.BlackDbEntity entity = mappingCursor(cursor);
                        if (entity != null) {
                            entities.add(entity);
                        }
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        return entities;
    }


    /**
     * The cache lookup ignores pkg. A hit for sign S first stored with package A is also returned
     * for a request of S with package B.
     */
    public VirusEntity.BlackDbEntity queryBlackDbEntityBySign(String sign, String pkg) {
        VirusEntity.BlackDbEntity entity = mBlackDbEntitys.get(sign);
        if (entity == null) {
            SQLiteDatabase db = DBManager.getInstance(mContext).getDatabase();
            // Returns null when no database is open, and nothing is cached.
            if (db == null)
                return entity;

            String[] columns = new String[]{KEY_PKG, KEY_EXNAME, KEY_EXH};
            String selection = KEY_EXH + "=? AND " + KEY_PKG + "=?";
            String[] selectionArgs = new String[]{sign, pkg};
            Cursor cursor = db.query(TB, columns, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                // Uses only the first matching row.
                if (cursor.moveToNext()) {
                    entity = mappingCursor(cursor);
                    if (entity != null) {
                        mBlackDbEntitys.put(sign, entity);
                    }
                }
                cursor.close();
            }
        }
        return entity;
    }

}
