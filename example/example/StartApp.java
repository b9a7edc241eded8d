package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.AppContext;
import com.common.util.SharedPrefsHelper;
import com.example.imageclound.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.ConfigBackend;
import standin.UnpaidBillingService;

/**
 * Starts the app in Robolectric, the host here: ImageApp, then SplashActivity, then each activity that is
 * started in turn until the screen settles; prints that screen's class and visible texts and writes a PNG.
 * Arguments (optional): a page URL and test mode, which start the stand-in backend and point the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Exit status is 0 only when the test passed; each failure's trace goes to stderr first.
     */
    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader: the arguments go over as system properties.
        if (args.length > 0) {
            System.setProperty("example.page", args[0]);
            System.setProperty("example.testMode", args.length > 1 ? args[1] : "false");
        }
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Puts the Google Play billing stand-in where BillingProcessor looks for it. */
    public static void installBilling(Application application) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "InAppBillingService";
        // Without this resolve entry, a package-manager query for the bind intent finds no
        // service.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(bind, info);
        // A bind to this intent then connects to the given service object.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), new UnpaidBillingService());
    }

    /**
     * Runs the main looper until no activity is started for a while; gives the last screen. Each step moves the
     * clock on by one frame: with the choreographer paused, that frame is the only one, so a layout's sync barrier
     * is lifted and posts from other threads behind it run, while an endless animation gets one frame a step.
     */
    public static Activity follow(Activity activity) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The count restarts at 0 whenever an activity starts, so this ends only after 30 steps in
        // a row with no new screen.
        for (int quiet = 0; quiet < 30; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next == null) {
                // Each quiet step waits at least 100 ms, so the whole wait is at least 3 s after
                // the last start. Other threads can post to the main looper during it.
                Thread.sleep(100);
                continue;
            }
            // The intent must name a component. An implicit intent has none and fails here.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
            quiet = 0;
        }
        return activity;
    }

    @Test
    public void start() throws Exception {
        // This must be set before the first activity is built so that every frame comes only from
        // idleFor.
        ShadowChoreographer.setPaused(true);
        Application application = RuntimeEnvironment.getApplication();
        installBilling(application);
        ConfigBackend backend = null;
        if (System.getProperty("example.page") != null) {
            backend = ConfigBackend.start(System.getProperty("example.page"), Boolean.getBoolean("example.testMode"));
            // The address is saved before SplashActivity starts, so AppContext.getBaseUrl returns
            // it instead of the resource default.
            SharedPrefsHelper.putValue(application, AppContext.BASE_URL_KEY, backend.getUrl());
        }
        Activity screen = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        System.out.println(screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // Texts are read before the forced layout below, in depth-first order.
        collectTexts(root, texts);
        texts.forEach(text -> System.out.println("  " + text));
        // With the choreographer paused (the web shell's endless animation), the screen is laid out here.
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY makes the decor view take the whole display size.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If the target directory does not exist,
        // opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Hidden views are skipped together with all their children. Empty texts are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
