/*
 * Converts string lists and sets into arrays, lists or File objects.
 */
package com.jaltebex.android.utility;

import java.io.File;
import java.util.ArrayList;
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

    /**
     * The files at these paths, for an upload.
     */
    public static List<File> convertListToFileList(List<String> list) {
        List<File> files = new ArrayList<File>();
        if (list != null) {
            for (String path : list) {
                // Paths are wrapped as given, without checking whether the files exist, and a null
                // list yields an empty list.
                files.add(new File(path));
            }
        }
        return files;
    }

    public static String[] convertSetToArray(java.util.Set<String> set) {
        // Elements come out in the set's iteration order.
        return set.toArray(new String[set.size()]);
    }

    public static List<String> convertSetToList(java.util.Set<String> set) {
        return new ArrayList<String>(set);
    }
}
