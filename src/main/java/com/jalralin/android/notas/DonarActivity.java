/*
 * Shows the donation screen from its layout, with no behaviour beyond setting the content view.
 */
package com.jalralin.android.notas;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the donation screen.
 */
public class DonarActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donar);
    }
}
