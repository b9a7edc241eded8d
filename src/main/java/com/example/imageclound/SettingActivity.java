/*
 * Settings screen: its layout, a back button that closes it, and the title Setting.
 */
package com.example.imageclound;

import com.scanapp.photo.tz.R;

public class SettingActivity extends BaseActivity {

    @Override
    protected void setupContent() {
        setContentView(R.layout.activity_setting);
        setupBackButton();
        setHeaderTitle("Setting");
    }
}
