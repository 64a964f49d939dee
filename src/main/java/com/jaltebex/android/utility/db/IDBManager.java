package com.jaltebex.android.utility.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Base of an app database. Subclasses name the file, give its version and list its tables; every
 * table is created on first open and dropped and created again when the version changes. Lives in
 * this package to use DBTable's protected SQL builders.
 */
public abstract class IDBManager {
    final SQLiteOpenHelper openHelper;

    /**
     * The name and version are read here, once. The file itself is opened on first use.
     */
    public IDBManager(Context context) {
        openHelper = new SQLiteOpenHelper(context, getDatabaseName(), null, getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (DBTable table : getAllTable()) {
                    db.execSQL(table.getCreateSql());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (DBTable table : getAllTable()) {
                    db.execSQL(table.getDropSql());
                }
                onCreate(db);
            }
        };
    }

    public abstract List<DBTable> getAllTable();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public SQLiteDatabase getWritableDatabase() {
        return openHelper.getWritableDatabase();
    }

    public SQLiteDatabase getReadSQLiteDatabase() {
        return openHelper.getReadableDatabase();
    }

    /**
     * Closes the open database, if any.
     */
    public void close() {
        openHelper.close();
    }
}
