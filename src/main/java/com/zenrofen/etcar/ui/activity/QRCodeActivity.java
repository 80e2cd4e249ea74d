/*
 * Shows a login QR code and polls the server once per second until a phone approves or refuses the
 * login. onCreate binds the views, shows network-dependent hint text and requests a code; the
 * reply goes through initCode, which draws the code and starts a Timer. Each tick hops to the UI
 * thread and asks for the status of the code in uuid_key. Status 3 saves the user and opens
 * CameraActivity in a fresh task; status 4 cancels polling and fetches a new code. The timer field
 * is shared by setTime, initCodeInfo and onDestroy, and must be cancelled before it is replaced.
 */
package com.zenrofen.etcar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.zenrofen.etcar.R;
import com.zenrofen.etcar.network.IBaseApi;
import com.zenrofen.etcar.network.base.ApiResult;
import com.zenrofen.etcar.network.bean.QRcodeData;
import com.zenrofen.etcar.ui.BaseActivity;
import com.zenrofen.etcar.utils.Constant;
import com.zenrofen.etcar.utils.QRCodeCreator;
import com.zenrofen.etcar.utils.SharedPreferencesHelp;

import java.util.Timer;
import java.util.TimerTask;

public class QRCodeActivity extends BaseActivity {


    ImageView imageView;
    private Timer timer;
    private IBaseApi iBaseApi;
    TextView textView2;
    TextView textView3;
    /**
     * Set from each fetched code and read by every poll, so a new code redirects polling without
     * restarting anything.
     */
    private String uuid_key="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        // Keeps the display awake while the code is waiting to be scanned.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before getNetWorkState, which writes into textView2 and textView3.
        ButterKnife.bind(this);
        iBaseApi = initApi(IBaseApi.class);
        getNetWorkState();
        getQRcode();
    }

    private void getNetWorkState(){

        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Before API 21 the WiFi and mobile states are checked separately; instructions show in
        // white if either is connected and an error shows in red if neither is.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            Boolean isWifiConnect = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();

            // A device without a mobile radio has no mobile NetworkInfo.
            NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            Boolean isMobileConn = mobile != null && mobile.isConnected();
            if (!isWifiConnect && !isMobileConn){
                textView2.setText("无法获取登录二维码");
                textView2.setTextColor(getResources().getColor(R.color.red));
                textView3.setText("请检查网络连接");
                textView3.setTextColor(getResources().getColor(R.color.red));
            }else {
                textView2.setText("请打开司机手机端的链车机");
                textView2.setTextColor(getResources().getColor(R.color.white));
                textView3.setText("进行扫描登录");
                textView3.setTextColor(getResources().getColor(R.color.white));
            }
        }else {
            // From API 21 only the first network in getAllNetworks decides: connected gives the
            // white instructions, an empty array gives the red error, and an unconnected first
            // network leaves the layout's own text.
            Network[] networks = manager.getAllNetworks();
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<networks.length; i++){
                NetworkInfo networkInfo = manager.getNetworkInfo(networks[i]);
                sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
            }
            if (networks.length > 0){
                NetworkInfo network_one = manager.getNetworkInfo(networks[0]);
                if (network_one.isConnected()){
                    textView2.setText("请打开司机手机端的链车机");
                    textView2.setTextColor(getResources().getColor(R.color.white));
                    textView3.setText("进行扫描登录");
                    textView3.setTextColor(getResources().getColor(R.color.white));
                }
            }else {
                textView2.setText("无法获取登录二维码");
                textView2.setTextColor(getResources().getColor(R.color.red));
                textView3.setText("请检查网络连接");
                textView3.setTextColor(getResources().getColor(R.color.red));
            }
        }

    }

    private void getQRcode() {
        addObserver(iBaseApi.getQRcode(), new NetworkObserver<ApiResult<QRcodeData>>(false) {

            @Override
            public void onSuccess(ApiResult<QRcodeData> response) {
                initCode(response.getData());
            }

        });
    }

    private void initCode(QRcodeData code) {
        try { //利用二维码工具类将字符串转换成Bitmap图片
            // Stored before the bitmap is built, so polling still has a key if encoding throws.
            uuid_key = code.getUuid_key();
            QRCodeCreator qrCodeCreator = new QRCodeCreator();
            Bitmap bitmap = qrCodeCreator.qrcode(code.getUuid_key());
            Glide.with(this).load(bitmap).into(imageView);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Runs even after a WriterException, so the status is polled although no image is shown.
        setTime();
    }

    private void setTime() {
        // Late refused replies can each fetch a new code; only the newest code's timer polls.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // First run at delay 0, then every 1000 * 1 = 1000 ms; the task runs on the Timer thread,
        // so the request and any UI change are posted to the main thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getQrcodeInfo();
                    }
                });
            }
        }, 0, 1000 * 1);
    }

    private void getQrcodeInfo() {
        addObserver(iBaseApi.qrcodeInfo(uuid_key), new NetworkObserver<ApiResult<QRcodeData>>(false) {

            @Override
            public void onSuccess(ApiResult<QRcodeData> response) {
                    initCodeInfo(response.getData());
            }

        });
    }

    private void initCodeInfo(QRcodeData code) {
        if (code.getStatus() == 3){
            // Stops polling before the screen closes so no later reply reaches a finished
            // activity.
            timer.cancel();
            showToast("已授权登录");
            Constant.token = code.getUser_info().getToken();
            SharedPreferencesHelp.getInstance(this).putUser(code.getUser_info());
            Intent intent = new Intent(this, CameraActivity.class);
            // NEW_TASK with CLEAR_TASK drops this screen and the welcome screen from the back
            // stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }else if (code.getStatus() == 4){
            showToast("司机端拒绝登录，请重新扫描");
            timer.cancel();
            // Starts the cycle again: a new code, a new uuid_key and a new timer.
            getQRcode();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Timer thread would keep firing after destruction if it were not cancelled here.
        if (timer != null){
            timer.cancel();
        }
    }
}
