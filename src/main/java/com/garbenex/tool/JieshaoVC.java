/*
 * Shows a static introduction screen, locked to portrait, titled as a timestamp introduction.
 */
package com.garbenex.tool;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class JieshaoVC extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//禁止横屏
        setContentView(R.layout.activity_jieshao_vc);
        getSupportActionBar().setTitle("时间戳介绍");
    }
}
