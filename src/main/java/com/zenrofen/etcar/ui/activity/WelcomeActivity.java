/*
 * Welcome screen that checks for an app update, gets one location fix and shows an advertising
 * image for that location. onCreate requests version info first and then starts location. The
 * location callback stores coordinates in Constant and then requests the ad, so the ad always
 * follows a fix. Newer ad URLs are cached under "welcomeImg" and reused when the server sends
 * none. Tapping the login view opens QRCodeActivity.
 */
package com.zenrofen.etcar.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.zenrofen.etcar.R;
import com.zenrofen.etcar.network.IBaseApi;
import com.zenrofen.etcar.network.base.ApiResult;
import com.zenrofen.etcar.network.bean.AdData;
import com.zenrofen.etcar.network.bean.QRcodeData;
import com.zenrofen.etcar.network.bean.UpdateData;
import com.zenrofen.etcar.ui.BaseActivity;
import com.zenrofen.etcar.ui.view.UpdateDialog;
import com.zenrofen.etcar.utils.Constant;
import com.zenrofen.etcar.utils.QRCodeCreator;
import com.zenrofen.etcar.utils.SharedPreferencesHelp;
import com.zenrofen.etcar.utils.UpdateManager;
import com.zenrofen.etcar.utils.VersionUtils;

public class WelcomeActivity extends BaseActivity implements AMapLocationListener {


    ImageView imageView;
    private IBaseApi iBaseApi;
    private AMapLocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        iBaseApi = initApi(IBaseApi.class);
        getVersionInfo();
        initLocation();
    }


    private void initLocation(){
        try {
            // If construction throws, the method returns with the client left null, so no location
            // callback arrives and getAd is never called from here.
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {

            e.printStackTrace();
            return;
        }

        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        // Results arrive on onLocationChanged, which this activity implements.
        mLocationClient.startLocation();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without a fix the client would still be running.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A latitude of exactly 0 counts as no fix, so earlier Constant.lat and Constant.lng stay
        // in place, but the ad is still requested.
        if (aMapLocation.getLatitude()!=0){
            Constant.lat = aMapLocation.getLatitude();
            Constant.lng = aMapLocation.getLongitude();
        }
        getAd();
    }

    public void toLogin(View view){
        startActivity(new Intent(this,QRCodeActivity.class));
    }

    private void getAd() {
        addObserver(iBaseApi.getAd(Constant.lat, Constant.lng,"car_login"), new NetworkObserver<ApiResult<AdData>>(false) {

            @Override
            public void onSuccess(ApiResult<AdData> response) {
                // With items, the URL is the domain plus the first item's image_path (for example
                // "d/" plus "x.png" gives "d/x.png"); it is cached and then loaded.
                if (response.getData().getLists().size()>0) {
                    String url = response.getData().getDomain() + response.getData().getLists().get(0).getImage_path();
                    SharedPreferencesHelp.getInstance(WelcomeActivity.this).putString("welcomeImg",url);
                    Glide.with(WelcomeActivity.this).load(url).into(imageView);
                }else {
                    // With no items, the URL cached on an earlier run is shown instead.
                    String url = SharedPreferencesHelp.getInstance(WelcomeActivity.this).getString("welcomeImg");
                    Glide.with(WelcomeActivity.this).load(url).into(imageView);
                }
            }

        });
    }


    private void getVersionInfo(){
        addObserver(iBaseApi.versionInfo("android", "car"), new NetworkObserver<ApiResult<UpdateData>>() {
            @Override
            public void onSuccess(ApiResult<UpdateData> data) {
                // Only a strictly higher server version code opens the update dialog.
                if (data.getData().getVersion_code() > VersionUtils.getVersionCode(WelcomeActivity.this)){
                    initUpdate(data.getData());
                }
            }
        });
    }

    private void initUpdate(UpdateData data){
        UpdateDialog updateDialog = new UpdateDialog();
        updateDialog.create(this,data.getVersion_number(),0).show();
        // The listener is attached after show(); choosing update builds an UpdateManager from the
        // server's code, number, download URL and type, then runs checkUpdate.
        updateDialog.setOnUpdateListener(new UpdateDialog.OnUpdateListener() {
            @Override
            public void update() {
                UpdateManager manager = new UpdateManager(WelcomeActivity.this,data.getVersion_code(),data.getVersion_number(),data.getDownload_url(),1,
                        data.getVersion_type());
                manager.checkUpdate();
            }
        });
    }

    /**
     * The binding class calls this no-argument version on click.
     */
    public void toLogin() {
        startActivity(new Intent(this,QRCodeActivity.class));
    }


    private void getQRcode() {
        addObserver(iBaseApi.getQRcode(), new NetworkObserver<ApiResult<QRcodeData>>(false) {

            @Override
            public void onSuccess(ApiResult<QRcodeData> response) {

            }

        });
    }

    private void initCode(){
        // Turns the fixed string into a QR bitmap in the same image view; a WriterException is
        // only printed.
        try { //利用二维码工具类将字符串转换成Bitmap图片
            QRCodeCreator qrCodeCreator = new QRCodeCreator();
            Bitmap bitmap = qrCodeCreator.qrcode("http://apps.example/app/user.apk");
            Glide.with(this).load(bitmap).into(imageView);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
