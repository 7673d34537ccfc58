package com.daldemex.cws;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stubserver.ApiServer;

/**
 * The start command (README): starts the server stand-in, runs IoVApplication and the manifest's
 * launcher Activity in Robolectric, follows the screens it opens and writes a PNG of each to
 * target/screens/. Not a test: surefire's default includes leave it out; run it with
 * {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server must be running before the app sends its first request.
        ApiServer.startOnce();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Takes the first launcher activity in the manifest; an empty result throws
        // IndexOutOfBoundsException.
        Intent intent = launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        // Follows at most three screens, and stops once a screen opens nothing within 5 s.
        for (int screen = 1; screen <= 3 && intent != null; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            for (int waited = 0; waited < 5000 && intent == null; waited += 100) {
                shadowOf(Looper.getMainLooper()).idle();
                // The picture is taken once, after the first idle, so work the screen posted while
                // starting has already run.
                if (waited == 0) {
                    System.out.println("screen " + screen + ": " + Screens.save(activity, screen + "-" + type.getSimpleName()));
                }
                // A real pause lets replies from background threads reach the main looper before
                // the next idle.
                Thread.sleep(100);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }
}
