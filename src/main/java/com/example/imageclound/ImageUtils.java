/*
 * Small image helpers: a file URI for a file, and a bitmap read from any URI the content resolver
 * opens.
 */
package com.example.imageclound;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * A plain file URI; no content provider is involved.
     */
    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    /**
     * Decodes the image through the content resolver; null when it can't be read.
     */
    public static Bitmap loadBitmap(Uri uri, Context context) {
        // A missing file throws FileNotFoundException, which is caught here, and data that isn't
        // an image decodes to null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
