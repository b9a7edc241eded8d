/*
 * Home screen that sets up the header and buttons and lets the user pick an image from the
 * gallery. The chosen image's URI is passed as a string extra named "uri" to ResultActivity. The
 * settings button opens SettingActivity through this class's onClick, while the pick button has
 * its own listener.
 */
package com.example.imageclound;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.scanapp.photo.tz.R;

import java.io.File;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private File photoFile;

    /**
     * Loads the font from assets on each call. The pick button is looked up by its resource name
     * rather than a generated id.
     */
    private void setupViews() {
        ((TextView)findViewById(R.id.description)).setTypeface(Typeface.createFromAsset(getAssets(), "comic_sans_ms.ttf"));
        this.findViewById(getResourceId("chose")).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGallery();
                    }
                });
    }

    /**
     * getIdentifier returns 0 when no id of that name exists. findViewById then returns null, and
     * setting the listener on it throws.
     */
    int getResourceId(String idName) {
        return getResources().getIdentifier(idName, "id", getPackageName());
    }

    @Override
    protected void setupContent() {
        setContentView(R.layout.activity_main);
        setHeaderTitle("HOME");
        findViewById(R.id.setting).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setVisibility(View.GONE);
        findViewById(R.id.setting).setOnClickListener(this);
        setupViews();
    }

    void openGallery() {
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 routes the result to the gallery branch in onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent =  new Intent(MainActivity.this, ResultActivity.class);
        // Code 1 requires RESULT_OK and expects photoFile to point at the image. Code 2 checks
        // only that data and its URI are non-null, not resultCode. Any other code builds the
        // intent but never starts it.
        switch (requestCode) {
            case 1: {
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = ImageUtils.getUriForFile(MainActivity.this, photoFile);
                    intent.putExtra("uri", selectedImage.toString());
                    startActivity(intent);
                }
                break;
            }
            case 2: {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) { //photo library
                        intent.putExtra("uri", selectedImage.toString());
                        startActivity(intent);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the settings view is handled here.
        switch (v.getId()) {
            case R.id.setting: {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                break;
            }
        }
    }
}
