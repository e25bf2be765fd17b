package biz.cyvovan;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host here, Robolectric, as the launcher does: `mvn -q test -Dtest=StartApp`.
 * Not a test: it prints what the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = RunningApp.start();
        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("web app in the container: " + shadowOf(RunningApp.webView(activity)).getLastLoadedUrl());
        System.out.println("splash shown at start: " + (activity.findViewById(R.id.splash) != null));
        shadowOf(getMainLooper()).idleFor(3300, MILLISECONDS);
        System.out.println("splash shown after 3.3 s: " + (activity.findViewById(R.id.splash) != null));
    }
}
