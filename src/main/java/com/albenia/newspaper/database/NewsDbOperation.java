/*
 * Static entry points that route cache reads and writes to the right blob helper by news type.
 * Every save wraps its work in a Runnable passed to DBExecutorService and uses the writable
 * database. Every read runs in the calling method against the read database and returns the result
 * directly. Single-entity saves and reads for entities flagged isTop() go to TopNewsDBblobHelper
 * instead of the near or SH tables.
 */
package com.albenia.newspaper.database;

import android.database.sqlite.SQLiteDatabase;

import com.albenia.newspaper.entity.news.NewsEntity;
import com.jaltebex.android.utility.db.exec.DBExecutorService;

import java.util.List;
import com.albenia.newspaper.Constant;

public class NewsDbOperation {

    /**
     * 保存圈子数据
     */
    public static void saveCircleData(final String circleId, final Object data) {
        // The write happens inside the submitted Runnable, so the caller gets no row id or error
        // back.
        DBExecutorService.get().execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = NewsDbManager.get().getWritableDatabase();
                CircleDBblobHelper.get().insertWithOnConflict(db, circleId, data);
            }
        });
    }

    /**
     * 获取圈子数据
     */
    public static Object obtainCircleData(String circleId) {
        // Runs in the calling method and returns null when the circle has no cached row or the
        // read fails.
        SQLiteDatabase db = NewsDbManager.get().getReadSQLiteDatabase();
        return CircleDBblobHelper.get().obtainData(db, circleId);
    }

    /**
     * 保存新闻信息
     */
    public static void saveNewsData(final NewsEntity newsEntity, final int type) {
        // Top entities skip the type tables and are saved through saveTopNewsData with the same
        // type.
        if (newsEntity.isTop()) {
            saveTopNewsData(newsEntity, type);
            return;
        }
        DBExecutorService.get().execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = NewsDbManager.get().getWritableDatabase();
                // Only TYPE_TOP_NEWS_NEAR and TYPE_TOP_NEWS_SH are written; any other type leaves
                // both tables untouched.
                if (type == Constant.TYPE_TOP_NEWS_NEAR) {
                    NewsDBblobHelper.get().insertWithOnConflict(db, newsEntity.getOid(), newsEntity, newsEntity.getLongPublishTime());
                } else if (type == Constant.TYPE_TOP_NEWS_SH) {
                    SHNewsDBblobHelper.get().insertWithOnConflict(db, newsEntity.getOid(), newsEntity, newsEntity.getLongPublishTime());
                }
            }
        });
    }

    /**
     * 保存新闻列表
     */
    public static void saveNewsData(final List<NewsEntity> list, final int type) {
        DBExecutorService.get().execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = NewsDbManager.get().getWritableDatabase();
                // Unlike the single-entity save, every type other than TYPE_TOP_NEWS_NEAR goes to
                // the SH table. isTop() is not checked, so top entities in the list land in the
                // same table as the rest.
                if (type == Constant.TYPE_TOP_NEWS_NEAR) {
                    NewsDBblobHelper.get().insertWithOnConflict(db, list);
                } else {
                    SHNewsDBblobHelper.get().insertWithOnConflict(db, list);
                }
            }
        });
    }

    /**
     * 获取新闻信息
     */
    public static NewsEntity obtainNewsData(NewsEntity newsEntity, int type) {
        if (type == Constant.TYPE_TOP_NEWS_COLLECT) {
            // 该类型不做缓存
            return null;
        }
        // After the collect check, a top entity is read by id from the top news table, whatever
        // type is passed.
        if (newsEntity.isTop()) {
            return obtainTopNewsData(newsEntity.getOid());
        }
        SQLiteDatabase db = NewsDbManager.get().getReadSQLiteDatabase();
        NewsEntity entity = null;
        // Any type other than TYPE_TOP_NEWS_NEAR reads the SH table, which matches the routing of
        // the list save.
        if (type == Constant.TYPE_TOP_NEWS_NEAR) {
            entity = NewsDBblobHelper.get().obtainDataByNewsId(db, newsEntity.getOid());
        } else {
            entity = SHNewsDBblobHelper.get().obtainDataByNewsId(db, newsEntity.getOid());
        }
        return entity;
    }

    /**
     * 获取新闻列表
     */
    public static List<NewsEntity> obtainNewsData(int type) {
        SQLiteDatabase db = NewsDbManager.get().getReadSQLiteDatabase();
        List<NewsEntity> list = null;
        // TYPE_TOP_NEWS_NEAR reads the news table and any other type reads the SH table, both
        // newest publish time first.
        if (type == Constant.TYPE_TOP_NEWS_NEAR) {
            list = NewsDBblobHelper.get().obtainNewsData(db);
        } else {
            list = SHNewsDBblobHelper.get().obtainNewsData(db);
        }
        return list;
    }

    public static void saveTopNewsData(final List<NewsEntity> list, final int type) {
        DBExecutorService.get().execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = NewsDbManager.get().getWritableDatabase();
                // The whole list and its type go to TopNewsDBblobHelper in one call.
                TopNewsDBblobHelper.get().insertWithOnConflict(db, list, type);
            }
        });
    }

    /**
     * 保存头条新闻信息
     */
    public static void saveTopNewsData(final NewsEntity newsEntity, final int type) {
        DBExecutorService.get().execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = NewsDbManager.get().getWritableDatabase();
                // The entity's id and the caller's type are passed along, so the type stored with
                // a top entity is whatever the caller gave.
                TopNewsDBblobHelper.get().insertWithOnConflict(db, newsEntity.getOid(), newsEntity, type);
            }
        });
    }

    /**
     * 在头条新闻列表中获取该条新闻信息
     */
    public static NewsEntity obtainTopNewsData(String newsId) {
        SQLiteDatabase db = NewsDbManager.get().getReadSQLiteDatabase();
        return TopNewsDBblobHelper.get().obtainDataByNewsId(db, newsId);
    }

    /**
     * 获取头条新闻列表
     */
    public static List<NewsEntity> obtainTopNewsData(int type) {
        SQLiteDatabase db = NewsDbManager.get().getReadSQLiteDatabase();
        // The type is handed through unchanged to TopNewsDBblobHelper.obtainNewsData.
        List<NewsEntity> list = TopNewsDBblobHelper.get().obtainNewsData(db, type);
        return list;
    }
}
