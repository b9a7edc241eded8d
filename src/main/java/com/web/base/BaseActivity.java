/*
 * FragmentActivity base whose showMessage shows a short toast over this screen.
 */
package com.web.base;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
