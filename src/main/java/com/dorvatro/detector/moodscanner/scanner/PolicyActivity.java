/*
 * Shows one layout and waits for the accept button, which is the only thing on the screen the code
 * reacts to.
 */
package com.dorvatro.detector.moodscanner.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's policy. Its button leads on to the scanner, MainActivity.
 */
public class PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so back from the scanner returns to the policy
                // rather than to the screen before it.
                startActivity(new Intent(PolicyActivity.this, MainActivity.class));
            }
        });
    }
}
