package com.example.imageclound;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.scanapp.photo.tz.R;

/**
 * A screen of the home side: its layout has the header with back, setting and a title.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs right after super.onCreate. Subclasses must set their layout here before using
        // the header helpers.
        setupContent();
    }

    protected abstract void setupContent();

    /**
     * The layout must contain R.id.title; otherwise this throws a NullPointerException.
     */
    protected void setHeaderTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    protected void setupBackButton() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
