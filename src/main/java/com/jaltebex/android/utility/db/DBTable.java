/*
 * Builds CREATE TABLE and DROP TABLE statements from an ordered list of column definitions that
 * subclasses fill through addKeyItem. Subclasses supply the table name, and getCreateSql joins
 * each column's SQL with commas inside one pair of parentheses.
 */
package com.jaltebex.android.utility.db;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class DBTable {
	public static final String ID = "_id";

	List<KeyItem> list = new ArrayList<KeyItem>();

	protected void addKeyItem(String hKey, DBSqliteType type) {
		list.add(new KeyItem(hKey, type));
	}
	protected void addKeyItem(String hKey,DBSqliteType type,boolean isUnique){
		list.add(new KeyItem(hKey, type,isUnique));
	}

	/**
	 * Resets the list to just the _id auto-increment primary key. Call it before adding columns,
	 * because it discards any added earlier, and without it no _id column is generated.
	 */
	protected void clear() {
		list.clear();
		list.add(new KeyItem(ID));
	}

	protected abstract String getTableName();

	protected String getCreateSql() {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS "
				+ getTableName() + " (");
		int size = list.size();
		int index = 0;
		for (Iterator<KeyItem> iterator = list.iterator(); iterator.hasNext();) {
			KeyItem item = iterator.next();
			sb.append(item.toSQL());
			index++;
			// A comma goes only between items: with three columns, commas follow the first and
			// second but not the third.
			if (index < size) {
				sb.append(",");
			}
		}
		sb.append(")");
		return sb.toString();
	}

	protected String getDropSql() {
		return "DROP TABLE IF EXISTS " + getTableName();
	}

	class KeyItem {
		boolean isUnique = false;
		public KeyItem(String key) {
			this.key = key;
			this.isPrimarykey = true;
		}

		public KeyItem(String key, DBSqliteType type) {
			this.key = key;
			// A null type falls back to the null keyword in the column definition.
			if (type != null) {
				this.type = type.toString();
			} else {
				this.type = DBSqliteType.NULL.toString();
			}
			this.isPrimarykey = false;
			isUnique = false;
		}
		
		public KeyItem(String key, DBSqliteType type,boolean isUnique) {
			this(key, type);
			this.isUnique = isUnique;
		}

		/**
		 * For example, a column name with TEXT and unique set gives "name text UNIQUE ", and the
		 * trailing space sits harmlessly inside the column list.
		 */
		public String toSQL() {
			if (isPrimarykey) {
				return key + " INTEGER PRIMARY KEY AUTOINCREMENT ";
			} else {
				if(!isUnique)
					return key + " " + type;
				else return key+" "+type+" UNIQUE ";
			}
		}

		public String key;
		public String type;
		public boolean isPrimarykey;
	}

}
