/*
 * Runs SdkInitializer at application start, passing the application context rather than an
 * activity.
 */
package com.example.imageclound;

import android.app.Application;

import com.SdkInitializer;

public class ImageApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkInitializer.init(getApplicationContext());
    }
}
