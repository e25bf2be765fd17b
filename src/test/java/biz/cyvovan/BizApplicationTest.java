/*
 * Checks, under Robolectric, that starting the application logs its trade SDK set-up at INFO and
 * sends the push service's logs to Android's log under the tag MiPush.
 */
package biz.cyvovan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BizApplicationTest {
    @Test
    public void startLogsTradeInitAndRoutesPushLogsToMiPush() {
        // The test runner creates the manifest's application, so this cast also checks that the
        // application is BizApplication.
        BizApplication app = (BizApplication) RuntimeEnvironment.getApplication();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag(BizApplication.class.getName()).stream()
                .anyMatch(log -> log.type == Log.INFO && log.msg.contains("初始化成功")));

        MiPushClient.registerPush(app, "app-id", "app-key");
        assertTrue(ShadowLog.getLogsForTag("MiPush").stream()
                .anyMatch(log -> log.type == Log.DEBUG && log.msg.contains("app-id")));
    }
}
