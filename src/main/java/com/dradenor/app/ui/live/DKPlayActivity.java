package com.dradenor.app.ui.live;

import android.support.v7.app.AppCompatActivity;

public class DKPlayActivity extends AppCompatActivity {
}
