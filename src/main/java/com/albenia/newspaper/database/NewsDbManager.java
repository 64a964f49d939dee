/*
 * Holds the process-wide database manager. Its file name includes the logged-in user id, and it
 * registers the circle, news, SH news and top news tables at version 1. get() builds the instance
 * lazily from NewsAppHelper.getContext(). clear() closes it and drops the reference, so the next
 * get() creates a new manager.
 */
package com.albenia.newspaper.database;

import android.content.Context;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsManager;
import com.jaltebex.android.utility.db.DBTable;
import com.jaltebex.android.utility.db.IDBManager;

import java.util.ArrayList;
import java.util.List;

public class NewsDbManager extends IDBManager {
    static NewsDbManager newsDbManager;

    public NewsDbManager(Context mContext) {
        super(mContext);
    }

    public static synchronized NewsDbManager get() {
        if (newsDbManager == null) {
            synchronized (NewsDbManager.class) {
                newsDbManager = new NewsDbManager(NewsAppHelper.getContext());
            }
        }

        return newsDbManager;
    }

    public static synchronized void clear() {
        if (newsDbManager != null) {
            newsDbManager.close();
        }
        newsDbManager = null;
    }

    @Override
    public List<DBTable> getAllTable() {
        // A fresh list of new table definitions is built on each call.
        List<DBTable> tables = new ArrayList<DBTable>();
        tables.add(CircleDBblobHelper.getTable());//圈子
        tables.add(NewsDBblobHelper.getTable());//新闻
        tables.add(SHNewsDBblobHelper.getTable());//SH新闻
        tables.add(TopNewsDBblobHelper.getTable());//头条新闻
        return tables;
    }

    @Override
    public String getDatabaseName() {
        // The file name embeds the login user id, so user id "42" gives db-42.db and each user id
        // has its own database file.
        return "db-" + NewsManager.get().getLoginUserId() + ".db";
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }

}
