/*
 * Converts objects to and from byte arrays with Java serialization so they can be stored in and
 * read back from blob columns. getObjectFromBlob reads back what getBlobFromObject wrote, so the
 * stored object and everything it serializes must be Serializable.
 */
package com.jaltebex.android.utility.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class DbBlobUtil {

    public static Object getObjectFromBlob(byte[] in)
            throws StreamCorruptedException, IOException, ClassNotFoundException {
        Object object;
        // Null or zero-length input returns null rather than letting ObjectInputStream fail on a
        // missing stream header.
        if (isEmpty(in)) {
            object = null;
        } else {
            ByteArrayInputStream bis = new ByteArrayInputStream(in);

            ObjectInputStream ois = new ObjectInputStream(bis);
            object = ois.readObject();
        }
        return object;
    }


    public static byte[] getBlobFromObject(Object object) throws IOException {
        byte[] result;
        // Null maps to null, matching getObjectFromBlob, so a null value round-trips.
        if (object == null) {
            result = null;
        } else {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);

            result = baos.toByteArray();
        }
        return result;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length <= 0;
    }
}
