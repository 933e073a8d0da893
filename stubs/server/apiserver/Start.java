/*
 * The start command (README): starts the API server's stand-in, points the app at it, launches the
 * manifest's launcher activity under Robolectric, the app's host, lets the splash's 3 s pass, and
 * prints the screen that it reached. Run only by name (mvn test -Dtest=Start).
 */
package apiserver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Screen: " + splash.getLocalClassName());
        for (int ms = 0; ms < 3000 && !splash.isFinishing(); ms += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        System.out.println("Stored lists: " + app.getSharedPreferences("shared_profrrences_member_details", 0)
                .getString("shared_profrrences_degree_Specialization", "(none)"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Screen: " + (next == null ? splash.getLocalClassName() : next.getComponent().getShortClassName()));
    }
}
