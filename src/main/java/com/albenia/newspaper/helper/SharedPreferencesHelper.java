package com.albenia.newspaper.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stores whole objects in one preferences file, each as the JSON text of its key.
 */
public class SharedPreferencesHelper {
    final SharedPreferences preferences;
    final Gson gson = new Gson();

    /**
     * A null name is used as "null", the file Android picks for it anyway.
     */
    public SharedPreferencesHelper(Context context, String name) {
        preferences = context.getSharedPreferences(String.valueOf(name), Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key. Written synchronously.
     */
    public void setObject(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, gson.toJson(value));
        }
        editor.commit();
    }

    /**
     * Returns null when the key is missing or its text does not parse into the class.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
