package biz.cyvovan;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web app's native calls, made through the running app's bridge. */
@RunWith(RobolectricTestRunner.class)
public class BizPluginTest {
    /**
     * The message the openTaobao, openJD and openPinduoduo tests expect on success; it carries no
     * data.
     */
    private static final String SUCCESS = "{\"success\":true}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void getMiPushRegIdGivesTheRegistrationIdOnceRegistered() throws JSONException {
        // Without the storage and phone permissions the activity does not register for push, so no
        // id is stored and the action answers an empty string, not null.
        assertEquals("", RunningApp.call(RunningApp.start(), "getMiPushRegId"));
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        MainActivity activity = RunningApp.start();
        assertNotNull(MiPushClient.getRegId(app));
        assertEquals(MiPushClient.getRegId(app), RunningApp.call(activity, "getMiPushRegId"));
    }

    @Test
    public void taobaoLoginAnswersTheFailureOrTheSession() throws JSONException {
        MainActivity activity = RunningApp.start();
        assertEquals("{\"data\":{\"code\":10003,\"msgInfo\":\"not signed in\"},\"success\":false}",
                RunningApp.call(activity, "taobaoLogin"));
        Session session = new Session();
        session.nick = "buyer";
        LoginService.signIn(session);
        try {
            assertEquals("{\"data\":{\"nick\":\"buyer\"},\"success\":true}", RunningApp.call(activity, "taobaoLogin"));
        } finally {
            LoginService.signIn(null);
        }
    }

    @Test
    public void openTaobaoOpensTheUrlAndAnswersTheTrade() throws JSONException {
        MainActivity activity = RunningApp.start();
        assertEquals("{\"data\":{\"code\":1001,\"msgInfo\":\"not paid\"},\"success\":false}",
                RunningApp.call(activity, "openTaobao", "https://item.example/1"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://item.example/1", opened.getDataString());
        // With paid set, onTradeSuccess is expected to give the bare success message, with no
        // data.
        AlibcTrade.answerPaid(true);
        try {
            assertEquals(SUCCESS, RunningApp.call(activity, "openTaobao", "https://item.example/1"));
        } finally {
            AlibcTrade.answerPaid(false);
        }
    }

    @Test
    public void openJDOpensTheUrlOrFailsOnAnEmptyOne() throws JSONException {
        MainActivity activity = RunningApp.start();
        // JdSDK answers code 1 unless init was called, so success here shows the running app has
        // initialised it.
        assertEquals(SUCCESS, RunningApp.call(activity, "openJD", "https://item.jd.example/2"));
        assertEquals("https://item.jd.example/2", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("{\"data\":{\"code\":2,\"msgInfo\":\"empty url\"},\"success\":false}",
                RunningApp.call(activity, "openJD", ""));
    }

    @Test
    public void openPinduoduoOpensTheAppOnlyWhenInstalled() throws JSONException {
        MainActivity activity = RunningApp.start();
        // Robolectric's package manager does not list the Pinduoduo package yet, so the action
        // answers failure code 1.
        assertTrue(RunningApp.call(activity, "openPinduoduo", "goods?id=3").startsWith("{\"data\":{\"code\":1,"));
        shadowOf(app.getPackageManager()).addPackage("com.xunmeng.pinduoduo");
        assertEquals(SUCCESS, RunningApp.call(activity, "openPinduoduo", "goods?id=3"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("pinduoduo://com.xunmeng.pinduoduo/goods?id=3", opened.getDataString());
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, and the plug-in answers code -1 with the exception text as msgInfo.
        shadowOf(app).checkActivities(true);
        assertTrue(RunningApp.call(activity, "openPinduoduo", "goods?id=3")
                .startsWith("{\"data\":{\"code\":-1,\"msgInfo\":\"android.content.ActivityNotFoundException"));
    }
}
