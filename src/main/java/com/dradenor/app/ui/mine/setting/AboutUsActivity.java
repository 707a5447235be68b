/*
 * Screen that titles its navigation bar and shows the app's version name, read from the package
 * manager.
 */
package com.dradenor.app.ui.mine.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dradenor.app.R;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

/**
 * 关于我们：应用名称和当前版本
 */
public class AboutUsActivity extends BaseActivity {
    public NavigationView navigationView;
    public TextView tvVersion;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setTitle("关于我们");
        tvVersion = (TextView) findViewById(R.id.tv_version);
        try {
            // Flag 0 asks for basic package info, which is enough for versionName; if the lookup
            // throws, tvVersion keeps its layout text and only the message is logged.
            tvVersion.setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            logger.log(e.getMessage());
        }
    }
}
