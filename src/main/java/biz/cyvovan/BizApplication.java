/*
 * Runs once when the process starts. After the DCloud base setup in super.onCreate, it starts the
 * Alibaba trade and JD SDKs and routes the MiPush SDK's logging into Android's log.
 */
package biz.cyvovan;

import android.util.Log;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.jd.sdk.JdSDK;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;

import io.dcloud.application.DCloudApplication;

public class BizApplication extends DCloudApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        // Init is asynchronous, so onCreate returns before it finishes. The result is only logged,
        // and a failure does not stop the app.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.i(BizApplication.class.getName(), "阿里百川初始化成功~~~");
            }
            @Override
            public void onFailure(int code, String msgInfo) {
                Log.e(BizApplication.class.getName(), "阿里百川初始化失败，code=" + code + ", msgInfo=" + msgInfo);
            }
        });

        JdSDK.init(this);

        // Messages with a Throwable are logged at error level and the rest at debug, under the
        // MiPush tag. Whatever is passed to setTag is ignored.
        Logger.setLogger(this, new LoggerInterface() {
            @Override
            public void setTag(String tag) {}
            @Override
            public void log(String content, Throwable t) {
                Log.e("MiPush", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("MiPush", content);
            }
        });
    }
}
