/*
 * Maps each key to a file named by its hashCode inside an AppCacheUtil folder of the app cache, so
 * keys with equal hash codes share one file. Writers turn values into bytes and hand them to
 * write; readers pull the whole file through read and decode it, turning any failure into null.
 * Entries carry no type marker, so a string read with getAsObject, or a serialized object read
 * with getAsJSONObject, fails to decode and yields null.
 */
package com.albenia.newspaper.util;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Offline cache: one file per key in the app's cache directory. Strings are stored as UTF-8 text,
 * other values by Java serialization. Reads of a missing or unreadable entry return null; a value
 * that cannot be serialized is not stored.
 */
public class AppCacheUtil {
    private static final String TAG = "AppCacheUtil";
    private final File cacheDir;

    private AppCacheUtil(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static AppCacheUtil get(Context context) {
        // Each call builds a new instance over the same folder, so instances share nothing but the
        // files.
        return new AppCacheUtil(new File(context.getCacheDir(), "AppCacheUtil"));
    }

    private File file(String key) {
        // For example, "a".hashCode() is 97, so key "a" is stored in file "97"; a null key throws
        // here.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        // Storing null deletes the entry, so a later read returns null.
        if (value == null) {
            remove(key);
            return;
        }
        try {
            write(key, value.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.w(TAG, "put " + key, e);
        }
    }

    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bytes);
            oos.writeObject(value);
            // Closing flushes the stream's buffered data into bytes; without it, toByteArray could
            // miss the tail of the object.
            oos.close();
            write(key, bytes.toByteArray());
        } catch (IOException e) {
            // NotSerializableException among others: the old entry is dropped.
            Log.w(TAG, "put " + key, e);
            // Whether serialization or the write failed, the old or partly written file is
            // removed, so a read cannot return a stale or truncated value.
            remove(key);
        }
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new java.io.ByteArrayInputStream(data));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "getAsObject " + key, e);
            return null;
        }
    }

    public JSONObject getAsJSONObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            return new JSONObject(new String(data, "UTF-8"));
        } catch (JSONException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    private void write(String key, byte[] data) throws IOException {
        // The system may clear the cache folder while the app runs, so it is recreated before each
        // write.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Opening truncates an existing file, so the new bytes fully replace the old entry.
        OutputStream out = new FileOutputStream(file(key));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "read " + key, e);
            return null;
        }
    }
}
