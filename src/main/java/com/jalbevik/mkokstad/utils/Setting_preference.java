/*
 * Keeps three settings in a private SharedPreferences file: the last category id, a sound flag and
 * a large-text flag. The preferences and one editor are obtained once in the constructor, and
 * every setter writes through that editor and commits at once. When a setting was never stored,
 * the getters fall back to 0, sound on and large text off.
 */
package com.jalbevik.mkokstad.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Setting_preference {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "com.jalbevik.mkokstad";

    // Variables
    private static final String SOUND = "sound";
    private static final String LARGE_TEXT = "large_text";

    // Last category selected
    private static final String LAST_CATEGORY = "last_category";

    // Constructor
    public Setting_preference(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // This one editor is reused by every setter, and each setter commits its single change
        // right after putting it.
        editor = pref.edit();
    }


    public void updateLastCategory(int id) {
        editor.putInt(LAST_CATEGORY, id);
        // commit() writes to disk synchronously on the calling thread, so the value is stored
        // before this method returns.
        editor.commit();
    }

    public int getLastCategory() {
        // 0 is returned when no category has been saved yet, so callers must treat 0 as "none".
        return pref.getInt(LAST_CATEGORY, 0);
    }

    public void updatesound(boolean sound) {
        editor.putBoolean(SOUND, sound);
        editor.commit();
    }

    public boolean getsound() {
        return pref.getBoolean(SOUND, true);
    }

    public void updateLargeText(boolean LargeText) {
        editor.putBoolean(LARGE_TEXT, LargeText);
        editor.commit();
    }

    public boolean isLargeText() {
        return pref.getBoolean(LARGE_TEXT, false);
    }
}
