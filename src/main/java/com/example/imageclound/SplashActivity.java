/*
 * Launch screen that, while setting up its views, hands control to AppLauncher with MainActivity
 * as the target.
 */
package com.example.imageclound;

import com.AppLauncher;
import com.web.base.LoadingActivity;

public class SplashActivity extends LoadingActivity {

    @Override
    protected void initViews() {
        (new AppLauncher()).launch(this, MainActivity.class);
    }
}
