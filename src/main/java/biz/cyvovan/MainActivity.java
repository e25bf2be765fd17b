/*
 * Hosts a DCloud web app inside a native screen. onCreate builds an EntryProxy with a
 * WebappModeListener, and from then on each lifecycle, key, menu, configuration and
 * activity-result callback is handed to the proxy. Default Android handling is used only where the
 * proxy reports it did not consume the event. The listener starts the bundled web app once the
 * core is ready, moves its main view into the layout's container, and fades out the layout's
 * splash view no earlier than three seconds after onCreate. Separately, missing storage and
 * phone-state permissions are requested, and MiPush registration runs once they are granted.
 */
package biz.cyvovan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.ali.auth.third.ui.context.CallbackContext;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.util.BaseInfo;
import io.dcloud.common.util.ImageLoaderUtil;
import io.dcloud.feature.internal.sdk.SDK;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Created in onCreate. Most callbacks below use it without a null check, so they rely on
     * onCreate having run first.
     */
    private EntryProxy mEntryProxy = null;
    /**
     * Uptime in milliseconds when the proxy was created; onCloseSplash measures the minimum splash
     * time from this value.
     */
    private long mEnterTime = 0;

    /**
     * Activity回调函数
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Only the first onCreate on this instance creates the proxy and records mEnterTime.
        if (mEntryProxy == null ) {
            mEnterTime = SystemClock.uptimeMillis();
            FrameLayout contentLayout = findViewById(R.id.container);
            // The listener is given the container so the web app's main view can be added to it
            // later, in onCoreInitEnd.
            mEntryProxy = EntryProxy.init(this, new WebappModeListener(this, contentLayout));
            mEntryProxy.onCreate(this, savedInstanceState, SDK.IntegratedMode.WEBAPP, null );
        }
        // This call sits outside the null check, so permissions are checked again every time
        // onCreate runs.
        requestPermissions();
    }
    
    private void requestPermissions() {
        boolean writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean readPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        // Only permissions not yet granted are requested. For example, with storage granted and
        // phone state denied, the array holds just READ_PHONE_STATE.
        if (!writeStorage || !readPhoneState) {
            ArrayList<String> permissions = new ArrayList<>(2);
            if (!writeStorage)
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!readPhoneState)
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            // The request is asynchronous, so push registration waits for
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 3001);
        } else {
            // Both permissions are already held, so registration happens at once with no dialog.
            registerMiPush();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int granted = 0;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED)
                granted++;
        }
        // Registration needs every returned result to be granted. One denial out of two gives 1 !=
        // 2 and skips it, while an empty results array gives 0 == 0 and registers.
        if (granted == grantResults.length) {
            registerMiPush();
        }
    }
    private void registerMiPush() {
        MiPushClient.registerPush(getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        // The id returned here is discarded; BizPlugin.getMiPushRegId reads it again when the web
        // app asks for it.
        MiPushClient.getRegId(getApplicationContext());
    }

    /**
     * 菜单、返回键响应
     * @param menu Menu
     * @return boolean
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onCreateOptionMenu, menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        mEntryProxy.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getStatusBarColor exists only from Lollipop on. The window's colour is copied into
        // BaseInfo only while that field still equals the value compared here, so later resumes
        // leave it alone.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP && BaseInfo.mDeStatusBarBackground == -111111) {
            BaseInfo.mDeStatusBarBackground = getWindow().getStatusBarColor();
        }
        mEntryProxy.onResume(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent whose flags equal these exactly is kept from the proxy; any other
        // combination is forwarded.
        if ( intent.getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) ) {
            mEntryProxy.onNewIntent( this, intent );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEntryProxy.onStop( this );
    }

    @Override
    public void onBackPressed() {
        // Back is reported to the proxy as a key-up of KEYCODE_BACK with no KeyEvent. The default
        // back behaviour runs only if the proxy is missing or did not handle the key.
        boolean exe = mEntryProxy!=null && mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyUp, new Object[]{KeyEvent.KEYCODE_BACK, null});
        if( !exe ){
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key callback follows the same pattern: the proxy sees the event first and its
        // result is returned, with the superclass used only when the proxy returns false.
        boolean exe = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyDown, new Object[]{keyCode, event});
        if( !exe ){
            exe = super.onKeyDown(keyCode, event);
        }
        return exe;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean exe = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyUp, new Object[]{keyCode, event});
        if( !exe ){
            exe = super.onKeyUp(keyCode, event);
        }
        return exe;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean exe = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyLongPress, new Object[]{keyCode, event});
        if( !exe ){
            exe = super.onKeyLongPress(keyCode, event);
        }
        return exe;
    }
    /**
     * 配置改变
     * @param newConfig Configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This getResources call is made for its side effect: the override below resets a
        // non-default font scale before the orientation is read.
        if( newConfig.fontScale != 1 ){
            getResources();
        }
        // The proxy is told the current orientation before the superclass handles the change. Any
        // exception from either call is printed and swallowed, so a configuration change does not
        // crash the activity.
        try {
            int orientation = getResources().getConfiguration().orientation;
            if (mEntryProxy != null) {
                mEntryProxy.onConfigurationChanged(this, orientation);
            }
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override public Resources getResources(){
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Any font scale other than 1 is replaced through a default Configuration, so the app
        // renders at scale 1 whatever the device's font-size setting. For example, a fontScale of
        // 1.3 is reset to 1 on the next call.
        if( config.fontScale != 1 ){//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration( newConfig, res.getDisplayMetrics() );
        }
        return res;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login SDK's CallbackContext gets the result first so its auth flows can complete;
        // then the proxy receives the same three values as an array.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
        mEntryProxy.onActivityExecute(MainActivity.this, ISysEventListener.SysEventType.onActivityResult, new Object[]{requestCode, resultCode, data});
    }

    /**
     * Receives core events from the proxy: onCoreReady initialises the SDK, onCoreInitEnd starts
     * the web app, and onCloseSplash hides the splash view.
     */
    private static class WebappModeListener implements ICore.ICoreStatusListener,
            IOnCreateSplashView {
        private static final String APP_PATH = "/apps/biz.cyvovan";
        /**
         * Minimum time in milliseconds between onCreate and the start of the splash fade-out.
         */
        private static final long SPLASH_TIME = 3000L;

        private MainActivity activity;
        private IApp app = null;
        private ViewGroup rootView;

        WebappModeListener(MainActivity activity, ViewGroup rootView) {
            this.activity = activity;
            this.rootView = rootView;
        }

        @Override
        public void onCoreInitEnd(ICore core) {
            // Starts the web app stored under APP_PATH and keeps its IApp handle, which receives
            // the status listener below.
            app = SDK.startWebApp(activity, APP_PATH, null, new IWebviewStateListener() {
                @Override
                public Object onCallBack(int pType, Object pArgs) {
                    // For callback type -1, the argument is cast to IWebview and the app's main
                    // view is moved into rootView. Other types are ignored, and every call returns
                    // null.
                    if (pType == -1) {
                        View mainView = ((IWebview) pArgs).obtainApp().obtainWebAppRootView().obtainMainView();
                        // A View can have only one parent and addView throws if it already has
                        // one, so the view is detached first.
                        if (mainView.getParent() != null) {
                            ((ViewGroup) mainView.getParent()).removeView(mainView);
                        }
                        rootView.addView(mainView);
                    }
                    return null;
                }
            }, this);
            // Every status callback here does nothing: onStop returns false and onStoped returns
            // null.
            app.setIAppStatusListener(new IApp.IAppStatusListener() {
                @Override
                public void onStart() {}
                @Override
                public void onPause(IApp pIapp, IApp pNewIapp) {}
                @Override
                public boolean onStop() {
                    return false;
                }
                @Override
                public String onStoped(boolean p, String s) { return null; }
            });
        }

        @Override
        public void onCoreReady(ICore core) {
            // Hands the ready core to the SDK, then requests all features and sets up the image
            // loader with the Application object.
            SDK.initSDK(core);
            SDK.requestAllFeature();
            ImageLoaderUtil.initImageLoaderL(activity.getApplication());
        }

        @Override
        public boolean onCoreStop() { return false; }

        @Override
        public Object onCreateSplash(Context context) {
            return null;
        }

        @Override
        public void onCloseSplash() {
            long currentTime = SystemClock.uptimeMillis();
            long usedTime = currentTime - activity.mEnterTime;
            // Keeps the splash up for at least SPLASH_TIME after onCreate. Closed at 1200 ms, the
            // fade is delayed by 3000 - 1200 = 1800 ms; closed at 3500 ms, it starts at once.
            if (usedTime < SPLASH_TIME) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeSplash();
                    }
                }, SPLASH_TIME - usedTime);
            } else {
                closeSplash();
            }
        }

        private void closeSplash() {
            // The delayed run may fire after the activity has gone away, so it returns without
            // touching any views.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            final View splashView = activity.findViewById(R.id.splash);
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(300);
            // After the 300 ms fade, the splash view is removed from its parent so it no longer
            // covers the web app. The null check covers a view that is already detached.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {}
                @Override public void onAnimationRepeat(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    ViewGroup parent = (ViewGroup) splashView.getParent();
                    if (parent != null) {
                        parent.removeView(splashView);
                    }
                }
            });
            splashView.startAnimation(animation);
        }
    }
}
