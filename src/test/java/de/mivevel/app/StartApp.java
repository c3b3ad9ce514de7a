package de.mivevel.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (scripts/start.sh, not part of the test run): starts the app as a user would,
 * with the stand-in running, saves the first screen as start-screen.png in the build directory and
 * prints its visible texts. -Dcountry=DE|AT|CH starts with that shop stored, as after an earlier run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The restart helpers cast the application to MivevelApplication, so this fails early if
        // the manifest names another application class.
        assertTrue(app instanceof MivevelApplication);
        // Upper-casing lets -Dcountry=ch and CH both give de_CH. An unset property keeps whatever
        // shop Robolectric's start of the app left.
        String country = System.getProperty("country", "").trim().toUpperCase(Locale.ROOT);
        if (!country.isEmpty()) {
            TestApp.restartIn("de_" + country);
        }

        // setPackage limits resolution to this app. The resolved class is then set on the intent,
        // so the activity receives the same intent a launcher would send.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("no launcher activity in the manifest", info);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup runs create, start and resume and makes the activity visible, so the decor view is
        // laid out before settle reads it.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();

        View screen = activity.getWindow().getDecorView();
        List<String> texts = settle(screen);

        // At xhdpi there are 2 pixels per dp, so the 360 by 640 dp screen from @Config gives a 720
        // by 1280 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(buildDir(), "start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        StringBuilder report = new StringBuilder("\n==== " + info.activityInfo.name + (country.isEmpty() ? "" : ", shop " + country)
                + ", screen saved as " + png.getAbsolutePath() + "\n");
        for (String text : texts) {
            report.append(text).append('\n');
        }
        System.out.println(report.append("====").toString());
    }

    /**
     * Idles the main looper (Retrofit's answers, loaders) until no call to the stand-in runs and the
     * visible texts stayed the same for a second. An OkHttp thread carries the URL in its name while it works.
     */
    private static List<String> settle(View screen) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        long stableSince = System.currentTimeMillis();
        long end = stableSince + 15000;
        // The loop stops after one second without change or after fifteen seconds overall. On
        // timeout the last texts are returned even if they are not settled. Example: a change at
        // 4.2 s resets stableSince, so the loop runs until at least 5.2 s.
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 1000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            List<String> now = new ArrayList<>();
            collectTexts(screen, now);
            // A running call counts as a change, so the one-second window starts only after the
            // last call ends, even if the texts did not move.
            if (!now.equals(texts) || callRunning()) {
                texts = now;
                stableSince = System.currentTimeMillis();
            }
        }
        return texts;
    }

    private static boolean callRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The prefix matches both http and https addresses in the name. A call on a thread not
            // named this way is not seen.
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** The visible texts, one per TextView in drawing order; a web view shows its page's address. */
    private static void collectTexts(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so the walk stops here for both GONE and
        // INVISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing. Buttons and EditTexts count as well, since they are
        // TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof WebView) {
            texts.add("[web page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** The build directory the test classes were compiled into (target/ unless -DbuildDir says otherwise). */
    private static File buildDir() throws Exception {
        File classes = new File(StartApp.class.getResource("StartApp.class").toURI()).getParentFile();
        // Walks up from the class's package folders, for example test-classes/de/mivevel/app, to
        // test-classes and returns its parent. Outside such a layout the walk runs past the root
        // and fails.
        while (!classes.getName().equals("test-classes")) {
            classes = classes.getParentFile();
        }
        return classes.getParentFile();
    }
}
