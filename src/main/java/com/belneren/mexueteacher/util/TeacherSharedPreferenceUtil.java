/*
 * Opens a private SharedPreferences file of the given name through the application context.
 * Callers read from the file directly and save string sets here.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * A named preferences file of its own.
 */
public class TeacherSharedPreferenceUtil {

    private final SharedPreferences preferences;

    public TeacherSharedPreferenceUtil(Context context, String fileName) {
        preferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public void saveSetString(String key, Set<String> values) {
        // commit() writes synchronously and returns only after the set is stored.
        preferences.edit().putStringSet(key, values).commit();
    }
}
