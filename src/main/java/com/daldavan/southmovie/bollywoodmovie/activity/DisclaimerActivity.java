/*
 * Fills the shared title header with "Disclaimer" and wires its back arrow to onBackPressed. The
 * VideoHelper is created in onCreate because onDestroy calls its openHome. Every way this screen
 * ends therefore passes through that call.
 */
package com.daldavan.southmovie.bollywoodmovie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.video.VideoHelper;
import com.daldavan.southmovie.bollywoodmovie.R;

/**
 * Shows the disclaimer text under the title header.
 */
public class DisclaimerActivity extends AppCompatActivity {

    public VideoHelper appHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        appHelper = new VideoHelper(this);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.txtTitle)).setText("Disclaimer");
    }

    @Override
    public void onDestroy() {
        // Runs on any destroy, not only after the back arrow, and before super.onDestroy.
        appHelper.openHome();
        super.onDestroy();
    }
}
