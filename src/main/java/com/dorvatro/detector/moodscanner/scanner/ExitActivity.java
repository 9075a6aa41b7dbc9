/*
 * Ends the app as soon as it is created; it never sets a layout, so nothing of its own is drawn
 * before finishAffinity closes the task.
 */
package com.dorvatro.detector.moodscanner.scanner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * End of the exit flow. Finishes every activity of the task, so the home screen does not come
 * back.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
