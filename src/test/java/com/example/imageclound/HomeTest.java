/*
 * Robolectric tests of the home side. They cover start-up with no backend, with a MockWebServer
 * config that names a page, and with one that has no page or an error status. They also cover
 * picking a photo, opening and closing settings, and classifying two drawn images through
 * ResultActivity. Start-up tests build SplashActivity and keep idling the main looper for the next
 * started activity, since the backend's answer may come after the first idle.
 */
package com.example.imageclound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.AppContext;
import com.common.util.SharedPrefsHelper;
import com.example.imageclound.classifier.ImageClassifier;
import com.scanapp.photo.tz.R;
import com.web.base.ui.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppContext is one shared object, so a config stored by one test would otherwise still be
        // there in the next.
        AppContext.getInstance().setRemoteConfig(null);
    }

    /** The next activity the app starts, after the main looper has run the network's answers. */
    static Intent awaitStarted() throws InterruptedException {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        // Up to 100 rounds of idling and 50 ms sleeps, about five seconds, before giving up with
        // null.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadow.getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The sleep gives a request on another thread time to answer before the next idle.
            Thread.sleep(50);
        }
        return null;
    }

    private Intent startSplash() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = awaitStarted();
        // The splash screen must have finished by the time its successor starts.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void startWithoutBackendOpensHome() throws Exception {
        // No address is stored here, so the resource default is used, and the test expects it to
        // lead home.
        Intent next = startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("HOME", ((TextView) home.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.setting).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.back).getVisibility());
        assertNotEquals(Typeface.DEFAULT, ((TextView) home.findViewById(R.id.description)).getTypeface());
    }

    @Test
    public void startWithBackendOpensTheConfigsPage() throws Exception {
        MockWebServer server = new MockWebServer();
        // The config names a page in message, which AppLauncher needs to be non-empty before it
        // opens WebActivity.
        server.enqueue(new MockResponse().setBody("{\"message\":\"https://example.org/page\"}"));
        server.start();
        // Stored under the same key that getBaseUrl reads, so AppLauncher posts to this server.
        SharedPrefsHelper.putValue(app, AppContext.BASE_URL_KEY, server.url("/").toString());
        Intent next = startSplash();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        // The web screen is expected to load the config's message as its URL.
        assertEquals("https://example.org/page", shadowOf(web.getWebView()).getLastLoadedUrl());
        server.shutdown();
    }

    @Test
    public void startWithBackendWithoutPageOrWithErrorOpensHome() throws Exception {
        MockWebServer server = new MockWebServer();
        // Answers are served in order; the first has no message, so optString gives empty text and
        // home opens.
        server.enqueue(new MockResponse().setBody("{\"testMode\":true}"));
        // The second carries a page but has status 500, which AppLauncher never parses.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"message\":\"https://example.org/\"}"));
        server.start();
        SharedPrefsHelper.putValue(app, AppContext.BASE_URL_KEY, server.url("/").toString());
        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
        // Neither answer reached setRemoteConfig, so the value that setUp cleared is still null.
        assertNull(AppContext.getInstance().getRemoteConfig());
        server.shutdown();
    }

    @Test
    public void pickingAPhotoOpensTheResult() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button is found by its name chose through getIdentifier, not by a generated id.
        home.findViewById(home.getResources().getIdentifier("chose", "id", home.getPackageName())).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(2, forResult.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // A cancelled pick must start nothing.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // An accepted pick passes the photo's URI on as the string extra uri.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent result = shadowOf(home).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(photo.toString(), result.getStringExtra("uri"));
    }

    @Test
    public void settingOpensSettingsAndBackClosesIt() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.setting).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        // Back is wired to finish by the home-side base screen.
        setting.findViewById(R.id.back).performClick();
        assertTrue(setting.isFinishing());
    }

    /**
     * Writes the bitmap as a PNG to the cache and opens ResultActivity on its file URI. Returns
     * the six texts: three labels, each followed by its score.
     */
    private String[] classify(Bitmap bitmap, String name) throws Exception {
        File file = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, ResultActivity.class).putExtra("uri", Uri.fromFile(file).toString());
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, intent).setup();
        ResultActivity result = controller.get();
        assertNotNull(((ImageView) result.findViewById(R.id.image)).getDrawable());
        int[] ids = {R.id.detected_item, R.id.detected_item_value, R.id.detected_item1, R.id.detected_item1_value,
                R.id.detected_item2, R.id.detected_item2_value};
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) result.findViewById(ids[i])).getText().toString();
        }
        for (int i = 1; i < ids.length; i += 2) {
            // Odd indices are scores such as 50.20% or 50,20%, since the locale may use a comma.
            assertTrue(texts[i], texts[i].matches("\\d+[.,]\\d\\d%"));
        }
        // Compares score 1 with score 3 and score 3 with score 5, so the scores must be in
        // descending order.
        for (int i = 3; i < ids.length; i += 2) {
            assertTrue(parse(texts[i - 2]) >= parse(texts[i]));
        }
        result.findViewById(R.id.back).performClick();
        assertTrue(result.isFinishing());
        // The classifier is private, so reflection reads it for use after the screen is gone.
        Field field = ResultActivity.class.getDeclaredField("classifier");
        field.setAccessible(true);
        ImageClassifier classifier = (ImageClassifier) field.get(result);
        controller.destroy();
        // Scaling to the model's input size rules out a size error, so the throw must come from
        // the classifier being closed on destroy.
        Bitmap input = Bitmap.createScaledBitmap(bitmap, classifier.getInputWidth(), classifier.getInputHeight(), false);
        assertThrows(IllegalStateException.class, () -> classifier.classify(input));
        return texts;
    }

    private static double parse(String percent) {
        // 50,20% becomes 50.20.
        return Double.parseDouble(percent.replace(',', '.').replace("%", ""));
    }

    /**
     * Native graphics make setPixel and PNG encoding real, so the classifier sees the drawn
     * pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void classifyingShowsTheThreeBestLabels() throws Exception {
        Bitmap striped = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        Bitmap gradient = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 256; y++) {
                // Rows where y / 16 % 4 is 0 are white: rows 0 to 15 and 64 to 79 are white and
                // rows 16 to 63 blue, in a 64-row cycle.
                striped.setPixel(x, y, y / 16 % 4 == 0 ? Color.WHITE : Color.BLUE);
                // Full red, with blue rising row by row: row 200 is rgb(255, 0, 200).
                gradient.setPixel(x, y, Color.rgb(255, 0, y));
            }
        }
        // Different top labels show that the result depends on the image.
        assertNotEquals(classify(striped, "striped")[0], classify(gradient, "gradient")[0]);

        // A file that was never written: loading it fails, and the screen must show an empty label
        // without crashing.
        String missing = Uri.fromFile(new File(app.getCacheDir(), "missing.png")).toString();
        ResultActivity unreadable = Robolectric.buildActivity(ResultActivity.class,
                new Intent(app, ResultActivity.class).putExtra("uri", missing)).setup().get();
        assertEquals("", ((TextView) unreadable.findViewById(R.id.detected_item)).getText().toString());
    }
}
