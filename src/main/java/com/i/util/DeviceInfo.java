package com.i.util;

import android.content.Context;
import android.os.Build;

import com.StringDecoder;

public class DeviceInfo {
    private static final String fallbackRelease = StringDecoder.decode("");
    private static final String releaseOreo = StringDecoder.decode("");
    private static final String releaseNougat = StringDecoder.decode("");

    public static String describeDevice(Context context) {
        if (context == null) {
            return StringDecoder.decode("");
        }

        String refinedRelease = fallbackRelease;
        String androidVersion = StringDecoder.decode("");
        String osReleaseName = StringDecoder.decode("");

        int osVersion = Build.VERSION.SDK_INT;
        switch (osVersion) {
            case Build.VERSION_CODES.LOLLIPOP:
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                osReleaseName = StringDecoder.decode("");
                refinedRelease = fallbackRelease;
                androidVersion = StringDecoder.decode("");
                break;

            case Build.VERSION_CODES.M:
                osReleaseName = StringDecoder.decode("");
                refinedRelease = releaseOreo;
                androidVersion = StringDecoder.decode("");
                break;

            case Build.VERSION_CODES.N:
            case Build.VERSION_CODES.N_MR1:
                osReleaseName = StringDecoder.decode("");
                refinedRelease = releaseNougat;
                androidVersion = StringDecoder.decode("");
                break;

            case Build.VERSION_CODES.O:
                osReleaseName = StringDecoder.decode("");
                refinedRelease = releaseOreo;
                androidVersion = StringDecoder.decode("");
                break;

            default:
                break;
        }

        String osRelease = StringDecoder.decode("");
        try {
            String[] results = refinedRelease.split(StringDecoder.decode(""));
            if (results != null) {
                if (results.length == 2) {
                    float release = Float.valueOf(results[0]);
                    release /= Float.valueOf(results[1]);
                    if (release < 2) {
                        osRelease = String.valueOf(release);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""))
                .append(androidVersion)
                .append(StringDecoder.decode(""))
                .append(osReleaseName)
                .append(StringDecoder.decode(""))
                .append(osRelease)
                .append(StringDecoder.decode(""))
                .append(refinedRelease)
                .append(StringDecoder.decode(""));
        return sb.toString();
    }

    public static String getOsVersionName() {
        String releaseName = StringDecoder.decode("");

        int osVersion = Build.VERSION.SDK_INT;
        switch (osVersion) {
            case Build.VERSION_CODES.LOLLIPOP:
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                releaseName = StringDecoder.decode("");
                break;
            case Build.VERSION_CODES.M:
                releaseName = StringDecoder.decode("");
                break;
            case Build.VERSION_CODES.N:
            case Build.VERSION_CODES.N_MR1:
                releaseName = StringDecoder.decode("");
                break;
            case Build.VERSION_CODES.O:
                releaseName = StringDecoder.decode("");
                break;
            default:
                break;
        }

        return releaseName;
    }
}
