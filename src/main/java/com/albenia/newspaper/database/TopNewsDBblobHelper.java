/*
 * Stores news items as serialised blobs in one SQLite table, top_news_table, grouped by an integer
 * type kept in is_near. DbBlobUtil turns each NewsEntity into bytes on write, and the bytes are
 * cast back on read. Writes run inside a transaction and log failures through NewsLogStoreManager.
 * Reads swallow exceptions and return what was collected. The list save replaces a whole type at
 * once by deleting its rows and inserting the new ones in the same transaction. The helper is a
 * single eagerly created instance with no state of its own; the database is passed to each call.
 */
package com.albenia.newspaper.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.helper.NewsLogStoreManager;
import com.jaltebex.android.utility.db.DBSqliteType;
import com.jaltebex.android.utility.db.DBTable;
import com.jaltebex.android.utility.db.DbBlobUtil;
import com.jaltebex.android.utility.db.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class TopNewsDBblobHelper {

    static TopNewsDBblobHelper newsDBblobHelper = new TopNewsDBblobHelper();

    /**
     * Always returns the one instance created when the class loads.
     */
    public static TopNewsDBblobHelper get() {

        return newsDBblobHelper;
    }

    /**
     * 保存头部新闻信息
     */
    public long insertWithOnConflict(SQLiteDatabase db, String newsId, Object data, int type) {
        // Returns the new row id from SQLite, or -1 when the insert or the blob conversion throws.
        // With CONFLICT_REPLACE, a row that clashes on a unique column is deleted and replaced,
        // and its old type goes with it.
        db.beginTransaction();
        long row = -1;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(TopNewTable.NEW_ID, newsId);
            contentValues.put(TopNewTable.CONTENT, DbBlobUtil.getBlobFromObject(data));
            contentValues.put(TopNewTable.ISNEAR, type);
            row = db.insertWithOnConflict(TopNewTable.TABLE_NAME, null, contentValues,
                    SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            row = -1;
            NewsLogStoreManager.get().storeError("插入新闻信息异常:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
        return row;
    }

    /**
     * 保存列表新闻信息
     */
    public long insertWithOnConflict(SQLiteDatabase db, List<NewsEntity> data, int type) {
        long row = -1;
        db.beginTransaction();
        try {
            // Runs inside this transaction, so a later failure rolls the delete back too.
            // removeByNewsId catches its own exceptions, though, so a failed delete does not stop
            // the inserts from committing.
            removeByNewsId(db, type);
            // Null or empty data still clears the type and commits, but row stays -1, so the
            // return value looks the same as for a failure.
            int size = data == null ? 0 : data.size();
            for (int index = 0; index < size; index++) {
                NewsEntity newsEntity = data.get(index);
                ContentValues contentValues = new ContentValues();
                contentValues.put(TopNewTable.NEW_ID, newsEntity.getOid());
                contentValues.put(TopNewTable.CONTENT, DbBlobUtil.getBlobFromObject(newsEntity));
                contentValues.put(TopNewTable.ISNEAR, type);
                // row is overwritten on each pass, so on success the result is the id of the last
                // inserted item only.
                row = db.insertWithOnConflict(TopNewTable.TABLE_NAME, null, contentValues,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            row = -1;
            NewsLogStoreManager.get().storeError("插入新闻信息异常:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
        return row;
    }

    /**
     * 获取头部新闻信息
     */
    public List<NewsEntity> obtainNewsData(SQLiteDatabase db, int type) {
        Cursor cursor = null;
        List<NewsEntity> newsEntityList = new ArrayList<NewsEntity>();
        try {
            String selection = TopNewTable.ISNEAR + " = ? ";
            // Selection arguments are strings, hence type + "". No orderBy is given, so SQLite
            // promises no particular row order.
            cursor = db.query(TopNewTable.TABLE_NAME, new String[]{TopNewTable.CONTENT}, selection,
                    new String[]{type + ""}, null, null, null);
            while (cursor.moveToNext()) {
                byte[] blob = cursor.getBlob(cursor.getColumnIndex(TopNewTable.CONTENT));
                // If a blob fails to deserialise, the loop ends and the items read so far are
                // returned.
                NewsEntity newsEntity = (NewsEntity) DbBlobUtil.getObjectFromBlob(blob);
                newsEntityList.add(newsEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return newsEntityList;
    }

    /**
     * 根据新闻id获取实体类信息
     */
    public NewsEntity obtainDataByNewsId(SQLiteDatabase db, String newsId) {
        Cursor cursor = null;
        NewsEntity object = null;
        try {
            String selection = TopNewTable.NEW_ID + "=?";
            cursor = db.query(TopNewTable.TABLE_NAME, new String[]{TopNewTable.CONTENT}, selection,
                    new String[]{newsId}, null, null, null);
            // moveToFirst on an empty cursor just returns false; the count check then avoids
            // reading from it, and null is returned.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                byte[] blob = cursor.getBlob(cursor.getColumnIndex(TopNewTable.CONTENT));
                object = (NewsEntity) DbBlobUtil.getObjectFromBlob(blob);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            DbUtils.closeCursor(cursor);
        }
        return object;
    }

    /**
     * 删除该类型的所有数据
     */
    public int removeByNewsId(SQLiteDatabase db, int isNear) {
        int row = -1;
        try {
            String selection = TopNewTable.ISNEAR + " = ? ";
            // Returns the number of deleted rows, or -1 on failure.
            row = db.delete(TopNewTable.TABLE_NAME, selection, new String[]{isNear + ""});
        } catch (Exception e) {
            e.printStackTrace();
            NewsLogStoreManager.get().storeError("移除新闻信息异常:" + e.getMessage());
        }
        return row;
    }

    public static TopNewTable getTable() {
        // Builds a new table descriptor on each call.
        return new TopNewTable();
    }

    static class TopNewTable extends DBTable {
        public static final String TABLE_NAME = "top_news_table";
        public static final String NEW_ID = "news_id";
        public static final String ISNEAR = "is_near";

        public TopNewTable() {
            // Resets the column list before the three columns are added; news_id is the one added
            // with the extra true flag.
            clear();
            addKeyItem(NEW_ID, DBSqliteType.TEXT, true);
            addKeyItem(CONTENT, DBSqliteType.BLOB);
            addKeyItem(ISNEAR, DBSqliteType.INTEGER);
        }

        /**
         * 内容
         */
        public static final String CONTENT = "content";

        @Override
        protected String getTableName() {
            return TABLE_NAME;
        }
    }

}
