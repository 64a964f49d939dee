/*
 * Declares the column layout of a circle record table and a private builder that returns an empty
 * ContentValues. The columns cover who posted (id, avatar, name), the text content, a creation
 * time, three counters and three flags.
 */
package com.albenia.newspaper.database;

import android.content.ContentValues;

import com.jaltebex.android.utility.db.DBSqliteType;
import com.jaltebex.android.utility.db.DBTable;

/**
 * 圈子存储类
 */
public class CircleDBHelper {

    /**
     * Returns a new ContentValues with no entries, because no column constant is put into it here.
     */
    private ContentValues convertToContentValues() {
        ContentValues values = new ContentValues();
        return values;
    }

    /**
     * The eleven column-name constants double as the keys that a ContentValues for this table
     * would use.
     */
    static class CircleTable extends DBTable {

        public static final String USER_ID = "user_id";
        public static final String USER_AVATAR = "user_avatar";
        public static final String USER_NAME = "user_name";
        public static final String CONTENT = "content";
        public static final String CREATE_TIME = "create_time";
        public static final String VOTE_COUNT = "vote_count";
        public static final String COLLECT_COUNT = "collect_count";
        public static final String COMMENT_COUNT = "comment_count";
        public static final String IS_VOTE = "is_vote";
        public static final String IS_COLLECT = "is_collect";
        public static final String IS_COMMENT = "is_comment";

        /**
         * Registers every column through addKeyItem. The four text fields are TEXT, while the
         * creation time, the three counts and the three IS_ flags are INTEGER. CONTENT is added
         * first, ahead of USER_ID.
         */
        public CircleTable() {
            addKeyItem(CONTENT, DBSqliteType.TEXT);
            addKeyItem(USER_ID, DBSqliteType.TEXT);
            addKeyItem(USER_AVATAR, DBSqliteType.TEXT);
            addKeyItem(USER_NAME, DBSqliteType.TEXT);
            addKeyItem(CREATE_TIME, DBSqliteType.INTEGER);
            addKeyItem(VOTE_COUNT, DBSqliteType.INTEGER);
            addKeyItem(COLLECT_COUNT, DBSqliteType.INTEGER);
            addKeyItem(COMMENT_COUNT, DBSqliteType.INTEGER);
            addKeyItem(IS_VOTE, DBSqliteType.INTEGER);
            addKeyItem(IS_COLLECT, DBSqliteType.INTEGER);
            addKeyItem(IS_COMMENT, DBSqliteType.INTEGER);
        }

        @Override
        protected String getTableName() {
            return null;
        }
    }

}
