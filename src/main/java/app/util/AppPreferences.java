package app.util;

import android.content.SharedPreferences;

/**
 * Holds the app's shared preferences: IntroApp sets shared when the app starts, EditorActivity
 * reads it.
 */
public class AppPreferences {

    public static SharedPreferences shared;
}
