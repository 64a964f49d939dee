/*
 * Lists SQLite column types, each printing as its lowercase keyword for building column
 * definitions.
 */
package com.jaltebex.android.utility.db;

public enum DBSqliteType {
    TEXT("text"), BLOB("blob"), INTEGER("integer"), REAL("real"), NULL("null");
    String str;

    private DBSqliteType(String str) {
        this.str = str;
    }

    public String toString() {
        return str;
    }
}
