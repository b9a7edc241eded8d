/*
 * Stateless Android helpers for several jobs: describing the OS release, reading the app name,
 * version and a device id, checking connectivity, converting Base64, and launching intents for
 * URLs, sharing and a URI with two extras. Each method works on its own, sharing only the decoded
 * constant strings. Every intent launcher catches exceptions from startActivity, so a missing
 * handler does not propagate to the caller.
 */
package com.i.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.StringDecoder;

import java.util.TimeZone;

public class DeviceInfo {
    private static final String fallbackRelease = StringDecoder.decode("");
    private static final String releaseOreo = StringDecoder.decode("");
    private static final String releaseNougat = StringDecoder.decode("");
    private static final String TAG = StringDecoder.decode("");

    /**
     * A null context returns a fixed string at once. SDK levels outside LOLLIPOP through O (21 to
     * 26) keep the initial values, so O_MR1 and later get the same description as unknown
     * versions.
     */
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
            // refinedRelease must split into exactly two parts, which are treated as a numerator
            // and a denominator. For example, 3 and 2 give 1.5, which is below 2 and kept, while 5
            // and 2 give 2.5 and leave osRelease at its default. A zero denominator yields
            // Infinity or NaN, both of which fail the check without throwing.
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

    /**
     * Uses the same SDK-level mapping as the osReleaseName cases in describeDevice, returning only
     * the name.
     */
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

    /**
     * Reads the label through its resource id, so a label declared as a literal string leaves
     * labelRes at 0, getString throws, and null is returned.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //getversion name
    public static String getAppVersionName(Context context) {
        String versionName;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Package lookup failure returns a fixed string, unlike getAppName's null, while a
            // manifest without a versionName returns null.
            PackageInfo pi = pm.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e.getMessage(), e);
            return StringDecoder.decode("");
        }
        return versionName;
    }


    //for deviceId
    public static String getDeviceId(Context context) {
        // Falls back to TelephonyManager.getDeviceId when the secure setting is null, empty or
        // equal to the sentinel, but only if the permission is granted. The result can therefore
        // still be null or the sentinel.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
        if (deviceId == null || (deviceId.length() == 0) || StringDecoder.decode("").equals(deviceId)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (telephonyManager != null) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                    String telDeviceId = telephonyManager.getDeviceId();
                    if (telDeviceId != null) {
                        deviceId = telDeviceId;
                    }
                }
            }
        }
        return deviceId;
    }

    //for availability
    public static boolean isNetworkAvailable(Context context) {
        // Uses the application context, and returns true when an active network reports itself
        // available, which is not the same as connected.
        ConnectivityManager cm = (ConnectivityManager) context.
                getApplicationContext().getSystemService(StringDecoder.decode(""));
        if (cm == null) {
            // no network service
            return false;
        }
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isAvailable()) {
            return true;
        }
        return false;
    }

    //for Wifi
    public static boolean isWifiConnected(Context context) {
        // A null context, a missing service or no Wi-Fi info all give false. Otherwise the result
        // is the Wi-Fi network's connected state.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.
                    getSystemService(StringDecoder.decode(""));
            if (manager == null) {
                return false;
            } else {
                NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (info != null) {
                    return info.isConnected();
                }
            }
        }
        return false;
    }

    /**
     * Base64.DEFAULT inserts line breaks in long output, unlike the NO_WRAP envelope in Codec. The
     * bytes use the platform default charset, and a null string throws inside the try and yields
     * "".
     */
    public static String encodeBase64(String str) {
        try {
            return new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Malformed Base64 makes decode throw IllegalArgumentException, which is caught and returns
     * "".
     */
    public static String decodeBase64(String str) {
        try {
            return new String(Base64.decode(str, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static void openPrefixedUrl(Activity activity, String url) {
        openUrl(activity, StringDecoder.decode("") + url);
    }

    public static String addPrefix(String url) {
        return StringDecoder.decode("") + url;
    }


    /**
     * Does nothing for a null activity or an empty url. If no activity can handle the intent, the
     * exception is caught and only printed.
     */
    public static void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    public static void shareText(Activity activity, String title, String text) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }

        // An empty title is replaced by a default before the system chooser is built around the
        // share intent.
        title = TextUtils.isEmpty(title) ? StringDecoder.decode("") : title;
        Intent intent;
        try {
            intent = new Intent();
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), text);
            intent.setType(StringDecoder.decode(""));
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike openUrl, a failed launch here also shows a toast. The target is appended to a fixed
     * prefix before parsing.
     */
    public static void openUriWithExtras(Activity activity, String target, String firstExtra, String secondExtra) {
        if (activity == null || TextUtils.isEmpty(target)) {
            return;
        }

        Intent i = new Intent(StringDecoder.decode(""));
        i.setData(Uri.parse(StringDecoder.decode("") + target));
        i.putExtra(StringDecoder.decode(""), firstExtra);
        i.putExtra(StringDecoder.decode(""), secondExtra);
        try {
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
    }

    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        // Gives the short, non-daylight name in the default locale, for example "PST" for a Los
        // Angeles zone.
        String name = timeZone.getDisplayName(false, TimeZone.SHORT);
        return name;
    }
}
