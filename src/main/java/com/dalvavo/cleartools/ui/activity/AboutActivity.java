/*
 * Shows the app label and version name read through PackageManager, and closes when the back area
 * is tapped.
 */
package com.dalvavo.cleartools.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.ui.base.BaseActivity;
import com.dalvavo.cleartools.util.DebugUtil;

/**
 * 关于: 应用名称和版本号
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "AboutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        findViewById(R.id.about_back_layout).setOnClickListener(this);
        TextView appName = findViewById(R.id.about_app_name);
        TextView appVersion = findViewById(R.id.about_app_version);

        PackageManager pm = getPackageManager();
        appName.setText(pm.getApplicationLabel(getApplicationInfo()));
        try {
            // If the package lookup fails, the version view keeps whatever text the layout gave
            // it.
            appVersion.setText("版本" + pm.getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            DebugUtil.d(TAG, "-getPackageInfo----" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back layout has this activity as its listener, so other ids are not expected
        // here.
        if (v.getId() == R.id.about_back_layout) {
            finish();
        }
    }
}
