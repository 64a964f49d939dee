/*
 * Caches news entities as serialized blobs in news_table, keyed by news id and sorted by publish
 * time, and keeps the table near the 20 newest rows. Both insert paths write inside a transaction
 * and then call isGreateMaxRowNums. That method lists every id newest first and deletes each id
 * past the twentieth through removeByNewsId. Reads return either the whole table newest first or
 * one entity by id, each blob deserialized with DbBlobUtil. NewsDbOperation uses this helper for
 * TYPE_TOP_NEWS_NEAR.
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

/**
 * 新闻存储类
 */
public class NewsDBblobHelper {

    static NewsDBblobHelper newsDBblobHelper = new NewsDBblobHelper();

    public static NewsDBblobHelper get() {
        return newsDBblobHelper;
    }

    /**
     * Stores one entity under key with its publish time, replacing a row with the same key, then
     * trims the table inside the same transaction. The trim catches its own exceptions, so a
     * failed trim does not roll back the insert. Only an exception from building the values or
     * from the insert itself causes a rollback, an error log and a return of -1.
     */
    public long insertWithOnConflict(SQLiteDatabase db, String key, Object object, long time) {
        long rowId = -1;
        db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(NewTable.NEW_ID, key);
            contentValues.put(NewTable.CONTENT, DbBlobUtil.getBlobFromObject(object));
            contentValues.put(NewTable.PUBLISH_TIME, time);
            rowId = db.insertWithOnConflict(NewTable.TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            isGreateMaxRowNums(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            rowId = -1;
            NewsLogStoreManager.get().storeError("插入新闻信息异常:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
        return rowId;
    }

    /**
     * Writes at most the first 20 entries of data, taking ids from getOid and times from
     * getLongPublishTime, and returns the row id of the last insert. A null or empty list inserts
     * nothing and returns -1, but the trim still runs and the transaction commits. An exception on
     * any entry rolls back the whole batch, so entries written before it are discarded too.
     */
    public long insertWithOnConflict(SQLiteDatabase db, List<NewsEntity> data) {
        long rowId = -1;
        db.beginTransaction();
        try {
            int length = 0;
            if (data == null) {
                length = 0;
            } else if (data.size() <= 20) {
                length = data.size();
            } else {
                length = 20;
            }
            for (int i = 0; i < length; i++) {
                NewsEntity newsEntity = data.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put(NewTable.NEW_ID, newsEntity.getOid());
                contentValues.put(NewTable.CONTENT, DbBlobUtil.getBlobFromObject(newsEntity));
                contentValues.put(NewTable.PUBLISH_TIME, newsEntity.getLongPublishTime());
                rowId = db.insertWithOnConflict(NewTable.TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            }
            isGreateMaxRowNums(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            rowId = -1;
            NewsLogStoreManager.get().storeError("插入新闻信息异常:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
        return rowId;
    }

    /**
     * Returns every cached entity, newest publish time first. An empty table gives an empty list,
     * and an exception partway through returns the entities already deserialized before it.
     */
    public List<NewsEntity> obtainNewsData(SQLiteDatabase db) {
        List<NewsEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String orderBy = NewTable.PUBLISH_TIME + " desc";
            cursor = db.query(NewTable.TABLE_NAME, new String[]{NewTable.CONTENT}, null, null, null, null, orderBy);
            while (cursor.moveToNext()) {
                byte[] blob = cursor.getBlob(cursor.getColumnIndex(NewTable.CONTENT));
                NewsEntity news = (NewsEntity) DbBlobUtil.getObjectFromBlob(blob);
                list.add(news);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return list;
    }

    /**
     * Looks up one row by news id and deserializes its CONTENT column. It returns null when no row
     * matches or on any exception.
     */
    public NewsEntity obtainDataByNewsId(SQLiteDatabase db, String key) {
        NewsEntity object = null;
        Cursor cursor = null;
        try {
            String selection = NewTable.NEW_ID + "=?";
            cursor = db.query(NewTable.TABLE_NAME, new String[]{NewTable.CONTENT}, selection, new String[]{String.valueOf(key)}, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                byte[] blob = cursor.getBlob(cursor.getColumnIndex(NewTable.CONTENT));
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
     * Returns the number of rows db.delete removed: 0 when the id is absent, or -1 after logging
     * an exception.
     */
    public int removeByNewsId(SQLiteDatabase db, String newsId) {
        int rawId = -1;
        try {
            String whereClause = NewTable.NEW_ID + " =? ";
            rawId = db.delete(NewTable.TABLE_NAME, whereClause, new String[]{newsId});
        } catch (Exception e) {
            e.printStackTrace();
            NewsLogStoreManager.get().storeError("移除新闻信息异常:" + e.getMessage());
        }
        return rawId;
    }

    /**
     * Returns true only when it found more than 20 rows and ran the deletes. It returns false for
     * 20 or fewer rows or on an exception. Every id is loaded into a list first, so the cost grows
     * with the table size.
     */
    public boolean isGreateMaxRowNums(SQLiteDatabase db) {
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String orderBy = NewTable.PUBLISH_TIME + " desc";
            cursor = db.query(NewTable.TABLE_NAME, new String[]{NewTable.NEW_ID}, null, null, null, null, orderBy);
            while (cursor.moveToNext()) {
                String newsId = cursor.getString(cursor.getColumnIndex(NewTable.NEW_ID));
                list.add(newsId);
            }
            int size = list == null ? 0 : list.size();
            if (size <= 20) {
                return false;
            } else {
                // 只保留发布时间最新的 20 条
                for (int i = size - 1; i > 19; i--) {
                    // Walks in from the oldest end. With 23 ids, i runs 22, 21, 20 and deletes
                    // those three rows, leaving indexes 0 to 19. Each delete failure is only
                    // logged by removeByNewsId and the loop goes on.
                    removeByNewsId(db, list.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NewsLogStoreManager.get().storeError("查询新闻id列表异常:" + e.getMessage());
            return false;
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return true;
    }

    public static NewTable getTable() {
        return new NewTable();
    }

    static class NewTable extends DBTable {

        public static final String TABLE_NAME = "news_table";
        public static final String NEW_ID = "news_id";
        public static final String CONTENT = "content";
        public static final String PUBLISH_TIME = "publish_time";//发布时间

        public NewTable() {
            clear();
            addKeyItem(NEW_ID, DBSqliteType.TEXT, true);
            addKeyItem(CONTENT, DBSqliteType.BLOB);
            addKeyItem(PUBLISH_TIME, DBSqliteType.TEXT);
        }

        @Override
        protected String getTableName() {
            return TABLE_NAME;
        }

    }

}
