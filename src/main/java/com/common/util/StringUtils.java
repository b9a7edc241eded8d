/*
 * Two string helpers: one Base64-decodes text and shifts each byte down by a key, the other
 * derives a small number from the package name.
 */
package com.common.util;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

public class StringUtils {

    public static String decodeShifted(int decoder, String input) {
        byte[] val = Base64.decode(input, Base64.DEFAULT);
        for (int i = 0; i < val.length; i++)
            val[i] = (byte) (val[i] - decoder);
        return new String(val);
    }

    public static int getPackageHash(Context context) {
        String packageName = context.getPackageName();
        long count = 0;
        for (int i = 0; i < packageName.length(); i++) {
            count += packageName.charAt(i);
        }
        Log.d("HHH", "count: " + count);
        if (count > 100) {
            count %= 100;
        }
        // Example: package "ab" sums 97+98=195, which becomes 95. A sum of 200 becomes 0, so 8 is
        // returned.
        return (int) (count != 0 ? count : 8);
    }
}
