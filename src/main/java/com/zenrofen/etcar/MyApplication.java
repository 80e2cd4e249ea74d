/*
 * Sets up app-wide services when the process starts and offers two static helpers to the rest of
 * the app. The static block registers the default pull-to-refresh header and footer factories when
 * the class loads. onCreate then starts crash reporting, creates the shared Toast and installs the
 * crash handler. It starts the ad and map SDKs only when a stored flag is set. toast and runUi
 * depend on the state that class loading and onCreate prepare.
 */
package com.zenrofen.etcar;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.zenrofen.etcar.ui.base.BaseSdkInit;
import com.zenrofen.etcar.utils.MyCrashHandler;
import com.zenrofen.etcar.utils.SharedPreferencesHelp;

public class MyApplication extends Application {
    /**
     * Created when the class loads, with no explicit Looper, so it posts to the looper of the
     * thread that loads this class; runUi uses it to run work on that thread.
     */
    private static final Handler sHandler = new Handler();

    /**
     * Stays null until onCreate runs, so toast must not be called before then.
     */
    private static Toast sToast = null;

    static{
        // Registered in a static block so the defaults are in place before any SmartRefreshLayout
        // is built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(this, null, true);
        // One Toast is reused, so each toast call changes the text and duration of this same
        // instance instead of making a new one.
        sToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        Thread.setDefaultUncaughtExceptionHandler(new MyCrashHandler());
        // The ad and map SDKs start only when the int stored under isFirst equals 1; any other
        // stored value skips both.
        if(SharedPreferencesHelp.getInstance(MyApplication.this).getInt("isFirst") == 1){
            //初始化头条
            BaseSdkInit.initTTAdSdk(MyApplication.this);
            //高德隐私
            BaseSdkInit.initAmapPrivacy(MyApplication.this);
        }

    }

    public static void toast(String msg, int duration) {
        sToast.setText(msg);
        sToast.setDuration(duration);
        sToast.show();
    }

    public static void runUi(Runnable runnable) {
        sHandler.post(runnable);
    }
}
