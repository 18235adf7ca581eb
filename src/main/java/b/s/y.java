package b.s;

import android.content.SharedPreferences;

/**
 * Holds the app's shared preferences: IntroApp sets k when the app starts, EditorActivity reads it.
 */
public class y {

    public static SharedPreferences k;
}
