/*
 * SQL helpers: one renders values as a parenthesized list of quoted literals shaped for an IN
 * clause, and one closes a cursor without throwing.
 */
package com.jaltebex.android.utility.db;

import android.database.Cursor;

public class DbUtils {

    public static String convertStringsTo(String... strings) {
        String result;
        if(strings == null){
            result = "()";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("(");
            int length = strings.length;
            // String.valueOf turns a null element into the text null, quoted like any other value.
            // For example, a and o'k give ('a','o''k').
            for (String string : strings) {
                // quotes inside a value are doubled so the SQL literal stays intact
                builder.append("'" + String.valueOf(string).replace("'", "''") + "',");
            }
            // Removes the trailing comma, so an empty array yields () just like the null case.
            if (length > 0) {
                builder = builder.deleteCharAt(builder.length() - 1);
            }
            builder.append(")");
            result = builder.toString();
        }
        return result;
    }

    /**
     * Returns false only when close throws, after printing the exception. A null cursor or an
     * already closed one counts as success.
     */
    public static boolean closeCursor(Cursor cursor){
        boolean result = true;
        try{
            if(cursor!=null && !cursor.isClosed()){
                cursor.close();
            }
        }catch(Exception e){
            result = false;
            e.printStackTrace();
        }
        return result;
    }
    
}
