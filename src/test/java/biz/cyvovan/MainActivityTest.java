/*
 * Checks MainActivity under Robolectric: the web app it loads into its container, the splash
 * timing, the permission request that gates push registration, the events it hands to the page,
 * back handling, and the font scale and status-bar colour it applies. Most tests start through
 * RunningApp.start, and those that need later lifecycle steps keep the ActivityController. Timed
 * steps advance the paused main looper with idleFor.
 */
package biz.cyvovan;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.xiaomi.mipush.sdk.MiPushClient;

import io.dcloud.common.util.BaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheWebAppInTheContainer() {
        WebView webView = RunningApp.webView(RunningApp.start());
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("/apps/biz.cyvovan/"));
    }

    @Test
    public void splashStaysThreeSecondsThenFadesOut() {
        MainActivity activity = RunningApp.start();
        // At 2.9 s the splash is still attached, and by 3.4 s it is gone, so its removal falls
        // between the two.
        shadowOf(getMainLooper()).idleFor(2900, MILLISECONDS);
        assertNotNull(activity.findViewById(R.id.splash));
        shadowOf(getMainLooper()).idleFor(500, MILLISECONDS);
        assertNull(activity.findViewById(R.id.splash));
    }

    @Test
    public void splashCloseWhileFinishingChangesNothing() {
        MainActivity activity = RunningApp.start();
        // Once the activity is finishing, the delayed close leaves the splash in place, even after
        // 4 s.
        activity.finish();
        shadowOf(getMainLooper()).idleFor(4000, MILLISECONDS);
        assertNotNull(activity.findViewById(R.id.splash));
    }

    @Test
    public void pushRegistersOnlyWhenEveryPermissionIsGranted() {
        MainActivity activity = RunningApp.start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The activity asks for both permissions with code 3001 when neither is granted, and the
        // results below must use that code.
        assertEquals(3001, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE}, request.requestedPermissions);

        // One denied permission is enough to skip registration, and only an all-granted result
        // stores a registration id.
        activity.onRequestPermissionsResult(3001, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertNull(MiPushClient.getRegId(activity));
        activity.onRequestPermissionsResult(3001, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertNotNull(MiPushClient.getRegId(activity));
    }

    @Test
    public void onlyTheMissingPermissionIsRequested() {
        // Granting storage beforehand leaves only the phone permission to request, and push stays
        // unregistered until that request is answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity activity = RunningApp.start();
        assertArrayEquals(new String[]{READ_PHONE_STATE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(MiPushClient.getRegId(activity));
    }

    @Test
    public void eventsReachTheWebApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowWebView webView = shadowOf(RunningApp.webView(activity));
        // Each event that is handed on reaches the page as a CustomEvent named after it, which
        // shows as the last evaluated script.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(webView.getLastEvaluatedJavascript().contains("\"onKeyDown\""));
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        assertTrue(webView.getLastEvaluatedJavascript().contains("\"onActivityResult\""));
        assertFalse(ShadowLog.getLogsForTag("CallbackContext").isEmpty());
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        assertTrue(webView.getLastEvaluatedJavascript().contains("\"onConfigurationChanged\""));
        controller.pause();
        // With flags 0x10600000, no onNewIntent reaches the page, so the onPause from the pause
        // stays the last script; FLAG_ACTIVITY_NEW_TASK alone is handed on.
        activity.onNewIntent(new Intent().setFlags(0x10600000));
        assertTrue(webView.getLastEvaluatedJavascript().contains("\"onPause\""));
        activity.onNewIntent(new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(webView.getLastEvaluatedJavascript().contains("\"onNewIntent\""));

        // While the web view can go back, back steps its history and the activity stays; when it
        // cannot, back finishes the activity, so goBack is counted once, for the first press.
        webView.setCanGoBack(true);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        webView.setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fontScaleIsResetAndStatusBarColourIsTakenOnFirstResumeOnly() {
        BaseInfo.mDeStatusBarBackground = -111111;
        // Starting at font scale 1.5 shows that the activity forces the scale back to 1.
        RuntimeEnvironment.setFontScale(1.5f);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(1f, activity.getResources().getConfiguration().fontScale, 0f);

        int first = activity.getWindow().getStatusBarColor();
        // The first resume stores the window's status-bar colour in BaseInfo.
        assertEquals(first, BaseInfo.mDeStatusBarBackground);
        // The window is given a different colour before resuming again, so an unchanged stored
        // value shows a second resume does not take the colour.
        activity.getWindow().setStatusBarColor(first == Color.RED ? Color.BLUE : Color.RED);
        controller.pause().resume();
        assertEquals(first, BaseInfo.mDeStatusBarBackground);
    }
}
