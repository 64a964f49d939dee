package com.jaltebex.android.utility;

import java.util.List;

public class Util {

    /**
     * A null list gives an empty array.
     */
    public static String[] convertListToArray(List<String> list) {
        if (list == null) {
            return new String[0];
        }
        return list.toArray(new String[list.size()]);
    }
}
