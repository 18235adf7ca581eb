package com.jalralin.android.notas;

import android.app.Application;
import android.content.Context;

import app.util.AppPreferences;

/**
 * Stores the app's shared preferences for global access when the application starts.
 */

public class IntroApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once per process, before any activity starts. EditorActivity clears the editor's
        // first-launch flag in these preferences.
        AppPreferences.shared = getSharedPreferences("tutorialwing-shared-preference", Context.MODE_PRIVATE);

    }
}
