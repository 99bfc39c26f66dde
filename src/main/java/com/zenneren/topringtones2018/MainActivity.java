/*
 * Only shows the activity_main layout; the screen's behaviour comes from the fragments that layout
 * declares.
 */
package com.zenneren.topringtones2018;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher screen: hosts RingtoneFragment above RecommendFragment.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
