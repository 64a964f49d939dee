/*
 * Caches SH news entities as serialized blobs in sh_news_table, keyed by news id and sorted by
 * publish time, and keeps the table near the 20 newest rows. Each insert runs inside a transaction
 * and ends with isGreateMaxRowNums, which lists ids newest first and deletes every id past the
 * twentieth. Reads return either all rows newest first or one entity by id, each blob deserialized
 * through DbBlobUtil. NewsDbOperation uses this helper for TYPE_TOP_NEWS_SH single saves and for
 * every non-near type in list saves and reads.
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
 * SH新闻存库类
 */
public class SHNewsDBblobHelper {

    /**
     * Created once when the class loads; get() always returns this same instance.
     */
    static SHNewsDBblobHelper newsDBblobHelper = new SHNewsDBblobHelper();

    public static SHNewsDBblobHelper get() {
        return newsDBblobHelper;
    }

    /**
     * Stores one entity under key with its publish time, replacing a row with the same key, then
     * trims inside the same transaction. The trim catches and logs its own exceptions, so a failed
     * trim still leaves the insert committed. An exception from building the values or from the
     * insert rolls back, is logged and returns -1.
     */
    public long insertWithOnConflict(SQLiteDatabase db, String key, Object object, long time) {
        long rowId = -1;
        db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(SHNewTable.NEW_ID, key);
            contentValues.put(SHNewTable.CONTENT, DbBlobUtil.getBlobFromObject(object));
            contentValues.put(SHNewTable.PUBLISH_TIME, time);
            rowId = db.insertWithOnConflict(SHNewTable.TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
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
     * Writes only the first 20 entries of data, so a list of 30 stores indexes 0 to 19. It returns
     * the row id of the last insert. A null or empty list inserts nothing and returns -1, but the
     * trim still runs and the transaction commits. One failing entry rolls back the whole batch.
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
                contentValues.put(SHNewTable.NEW_ID, newsEntity.getOid());
                contentValues.put(SHNewTable.CONTENT, DbBlobUtil.getBlobFromObject(newsEntity));
                contentValues.put(SHNewTable.PUBLISH_TIME, newsEntity.getLongPublishTime());
                rowId = db.insertWithOnConflict(SHNewTable.TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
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
     * and an exception partway through returns the entities read before it.
     */
    public List<NewsEntity> obtainNewsData(SQLiteDatabase db) {
        List<NewsEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String orderBy = SHNewTable.PUBLISH_TIME + " desc";
            cursor = db.query(SHNewTable.TABLE_NAME, new String[]{SHNewTable.CONTENT}, null, null, null, null, orderBy);
            while (cursor.moveToNext()) {
                byte[] blob = cursor.getBlob(cursor.getColumnIndex(SHNewTable.CONTENT));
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
     * matches or any step throws, and a null key is bound as the text "null".
     */
    public NewsEntity obtainDataByNewsId(SQLiteDatabase db, String key) {
        NewsEntity object = null;
        Cursor cursor = null;
        try {
            String selection = SHNewTable.NEW_ID + "=?";
            cursor = db.query(SHNewTable.TABLE_NAME, new String[]{SHNewTable.CONTENT}, selection, new String[]{String.valueOf(key)}, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                byte[] blob = cursor.getBlob(cursor.getColumnIndex(SHNewTable.CONTENT));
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
            String whereClause = SHNewTable.NEW_ID + " =? ";
            rawId = db.delete(SHNewTable.TABLE_NAME, whereClause, new String[]{newsId});
        } catch (Exception e) {
            e.printStackTrace();
            NewsLogStoreManager.get().storeError("移除新闻信息异常:" + e.getMessage());
        }
        return rawId;
    }

    /**
     * Returns true only when more than 20 rows were found and the extra ones were deleted. It
     * returns false for 20 or fewer rows or on an exception. All ids are loaded into memory before
     * anything is deleted.
     */
    public boolean isGreateMaxRowNums(SQLiteDatabase db) {
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String orderBy = SHNewTable.PUBLISH_TIME + " desc";
            cursor = db.query(SHNewTable.TABLE_NAME, new String[]{SHNewTable.NEW_ID}, null, null, null, null, orderBy);
            while (cursor.moveToNext()) {
                String newsId = cursor.getString(cursor.getColumnIndex(SHNewTable.NEW_ID));
                list.add(newsId);
            }
            int size = list == null ? 0 : list.size();
            if (size <= 20) {
                return false;
            } else {
                // 只保留发布时间最新的 20 条
                for (int i = size - 1; i > 19; i--) {
                    // Deletes from the oldest end. With 21 ids only index 20 is removed, and with
                    // 25 ids indexes 24 down to 20 are removed, keeping the 20 newest.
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

    public static SHNewTable getTable() {
        return new SHNewTable();
    }

    static class SHNewTable extends DBTable {

        public static final String TABLE_NAME = "sh_news_table";
        public static final String NEW_ID = "news_id";
        public static final String CONTENT = "content";
        public static final String PUBLISH_TIME = "publish_time";//发布时间

        public SHNewTable() {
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
