package com.zenrofen.etcar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.zenrofen.etcar.R;
import com.zenrofen.etcar.network.bean.AdData;
import com.zenrofen.etcar.ui.BaseActivity;
import com.zenrofen.etcar.ui.MainActivity;
import com.zenrofen.etcar.ui.view.CancelOrderDialog;

import java.util.Collections;

/**
 * Turn-by-turn guidance from start to end, with an ad when asked. On arrival it returns
 * "new_status": 6 on the trip to the destination (status 5), 4 on the way to the pickup; backing
 * out returns nothing.
 */
public class GpsNaviActivity extends BaseActivity implements AMapNaviListener {
    /**
     * The screen while it is open, so that MainActivity can show a passenger cancel on it.
     */
    public static GpsNaviActivity gpsNaviActivity;
    private AMapNavi mAMapNavi;
    private AMapNaviView mAMapNaviView;
    private int mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_navi);
        gpsNaviActivity = this;
        Intent intent = getIntent();
        mStatus = intent.getIntExtra("status", 0);
        ((TextView) findViewById(R.id.tv_navi_tips)).setText(mStatus == 5 ? "正在前往目的地" : "正在前往乘客上车点");
        showAd((AdData) intent.getSerializableExtra("adData"), intent.getBooleanExtra("isPlayAd", false));
        mAMapNaviView = findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.calculateDriveRoute(
                Collections.singletonList(new NaviLatLng(intent.getDoubleExtra("start_lat", 0), intent.getDoubleExtra("start_lng", 0))),
                Collections.singletonList(new NaviLatLng(intent.getDoubleExtra("end_lat", 0), intent.getDoubleExtra("end_lng", 0))),
                null, 0);
    }

    /**
     * When asked, the first ad's image shows under the guidance.
     */
    private void showAd(AdData adData, boolean isPlayAd) {
        if (!isPlayAd || adData == null || adData.getLists() == null || adData.getLists().isEmpty()) {
            return;
        }
        ImageView adView = findViewById(R.id.iv_navi_ad);
        adView.setVisibility(View.VISIBLE);
        Glide.with(this).load(adData.getDomain() + adData.getLists().get(0).getImage_path()).into(adView);
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        mAMapNavi.startNavi(1);
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        showToast("路线规划失败");
    }

    @Override
    public void onArriveDestination() {
        Intent data = new Intent();
        data.putExtra("new_status", mStatus == 5 ? 6 : 4);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The passenger cancelled during guidance: on confirm, guidance ends and home shows again.
     */
    public void showUserCancelDialog() {
        CancelOrderDialog cancelOrderDialog = new CancelOrderDialog();
        cancelOrderDialog.create(this, 0).show();
        cancelOrderDialog.setOnConfirmListener(() -> {
            MainActivity.mainActivity.userCancel();
            finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.removeAMapNaviListener(this);
        mAMapNaviView.onDestroy();
        if (gpsNaviActivity == this) {
            gpsNaviActivity = null;
        }
    }
}
