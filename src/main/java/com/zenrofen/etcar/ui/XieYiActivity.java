/*
 * Shows an agreement page in a WebView with accept and refuse buttons. Accepting initialises two
 * SDKs through BaseSdkInit, stores "isFirst" as 1 and starts the PermissionInit check. The
 * permission result goes to showPermissionDialog on any denial or to setTime otherwise, and
 * onResume repeats the check once after a trip to settings. Refusing opens a non-cancelable dialog
 * whose exit option finishes the activity, and an intent extra can hide both buttons for a
 * read-only view.
 */
package com.zenrofen.etcar.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrofen.etcar.R;
import com.zenrofen.etcar.ui.activity.WelcomeActivity;
import com.zenrofen.etcar.ui.base.BaseSdkInit;
import com.zenrofen.etcar.ui.dialog.RefuseXieYiDialog;
import com.zenrofen.etcar.ui.view.PermissionInit;
import com.zenrofen.etcar.utils.Constant;
import com.zenrofen.etcar.utils.SharedPreferencesHelp;

public class XieYiActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind through XieYiActivity_ViewBinding; they are package-private so
     * that class can assign them, and they stay null until bind runs.
     */
    WebView webView;
    TextView mAccpetTv;
    TextView mRefuseTv;


    //是否显示同意/拒绝按钮
    private boolean mShowAgreeBtn;

    private PermissionInit mPermissionInit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        // Must follow setContentView and precede initWeb and the button setup, all of which
        // dereference the bound views.
        ButterKnife.bind(this);

        initWeb(Constant.WEB_URL + "code=car_agreement");

        mPermissionInit = new PermissionInit(this);
        // An absent extra defaults to true, so only callers passing false get the read-only page;
        // the listeners are still attached to the hidden buttons.
        mShowAgreeBtn = getIntent().getBooleanExtra("showAgreeBtn", true);
        if(!mShowAgreeBtn){
            mAccpetTv.setVisibility(View.GONE);
            mRefuseTv.setVisibility(View.GONE);
        }
        // Order matters: the SDKs are initialised only after consent, the flag is persisted before
        // the permission request, and the answer to the request arrives in
        // onRequestPermissionsResult.
        mAccpetTv.setOnClickListener(v -> {
            BaseSdkInit.initTTAdSdk(XieYiActivity.this);
            //初始高德地图隐私
            BaseSdkInit.initAmapPrivacy(XieYiActivity.this);
            SharedPreferencesHelp.getInstance(XieYiActivity.this).putInt("isFirst", 1);
            mPermissionInit.initPermission();
        });
        mRefuseTv.setOnClickListener(v -> refuseUserXieyi());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPermissionInit is null until onCreate reaches its assignment, hence the guard; clearing
        // the flag first limits each return from settings to one new check.
        if (mPermissionInit != null && mPermissionInit.isToSetting()) {
            mPermissionInit.setToSetting(false);
            mPermissionInit.initPermission();
        }
    }


    private void initWeb(String url) {
        WebSettings settings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new MyWebViewClient());
        // KITKAT is API 19; TEXT_AUTOSIZING is used from that level up, and older devices fall
        // back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webView.loadUrl(url);
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded inside this same WebView, and returning true tells the
            // WebView the app has handled it, so links never open an outside browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //默认处理：取消加载证书无效的页面
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }




    private void refuseUserXieyi() {
        RefuseXieYiDialog refuseXieYiDialog = new RefuseXieYiDialog(this, R.style.dialog_style);
        refuseXieYiDialog.setContent("若你不同意本隐私政策,很遗憾我们将无法为您服务");
        refuseXieYiDialog.setListener(new RefuseXieYiDialog.OnEventListener() {
            @Override
            public void onNext() {
                refuseXieYiDialog.dismiss();
            }

            @Override
            public void onExit() {
                finish();
            }
        });
        // With cancel disabled, back presses and outside taps do nothing; the user leaves the
        // dialog only through onNext, which returns to the agreement, or onExit, which finishes
        // the activity.
        refuseXieYiDialog.setCancelable(false);
        refuseXieYiDialog.show();
    }

    /**
     * Finishing after startActivity removes this screen from the back stack, so pressing back in
     * WelcomeActivity does not return here.
     */
    private void setIntent() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionInit.REQUEST_CODE:
                // An empty result array leaves this false and leads to setTime.
                boolean anyDenied = false;
                // A single PERMISSION_DENIED entry is enough: {GRANTED, DENIED} shows the
                // permission dialog, while {GRANTED, GRANTED} calls setTime.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        anyDenied = true;
                        break;
                    }
                }
                if (anyDenied) {
                    if (mPermissionInit != null) {
                        mPermissionInit.showPermissionDialog();
                    }
                } else {
                    if (mPermissionInit != null) {
                        mPermissionInit.setTime();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPermissionInit != null) {
            mPermissionInit.onDestroy();
        }
    }

}
