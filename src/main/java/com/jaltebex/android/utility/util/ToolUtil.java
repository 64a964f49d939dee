/*
 * Copies a String array or set into a new ArrayList, which can then grow or shrink without
 * touching the source; null input throws.
 */
package com.jaltebex.android.utility.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Conversions between arrays, sets and lists.
 */
public class ToolUtil {

    public static List<String> arrayToList(String[] array) {
        return new ArrayList<String>(Arrays.asList(array));
    }

    public static List<String> convertSetToList(Set<String> set) {
        return new ArrayList<String>(set);
    }
}
