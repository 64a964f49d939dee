/*
 * Caches circle data as serialized blobs in c_circle_table, one row per circle id. Callers take
 * the shared instance from get(). insertWithOnConflict writes inside a transaction, and obtainData
 * turns the stored bytes back into an object through DbBlobUtil. getTable() supplies the table
 * definition that NewsDbManager registers.
 */
package com.albenia.newspaper.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.albenia.newspaper.helper.NewsLogStoreManager;
import com.jaltebex.android.utility.db.DBSqliteType;
import com.jaltebex.android.utility.db.DBTable;
import com.jaltebex.android.utility.db.DbBlobUtil;
import com.jaltebex.android.utility.db.DbUtils;

/**
 * 圈子存储类
 */
public class CircleDBblobHelper {

    /**
     * Created eagerly when the class loads; the helper has no instance fields, so one instance
     * serves every caller.
     */
    static CircleDBblobHelper circleDBblobHelper = new CircleDBblobHelper();

    public static CircleDBblobHelper get() {
        return circleDBblobHelper;
    }

    /**
     * Stores the id and the blob from DbBlobUtil.getBlobFromObject, replacing any conflicting row.
     * On success the transaction is marked successful, so endTransaction commits. On any exception
     * it is logged to NewsLogStoreManager, endTransaction rolls back and -1 is returned instead of
     * the row id.
     */
    public long insertWithOnConflict(SQLiteDatabase db, String key, Object object) {
        long rowId = -1;
        db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(CircleTable.CIRCLE_ID, key);
            contentValues.put(CircleTable.CONTENT, DbBlobUtil.getBlobFromObject(object));
            rowId = db.insertWithOnConflict(CircleTable.TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            rowId = -1;
            NewsLogStoreManager.get().storeError("插入圈子信息异常:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
        return rowId;
    }

    /**
     * Returns the deserialized object of the first matching row. It returns null when no row
     * matches or any step throws. String.valueOf turns a null key into the text "null" for the
     * query.
     */
    public Object obtainData(SQLiteDatabase db, String key) {
        Object object = null;
        Cursor cursor = null;
        try {
            String selection = CircleTable.CIRCLE_ID + "=?";
            cursor = db.query(CircleTable.TABLE_NAME, new String[]{CircleTable.CONTENT}, selection, new String[]{String.valueOf(key)}, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                byte[] blob = cursor.getBlob(0);
                object = DbBlobUtil.getObjectFromBlob(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return object;
    }

    public static CircleTable getTable() {
        return new CircleTable();
    }

    static class CircleTable extends DBTable {

        public static final String TABLE_NAME = "c_circle_table";
        public static final String CIRCLE_ID = "circle_id";
        public static final String CONTENT = "content";

        public CircleTable() {
            clear();
            addKeyItem(CIRCLE_ID, DBSqliteType.TEXT, true);
            addKeyItem(CONTENT, DBSqliteType.BLOB);
        }

        @Override
        protected String getTableName() {
            return TABLE_NAME;
        }
    }

}
