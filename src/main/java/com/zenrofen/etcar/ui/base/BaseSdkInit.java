/*
 * Static helpers that set up two SDKs. initTTAdSdk configures TTAdSdk with TextureView playback,
 * debug logging and asynchronous init, and logs the result. initAmapPrivacy records privacy notice
 * and consent for the AMap map, navigation and location modules. The two methods share no state,
 * but the AMap privacy calls have to run before any AMap map, navigation or location client is
 * created.
 */
package com.zenrofen.etcar.ui.base;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.NaviSetting;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class BaseSdkInit {
    public static void initTTAdSdk(Context context) {
        // The result comes back through the callback rather than as a return value. With
        // asyncInit(true) it can arrive after this method returns, and success and failure are
        // only logged.
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId("YOUR_TT_AD_APP_ID")
                        .useTextureView(true) //使用TextureView控件播放视频
                        .appName("ET出行车机端")
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(true) //开启调试日志
                        .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                        .supportMultiProcess(false) //是否支持多进程，true支持
                        .asyncInit(true)  //是否异步初始化穿山甲SDK
                        .build(),
                new TTAdSdk.InitCallback() {

                    @Override
                    public void success() {
                        Log.d("TAG", "穿山甲广告初始化-success: ");
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.d("TAG", "穿山甲广告初始化--fail: " + msg + " code: " + code);
                    }
                });
    }

    public static void initAmapPrivacy(Context context){
        // Each module gets both calls: updatePrivacyShow records that the notice is contained and
        // shown, and updatePrivacyAgree records consent. Both are fixed to true here rather than
        // taken from user input.
        MapsInitializer.updatePrivacyShow(context,true,true);
        MapsInitializer.updatePrivacyAgree(context,true);
        NaviSetting.updatePrivacyShow(context,true,true);
        NaviSetting.updatePrivacyAgree(context,true);
        AMapLocationClient.updatePrivacyShow(context,true,true);
        AMapLocationClient.updatePrivacyAgree(context,true);
    }
}
