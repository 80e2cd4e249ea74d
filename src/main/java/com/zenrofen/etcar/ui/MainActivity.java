/*
 * Runs a driver's main screen for taking ride orders. It tracks the device location, reports it
 * through a bound websocket service, and fetches, shows and advances orders with server calls made
 * through addObserver. A 2-second timer polls either the order list (while the home panel shows)
 * or the current order, and setDetails turns the server's numeric order status into panels,
 * countdowns and map routes; broadcasts from the websocket service trigger the same refreshes.
 * Each trip stage runs as driver action, then server call, then local status update, then
 * websocket event, with navigation handed to GpsNaviActivity and its result routed back through
 * onActivityResult. During a trip it plays downloaded ad videos and banner ads, and it connects a
 * recorder whose frames are pushed into an RTC video room named after the order.
 */
package com.zenrofen.etcar.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.zallalor.coredvr.DvrFilenameUtils;
import com.zallalor.coredvr.IDvr;
import com.zallalor.coredvr.MyDvr;
import com.zallalor.coredvr.callback.OnShareSrcUpdatedCallback;
import com.zallalor.coredvr.callback.OnShareYUVUpdatedCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.huawei.rtc.HRTCEngine;
import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVideoFrame;
import com.huawei.rtc.utils.HRTCEnums;
import com.zenrofen.etcar.R;
import com.zenrofen.etcar.network.IBaseApi;
import com.zenrofen.etcar.network.base.ApiResult;
import com.zenrofen.etcar.network.bean.AdData;
import com.zenrofen.etcar.network.bean.OpenStatusData;
import com.zenrofen.etcar.network.bean.OrderBean;
import com.zenrofen.etcar.network.bean.OrderData;
import com.zenrofen.etcar.network.bean.UserBean;
import com.zenrofen.etcar.ui.activity.GpsNaviActivity;
import com.zenrofen.etcar.ui.view.CancelOrderDialog;
import com.zenrofen.etcar.ui.view.TipsDialog;
import com.zenrofen.etcar.utils.Constant;
import com.zenrofen.etcar.utils.DislikeDialog;
import com.zenrofen.etcar.utils.DownloadUtils;
import com.zenrofen.etcar.utils.MediaPlayerUtils;
import com.zenrofen.etcar.utils.MyJzvdStd;
import com.zenrofen.etcar.utils.PriceUtils;
import com.zenrofen.etcar.utils.SharedPreferencesHelp;
import com.zenrofen.etcar.utils.SlideRightViewDragHelper;
import com.zenrofen.etcar.utils.TimeUtils;
import com.zenrofen.etcar.utils.map.DrivingRouteOverlay;
import com.zenrofen.etcar.utils.websoket.JWebSocketClient;
import com.zenrofen.etcar.utils.websoket.JWebSocketClientService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives location fixes as the AMapLocationListener and drive routes as the route-search
 * listener. Every UI change happens on the main thread: network callbacks, broadcast receipt and
 * handler messages arrive there, and the timer, recorder and RTC callbacks hop over with
 * runOnUiThread or the handler.
 */
public class MainActivity extends BaseActivity implements AMapLocationListener, RouteSearch.OnRouteSearchListener {

    /**
     * Copied from the bound service in onServiceConnected, so it stays null until binding
     * completes.
     */
    public static JWebSocketClient client;
    /**
     * Set in onCreate and cleared in onDestroy only when it still points at this instance, so a
     * newer instance keeps its own reference.
     */
    public static MainActivity mainActivity;
    /**
     * Null until onServiceConnected runs. Every send in this class checks it first, so position
     * and stage messages are silently skipped until the service is bound.
     */
    public static JWebSocketClientService jWebSClientService;
    private IBaseApi iBaseApi;
    ImageView bannerIv;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.dragLayout)
    SlideRightViewDragHelper dragHelper;
    @BindView(R.id.slideBgRl)
    RelativeLayout slideBgRl;
    @BindView(R.id.ll_home)
    LinearLayout homeLl;
    @BindView(R.id.ll_init_page)
    LinearLayout initPageLl;
    @BindView(R.id.rl_details)
    RelativeLayout detailsRl;
    @BindView(R.id.iv_search_order)
    ImageView searchOrderIv;
    @BindView(R.id.tv_notice)
    TextView noticeTv;
    LinearLayout bottomLl;
    TextView startAddressTv2, endAddressTv2, userPhoneTv, orderTipsTv2, distanceTv2;
    TextView priceTv2, distanceTv, titleTv, statusTv, confirmDetailsTv, cancelOrderTv, openTv, noTv;
    RelativeLayout newOrderRl, getOrderLl, orderMsgRl, payRl;
    SlideRightViewDragHelper dragHelperPay;
    RelativeLayout slideBgRlPay;
    TextView distanceYuJiTv, timeYuJiTv, titleTv2, todayMoneyTv, orderNumTv, orderRatioTv;
    TextView endTimeTv, hourTv, onlineTimeTv;
    TextView pricePayTv, commentPriceTv, commentPhoneTv, autoTv;
    CardView naviCard, cancelOrderCard;
    RatingBar ratingBar;//评分
    EditText roadPriceEdit, parkFeeEdit, clearFeeEdit;
    /**
     * Filled once from mMapView in onCreate. initLocation, the markers and the route overlay all
     * draw on this instance.
     */
    AMap aMap = null;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private JWebSocketClientService.JWebSocketClientBinder binder;
    private RouteSearch mRouteSearch;
    /**
     * Page number for orderList. Every refresh path resets it to 1, which makes getOrderList
     * replace the list instead of appending to it.
     */
    private int page = 1;
    /**
     * True until the first usable location fix. That fix always fetches video ads, whatever the
     * stored area code is.
     */
    private boolean isFirst = true;

    /**
     * Holds the latest order page. Only the first entry is read, to pick the order to show.
     */
    private List<OrderBean> orderBeans = new ArrayList<>();
    /**
     * The order the driver declined, let time out or cancelled. getOrderList will not reopen it,
     * and CANCEL_CALL_CAR shows no passenger-cancel dialog for it.
     */
    private String order_sn_cancel = "";
    FrameLayout frameLayoutAd;
    /**
     * Full URL of the bottom banner GIF from getBottomAd. While it is empty, continueGo falls back
     * to the bundled image.
     */
    private String bottom_image_path = "";

    /**
     * Set just before render() so the render callbacks can log how many milliseconds rendering
     * took.
     */
    private long startTime = 0;

    /**
     * Set on the first download-progress callback and never reset, so the "downloading" toast
     * appears once per activity instance.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Captures the binder, the service and its client into the static fields. On disconnect it
     * only logs, so the statics keep pointing at the old service.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(TAG, "服务与活动成功绑定");
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            client = jWebSClientService.client;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "服务与活动成功断开");
        }
    };

    /**
     * Comes from the stored user in initUser. setDetails compares it with an order's driver_id,
     * and it forms the RTC user id.
     */
    private int driver_id;
    /**
     * car_business mirrors the server's open-for-business flag, where 1 means listening. business
     * is the target value sent by openOrClose and copied into car_business only after that call
     * succeeds.
     */
    private int business, car_business;
    /**
     * Navigation target passed to GpsNaviActivity: the pickup point while heading to the
     * passenger, the destination once the passenger is aboard.
     */
    private double gpsLat, gpsLng;
    /**
     * status mirrors the server order status, and 0 means no order is shown. setDetails rebuilds
     * the panel only when the server value differs from it. listening_status 1 means auto-accept
     * is on.
     */
    private int listening_status, status = 0;
    private double start_lat, start_lng, end_lat, end_lng;
    private String start_address, end_address;
    /**
     * The order that getDetails fetches and that every stage call sends. getOrderList picks it
     * from the list, and setDetails refreshes it.
     */
    private String order_sn = "";
    /**
     * Guards startTimer2 so that repeated polls at status 4 do not start a second pickup
     * countdown.
     */
    private boolean isStartTimer2;
    /**
     * Set by startNavi before GpsNaviActivity opens. onResume clears it, and while it is true
     * onPause keeps the video playing and passenger cancellations are shown on the navigation
     * screen.
     */
    boolean isNavi;
    private TextToSpeech tts;
    /**
     * One route search per leg. isAddRoute2 covers the leg to the pickup point and isAddRoute3 the
     * leg to the destination. Both are reset at status 6 or 9 so the next order draws its routes
     * again.
     */
    private boolean isAddRoute2 = false, isAddRoute3 = false;
    /**
     * While true, each location fix also sends DRIVER_POSITION_USER with the current order_sn.
     */
    private boolean isGetOrder = false;
    private double expect_price;
    /**
     * timer0 drives the 2-second poll. timer is shared by both countdowns, so a later
     * timer.cancel() stops whichever countdown was scheduled last.
     */
    private Timer timer, timer0;

    /**
     * Seconds left to accept a new order. The handler counts it down once per 1001 message and
     * restores 60 when it reaches zero.
     */
    private int timerSecond = 60;
    private boolean isStartTimer = false;

    /**
     * Seconds to wait at the pickup point, 300 being five minutes. cancelOrder allows a no-fault
     * cancel only once this reaches zero.
     */
    private int timerSecond2 = 300;

    private double latitude, longitude;
    /**
     * Created during activity construction on the main thread, so the timer threads' messages are
     * handled on the UI thread. Message 1001 ticks the new-order countdown and message 1002 ticks
     * the pickup wait.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                timerSecond--;
                endTimeTv.setText("" + timerSecond);
                // Reaching zero counts as declining the order. Recording it in order_sn_cancel
                // stops the 2-second poll from reopening it while it stays first in the list.
                if (timerSecond == 0) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    timerSecond = 60;
                    isStartTimer = false;
                    order_sn_cancel = order_sn;
                    detailsRl.setVisibility(View.GONE);
                    homeLl.setVisibility(View.VISIBLE);
                    status = 0;//超出，属于自动取消
                }
            } else if (msg.what == 1002) {
                timerSecond2--;
                // For example, 299 seconds left shows as "计时：04:59".
                String stringTime = getStringTime(timerSecond2);
                cancelOrderTv.setText("计时：" + stringTime);
                // After zero the label offers a no-fault cancel, but timerSecond2 keeps dropping
                // below zero until the timer is cancelled; cancelOrder only checks <= 0.
                if (timerSecond2 <= 0) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    cancelOrderTv.setText("无责取消");
                    cancelOrderTv.setBackgroundColor(getResources().getColor(R.color.main_color));
                }
            }
        }
    };

    /**
     * Coming back from GpsNaviActivity just clears isNavi. Any other resume during a trip (status
     * 5) restarts the ad playlist from its first video. The notice text is refreshed on every
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isNavi) {
            isNavi = false;
        } else {
            if (status == 5) {
                playAd();
            }
        }
        getNoticeAd();
    }

    /**
     * Uses the coordinates last stored in Constant by onLocationChanged, and shows the url field
     * of the first returned item as the notice text. An empty list leaves the previous text in
     * place.
     */
    private void getNoticeAd() {
        addObserver(
                iBaseApi.getAd(Constant.lat, Constant.lng, "car_announcement"),
                new MainActivity.NetworkObserver<ApiResult<AdData>>(false) {
                    @Override
                    public void onSuccess(ApiResult<AdData> result) {
                        if (result.getData().getLists().size() > 0) {
                            noticeTv.setText(result.getData().getLists().get(0).getUrl());
                        }
                    }
                }
        );
    }

    /**
     * The image URL is the response domain joined with the first item's image_path. It is kept in
     * bottom_image_path so continueGo can reload it without another request.
     */
    private void getBottomAd() {
        addObserver(
                iBaseApi.getAd(Constant.lat, Constant.lng, "car_index_1"),
                new MainActivity.NetworkObserver<ApiResult<AdData>>(false) {
                    @Override
                    public void onSuccess(ApiResult<AdData> result) {
                        if (result.getData().getLists().size() > 0) {
                            bottom_image_path = result.getData().getDomain() + result.getData().getLists().get(0).getImage_path();
                            Glide.with(MainActivity.this)
                                    .asGif()
                                    .load(bottom_image_path)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .into(bannerIv);
                        }
                    }
                }
        );
    }

    /**
     * Order matters here. ButterKnife must bind before any view is touched, the API before the
     * first request, and the map before initLocation styles it. Both sliders call their listener
     * on release, and each listener then puts the dragged background back to the reported bounds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        iBaseApi = initApi(IBaseApi.class);
        mainActivity = this;
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // If the constructor throws, mRouteSearch stays null and the next line throws with it.
        try {
            mRouteSearch = new RouteSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        mRouteSearch.setRouteSearchListener(this);
        // Starts and binds the websocket service and registers the receiver before the first
        // request, so broadcasts are caught from the start.
        initService();
        initLocation();
        initUser();
        getOpenStatus();
        initAdapter();
        getOrderList();
        getBottomAd();
        Glide.with(this).asGif().load(R.mipmap.gif_search_order).into(searchOrderIv);
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });
        dragHelper.setTouchable(true);
        dragHelper.setOnReleasedListener(new SlideRightViewDragHelper.OnReleasedListener() {
            @Override
            public void onReleased(int left, int top, int right, int bottom) {
                // Sliding only acts while the passenger is aboard (status 8), when it reports the
                // pickup. At other stages the slide only resets the view.
                if (status == 8) {
                    //接到乘客
                    getOnCar();
                }
                slideBgRl.layout(left, top, right, bottom);
            }
        });
        dragHelperPay.setTouchable(true);
        dragHelperPay.setOnReleasedListener(new SlideRightViewDragHelper.OnReleasedListener() {
            @Override
            public void onReleased(int left, int top, int right, int bottom) {
                payConfirm();
                slideBgRlPay.layout(left, top, right, bottom);
            }
        });
        // Starts the 2-second poll. It runs until onDestroy cancels timer0.
        setTime();

        adRl.setVisibility(View.VISIBLE);
        // adRl has no size before the first layout, so the ad size is read in the first pre-draw.
        // The listener removes itself so this runs once, and returning false skips that one frame.
        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        getWidthHeight();
                        getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });

    }

    /**
     * Builds the ad size model from adRl's measured size, creates the ad loader, then requests a
     * banner with the first model's dp size and code id. initVideoAdData has just filled the list,
     * so the null check passes here.
     */
    private void getWidthHeight() {
        int AdWidth = adRl.getWidth();
        int AdHeidht = adRl.getHeight();
        Log.e("TAG", "onCreate: width:" + AdWidth + ",height:" + AdHeidht);
        initVideoAdData(AdWidth, AdHeidht);
        initTTSDKConfig();
        if (mBannerAdSizeModelList != null) {
            int expressViewWidth = mBannerAdSizeModelList.get(0).width;
            int expressViewHeight = mBannerAdSizeModelList.get(0).height;
            Log.e("TAG", "onCreate: expressViewWidth:" + expressViewWidth + ",expressViewHeight:" + expressViewHeight);
            loadExpressAd(mBannerAdSizeModelList.get(0).codeId, expressViewWidth, expressViewHeight);
        }
    }


    /**
     * Null until the first pre-draw. continueGo checks it before reloading the banner.
     */
    private List<BannerExpressActivity.AdSizeModel> mBannerAdSizeModelList;

    /**
     * Replaces the list with one model converted to dp. With integer math, a width of 1000 px
     * gives a height of 666 px before conversion.
     */
    private void initVideoAdData(int AdViewWidth, int AdViewHeight) {
        mBannerAdSizeModelList = new ArrayList<>();

        // 广告高度取宽度的2/3
        int AdHeight = 2 * AdViewWidth / 3;
        Log.e("TAG", "onCreate: width2:" + px2dp(AdViewWidth) + ",height2:" + px2dp(AdHeight));
        mBannerAdSizeModelList.add(new BannerExpressActivity.AdSizeModel("600*400", px2dp(AdViewWidth), px2dp(AdHeight), "952211078"));
        showToast("广告尺寸：" + 540 + "x" + 360);

    }

    /**
     * Must run before loadExpressAd, which uses mTTAdNative.
     */
    private void initTTSDKConfig() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
    }

    /**
     * Clears the container, requests up to three ads and uses only the first. Only onRenderSuccess
     * puts a view in the container, so a failed load or render leaves it empty.
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        frameLayoutAd.removeAllViews();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "load error: " + code + ", " + message);
                Toast.makeText(MainActivity.this, "load error : " + code + ", " + message, Toast.LENGTH_SHORT).show();
                frameLayoutAd.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // Sets the banner carousel interval to 3000 ms. render() is asynchronous and
                // reports back through the listener set in bindAdListener.
                mTTAd.setSlideIntervalTime(3 * 1000);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * The last loaded banner. onDestroy destroys only this one.
     */
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;

    /**
     * A successful render replaces whatever is in the container with the ad view. The default
     * dislike style is bound, and download progress toasts are attached only to ads whose
     * interaction type is download; other ads return early.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Toast.makeText(MainActivity.this, "广告被点击", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                frameLayoutAd.removeAllViews();
                frameLayoutAd.addView(view);
            }
        });

        bindDislike(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Toast.makeText(MainActivity.this, "下载中，点击暂停", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Toast.makeText(MainActivity.this, "下载暂停，点击继续", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Toast.makeText(MainActivity.this, "下载失败，点击重新下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Toast.makeText(MainActivity.this, "点击安装", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Toast.makeText(MainActivity.this, "安装完成，点击图片打开", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * With customStyle set, a DislikeDialog is built from the ad's filter words, and no dialog is
     * set when the ad has none. Otherwise the SDK's own dislike popup is used. Either way, picking
     * a reason empties the ad container. Only the default style is requested in this class.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {

        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    Toast.makeText(MainActivity.this, "点击 " + filterWord.getName(), Toast.LENGTH_SHORT).show();
                    //用户选择不喜欢原因后，移除广告展示
                    frameLayoutAd.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                    Toast.makeText(MainActivity.this, "点击了为什么看到此广告", Toast.LENGTH_SHORT).show();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Toast.makeText(MainActivity.this, "点击 " + value, Toast.LENGTH_SHORT).show();
                //用户选择不喜欢原因后，移除广告展示
                frameLayoutAd.removeAllViews();
                if (enforce) {
                    Toast.makeText(MainActivity.this, "模版Banner 穿山甲sdk强制将view关闭了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(MainActivity.this, "点击取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShow() {
            }
        });

    }

    /**
     * Fires at once and then every 2000 ms on a timer thread, and does its work on the UI thread.
     * The home panel's visibility picks the mode: with home showing, it reloads page 1 and the
     * open status; otherwise it refreshes the details of order_sn.
     */
    private void setTime() {
        timer0 = new Timer();
        timer0.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (homeLl.getVisibility() == View.VISIBLE) {
                            page = 1;
                            getOrderList();
                            getOpenStatus();
                        } else {
                            getDetails();
                        }
                    }
                });
            }
        }, 0, 2000);
    }


    /**
     * The service is started before it is bound, so it is not tied only to this binding.
     */
    private void initService() {
        //启动服务
        startJWebSClientService();
        //绑定服务
        bindService();
        //注册广播
        doRegisterReceiver();
    }

    /**
     * Called from onDestroy. It also stops location updates when initLocation managed to create a
     * client.
     */
    private void unBindService() {
        //解绑服务
        unregisterReceiver(webSocketReceiver);
        unbindService(serviceConnection);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    private void startJWebSClientService() {
        Intent intent = new Intent(this, JWebSocketClientService.class);
        startService(intent);
    }

    private void bindService() {
        Intent bindIntent = new Intent(this, JWebSocketClientService.class);
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private WebSocketReceiver webSocketReceiver;

    /**
     * Only broadcasts sent with this exact action reach WebSocketReceiver.
     */
    private void doRegisterReceiver() {
        webSocketReceiver = new WebSocketReceiver();
        IntentFilter filter = new IntentFilter("com.xch.servicecallback.content");
        registerReceiver(webSocketReceiver, filter);
    }

    /**
     * Each broadcast carries a JSON string in the "message" extra with event, code and data
     * fields. Only code 200 is handled, and it must then have a data object. A missing field or
     * malformed JSON ends in the catch block with nothing changed.
     */
    private class WebSocketReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            final String message = intent.getStringExtra("message");
            Log.e(TAG, message);
            try {
                JSONObject jsonObject = new JSONObject(message);
                String event = jsonObject.getString("event");
                int code = jsonObject.getInt("code");

                if (code == 200) {
                    jsonObject = jsonObject.getJSONObject("data");
                    // A new ride request plays a sound and reloads page 1. The reload then opens
                    // the first order if the driver is listening.
                    if (event.equals("CALL_A_CAR")) {
                        MediaPlayerUtils.playSound(context);
                        page = 1;
                        getOrderList();
                    } else if (event.equals("ARRANGE_ORDER")) {
                        page = 1;
                        getOrderList();
                    } else if (event.equals("CONFIRM_CAR")) {
                        getDetails();
                    } else if (event.equals("CHANGE_CAR")) {
                        showToast("乘客已取消该订单");
                        tts.speak("乘客已取消该订单", TextToSpeech.QUEUE_FLUSH, null);
                    } else if (event.equals("CONFIRM")) {
                        tts.speak("乘客已确认上车", TextToSpeech.QUEUE_FLUSH, null);
                        getDetails();
                    } else if (event.equals("USER_PAY")) {
                    } else if (event.equals("CANCEL_CALL_CAR")) {
                        // The passenger cancelled. Both countdowns are reset. The dialog is
                        // skipped when the order is the one the driver already declined or
                        // cancelled, and it goes to the navigation screen while that screen is
                        // open.
                        timerSecond = 60;
                        isStartTimer = false;
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (!jsonObject.getString("order_sn").equals(order_sn_cancel)) {
                            //乘客取消订单
                            if (!isNavi) {
                                showUserCancelDialog();
                            } else {
                                GpsNaviActivity.gpsNaviActivity.showUserCancelDialog();
                            }
                        }
                        isStartTimer2 = false;
                        timerSecond2 = 300;
                        if (timer != null) {
                            timer.cancel();
                        }
                    } else if (event.equals("SAFE_MODE")) {
                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * On confirm the details panel is closed if it is showing, status is reset to 0, and the home
     * data is reloaded.
     */
    private void showUserCancelDialog() {
        CancelOrderDialog cancelOrderDialog = new CancelOrderDialog();
        Dialog dialog = cancelOrderDialog.create(this, 0);
        dialog.show();
        cancelOrderDialog.setOnConfirmListener(new CancelOrderDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                if (detailsRl.getVisibility() == View.VISIBLE) {
                    detailsRl.setVisibility(View.GONE);
                    homeLl.setVisibility(View.VISIBLE);
                    status = 0;
                }
                page = 1;
                getOpenStatus();
                getOrderList();
            }
        });

    }

    /**
     * Does the same as the cancel dialog's confirm step, but runs it directly with no dialog.
     */
    public void userCancel() {
        if (detailsRl.getVisibility() == View.VISIBLE) {
            detailsRl.setVisibility(View.GONE);
            homeLl.setVisibility(View.VISIBLE);
            status = 0;
        }
        page = 1;
        getOpenStatus();
        getOrderList();
    }

    /**
     * Styles the blue location dot, updated every 2000 ms, with a custom icon and a transparent
     * accuracy circle and border. It sets zoom 17 and turns off rotate, tilt and zoom controls. A
     * separate AMapLocationClient with default options then sends fixes to onLocationChanged. If
     * the client cannot be built, no fixes arrive and mLocationClient stays null.
     */
    private void initLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //定位蓝点展示模式
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_map));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.getUiSettings().setLogoBottomMargin(-100);//隐藏logo
        aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止手势旋转
        aMap.getUiSettings().setTiltGesturesEnabled(false);//禁止手势倾斜角度，
        aMap.getUiSettings().setZoomControlsEnabled(false);//缩放键

        AMapLocationClient client = null;//启动定位
        try {
            client = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        client.setLocationListener(this);
        client.startLocation();
        // Kept so that unBindService can stop the updates when the screen is destroyed.
        mLocationClient = client;
    }


    /**
     * Turns each fix into shared coordinates, position messages and area-based ad refreshes.
     */
    @Override//定位回调
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A latitude of exactly 0 is treated as no fix, so nothing is stored or sent.
        if (aMapLocation.getLatitude() == 0) {
            return;
        }
        latitude = aMapLocation.getLatitude();
        longitude = aMapLocation.getLongitude();
        Constant.lat = latitude;
        Constant.lng = longitude;
        // Coordinates go out as JSON strings, for example
        // {"event":"DRIVER_POSITION","data":{"lng":"116.4","lat":"39.9"}}.
        if (jWebSClientService != null) {
            String msg = "{\"event\":\"DRIVER_POSITION\",\"data\":{\"lng\":\"" + longitude + "\",\"lat\":\"" + latitude + "\"}}";
            jWebSClientService.sendMsg(msg);
            if (isGetOrder) {
                msg = "{\"event\":\"DRIVER_POSITION_USER\",\"data\":{\"order_sn\":\"" + order_sn + "\",\"lng\":\"" + longitude + "\",\"lat\":\"" + latitude + "\"}}";
                jWebSClientService.sendMsg(msg);
            }
        }
        //获取视频广告
        String adCode = aMapLocation.getAdCode();
        // The first fix fetches ads without saving its code. A later fix whose area code differs
        // from the saved one saves it and fetches again, so the list follows area changes.
        String adCodeSp = SharedPreferencesHelp.getInstance(this).getString("adCode");
        if (isFirst) {
            isFirst = false;
            getVideoAd(false);
        } else {
            if (!Objects.equals(adCode, adCodeSp)) {//如果adcode不相等，表示不一样，需要重新获取区域广告
                SharedPreferencesHelp.getInstance(this).putString("adCode", adCode);
                getVideoAd(false);
            }
        }
    }

    /**
     * Pans to the last stored fix and resets zoom to 17. Before any fix this targets 0,0.
     */
    public void location() {
        LatLng latLng = new LatLng(latitude, longitude);
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
    }

    /**
     * Fills the driver card from the stored user: the first character of the name followed by the
     * "师傅" suffix, the plate, the order count and score, the rating bar and the avatar. An empty
     * name shows only the suffix, and a missing user leaves the card as laid out.
     */
    private void initUser() {
        UserBean user = SharedPreferencesHelp.getInstance(this).getUser();
        if (user != null) {
            driver_id = user.getId();
            String name = user.getName();
            if (name.length() > 0) {
                name = name.substring(0, 1);
            }
            nameAdTv.setText(name + "师傅 ");
            carNumAdTv.setText(user.getCar_number());
            msgAdTv.setText(user.getNum() + " 单 " + "好评率 " + user.getScore());
            ratingBar.setRating((float) user.getScore());

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_head_default)
                    .error(R.drawable.ic_head_default);
            Glide.with(this)
                    .load(user.getAvatar())
                    .apply(options)
                    .into(headAdIv);
        }
    }

    ////////////////////////////////////////////////////////////////状态管理start

    ImageView headAdIv;
    TextView nameAdTv, carNumAdTv, msgAdTv;

    /**
     * Refreshes the listening state, online time, today's income and counts. It runs on each
     * home-panel poll, so these texts follow the server every 2 seconds.
     */
    private void getOpenStatus() {
        addObserver(
                iBaseApi.openStatus(),
                new MainActivity.NetworkObserver<ApiResult<OpenStatusData>>(false) {
                    @Override
                    public void onSuccess(ApiResult<OpenStatusData> result) {
                        car_business = result.getData().getCar_business();
                        // 1 means listening. The search animation replaces the start page;
                        // otherwise the start page shows.
                        if (result.getData().getCar_business() == 1) {
                            openTv.setBackgroundResource(R.drawable.shape_bg_blue_stoke);
                            openTv.setText("持续听单中");
                            initPageLl.setVisibility(View.GONE);
                            searchOrderIv.setVisibility(View.VISIBLE);
                        } else {
                            openTv.setBackgroundResource(R.drawable.shape_bg_red_stoke);
                            openTv.setText("开始接单");
                            initPageLl.setVisibility(View.VISIBLE);
                            searchOrderIv.setVisibility(View.GONE);
                        }
                        // The two-character unit suffix decides the unit label and is then cut
                        // off. For example, "35分钟" shows 35 with the minute label, while a string
                        // of two characters or fewer leaves the time text unchanged.
                        String businessTime = result.getData().getBusiness_time();
                        if (businessTime.contains("分钟")) {//在线不足一小时
                            hourTv.setText("分钟");
                        } else {
                            hourTv.setText("小时");
                        }
                        if (businessTime.length() > 2) {
                            businessTime = businessTime.substring(0, businessTime.length() - 2);
                            onlineTimeTv.setText(businessTime);
                        }
                        double money = result.getData().getMoney();
                        todayMoneyTv.setText(PriceUtils.roundDown2(money + ""));
                        orderNumTv.setText(result.getData().getComplete_order_num() + "");
                        orderRatioTv.setText(result.getData().getTurnover_rate() + "");
                        listening_status = result.getData().getListening_status();
                        if (listening_status == 1) {
                            autoTv.setText("取消自动接单");
                        } else {
                            autoTv.setText("自动接单");
                        }
                    }
                }
        );
    }

    /**
     * Dispatches on the clicked view's id. The auto button sends the opposite of the current
     * auto-accept state. The open button asks for confirmation before going off duty but goes on
     * duty at once.
     */
    public void open(View view) {
        switch (view.getId()) {
            case R.id.tv_auto:

                if (listening_status == 1) {
                    autoOrder(0);
                } else {
                    autoOrder(1);
                }

                break;
            case R.id.tv_open:
                if (car_business == 1) {
                    TipsDialog tipsDialog = new TipsDialog();
                    Dialog dialog = tipsDialog.create(this, "确定休车？", "是", "否", true);
                    dialog.show();
                    tipsDialog.setOnTipsListener(
                            new TipsDialog.OnTipsListener() {
                                @Override
                                public void accept() {
                                    openOrClose();
                                }
                            }
                    );
                } else {
                    openOrClose();
                }
                break;
        }
    }

    /**
     * The parameter hides the status field. The server gets the new auto-accept value with the
     * current position, and listening_status changes only after success.
     */
    public void autoOrder(final int status) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("listening_status", String.valueOf(status))
                .addFormDataPart("lat", String.valueOf(latitude))
                .addFormDataPart("lng", String.valueOf(longitude));
        addObserver(
                iBaseApi.autoOrder(builder.build()),
                new MainActivity.NetworkObserver() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        showToast("操作成功");
                        listening_status = status;
                        if (status == 1) {
                            autoTv.setText("取消自动接单");
                        } else {
                            autoTv.setText("自动接单");
                        }
                    }
                }
        );
    }


    public void onClickLogo() {
        Intent agreeIntent = new Intent(this, XieYiActivity.class);
        agreeIntent.putExtra("showAgreeBtn", false);
        startActivity(agreeIntent);
    }

    /**
     * Sends the opposite of car_business with the current position. The labels set on success
     * differ from getOpenStatus's, and the next home poll rewrites them.
     */
    private void openOrClose() {
        if (car_business == 1) {
            business = 0;
        } else {
            business = 1;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("business", String.valueOf(business))
                .addFormDataPart("lat", String.valueOf(latitude))
                .addFormDataPart("lng", String.valueOf(longitude));
        addObserver(
                iBaseApi.open(builder.build()),
                new MainActivity.NetworkObserver() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        showToast("操作成功");
                        car_business = business;
                        if (business == 1) {
                            openTv.setBackgroundResource(R.drawable.shape_bg_blue_stoke);
                            openTv.setText("休车");

                        } else {
                            openTv.setBackgroundResource(R.drawable.shape_bg_red_stoke);
                            openTv.setText("开始听单");

                        }
                    }
                }
        );
    }

    /**
     * The first three numeric arguments are passed through as given. Page 1 replaces the list.
     * When the driver is listening and the first order is not the remembered declined one, it
     * becomes order_sn and its details open, which also switches the polling to details mode.
     */
    private void getOrderList() {
        addObserver(
                iBaseApi.orderList(2, 0, 3, page, latitude, longitude),
                new MainActivity.NetworkObserver<ApiResult<List<OrderBean>>>(false) {
                    @Override
                    public void onSuccess(ApiResult<List<OrderBean>> listApiResult) {

                        if (page == 1) {
                            orderBeans.clear();
                        }
                        orderBeans.addAll(listApiResult.getData());
                        if (orderBeans.size() > 0) {
                            if (car_business == 1 && !order_sn_cancel.equals(orderBeans.get(0).getOrder_sn())
                            ) {
                                order_sn = orderBeans.get(0).getOrder_sn();
                                getDetails();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Returns to the home panel and clears status without telling the server, so the next poll can
     * reopen the same order.
     */
    public void detailsBack() {
        detailsRl.setVisibility(View.GONE);
        homeLl.setVisibility(View.VISIBLE);
        status = 0;
    }

    /**
     * The panels switch before the request, so the details panel shows even if the call fails. The
     * 2-second poll keeps calling this while home is hidden.
     */
    private void getDetails() {
        homeLl.setVisibility(View.GONE);
        detailsRl.setVisibility(View.VISIBLE);
        addObserver(
                iBaseApi.orderInfo(order_sn),
                new MainActivity.NetworkObserver<ApiResult<OrderData>>(false) {
                    @Override
                    public void onSuccess(ApiResult<OrderData> orderDataApiResult) {
                        setDetails(orderDataApiResult.getData());
                    }
                }
        );
    }

    /**
     * Order states handled here: 1 new, 2 awaiting passenger confirmation, 3 heading to pickup, 4
     * at pickup, 5 and 8 with the passenger, 6 arrived, plus 9.
     */
    private void setDetails(OrderData orderData) {
        // An order at status 3 that belongs to another driver means the grab failed. Everything is
        // reset and the screen returns home.
        if (orderData.getStatus() == 3) {
            if (driver_id != orderData.getDriver_id()) {
                //订单已被其他司机接走，抢单失败
                showToast("抢单失败");
                timerSecond = 60;
                isStartTimer = false;
                if (timer != null) {
                    timer.cancel();
                }
                order_sn = "";
                detailsRl.setVisibility(View.GONE);
                homeLl.setVisibility(View.VISIBLE);
                status = 0;
                return;
            }
        }
        start_address = orderData.getStart_address();
        end_address = orderData.getEnd_address();

        start_lat = orderData.getStart_lat();
        start_lng = orderData.getStart_lng();
        end_lat = orderData.getEnd_lat();
        end_lng = orderData.getEnd_lng();
        order_sn = orderData.getOrder_sn();
        // Addresses, coordinates and order_sn are refreshed on every poll, but the panel is
        // rebuilt only when the status changes. Local updates such as arrivedPoint's status = 4
        // therefore make a matching server status a no-op.
        if (status == orderData.getStatus()) {
            return;
        }
        status = orderData.getStatus();
        expect_price = orderData.getExpect_price();
        priceTv2.setText("¥ " + orderData.getExpect_price() + "元");
        if (orderData.getTrip_type() == 1) {
            titleTv2.setText("普通快车订单 " + TimeUtils.timeToHour2(orderData.getCreate_time()));
        } else if (orderData.getTrip_type() == 2) {
            titleTv2.setText("守护模式订单 " + TimeUtils.timeToHour2(orderData.getCreate_time()));
        }

        // Only 11-character numbers are masked, and substring(7) keeps the last four digits, e.g.
        // "13800001234" shows as "尾号1234".
        if (orderData.getPhone() != null && orderData.getPhone().length() == 11) {
            userPhoneTv.setText("尾号" + orderData.getPhone().substring(7));
            commentPhoneTv.setText("尾号 " + orderData.getPhone().substring(7));
        }
        distanceTv2.setText("订单行程" + orderData.getExpect_distance() / 1000 + "公里  约需" + orderData.getExpect_duration() / 60 + "分钟");
        startAddressTv2.setText("起点：" + start_address);
        endAddressTv2.setText("终点：" + end_address);
        String title;
        String Distance;
        String time;
        switch (status) {
            // A new order starts the 60-second acceptance countdown and draws the whole trip from
            // pickup to destination.
            case 1://新订单
                isGetOrder = false;
                naviCard.setVisibility(View.GONE);
                orderMsgRl.setVisibility(View.GONE);
                bottomLl.setVisibility(View.GONE);

                newOrderRl.setVisibility(View.VISIBLE);
                priceTv2.setVisibility(View.VISIBLE);
                getOrderLl.setVisibility(View.VISIBLE);
                orderTipsTv2.setText("新订单");
                cancelOrderCard.setVisibility(View.GONE);
                // Set before startTimer, which returns early when a countdown is already running.
                timerSecond = 60;
                startTimer();
                initMapMaker();
                searchRouteResult(start_lat, start_lng, end_lat, end_lng);
                break;
            case 2://等待乘客确认
                confirmDetailsTv.setText("等待乘客确认");
                orderMsgRl.setVisibility(View.VISIBLE);
                bottomLl.setVisibility(View.VISIBLE);
                break;
            // Navigation now targets the pickup point. The route from the current position is
            // searched once per leg because of isAddRoute2.
            case 3://乘客已确认，前往上车点
                isGetOrder = true;
                naviCard.setVisibility(View.VISIBLE);
                gpsLat = start_lat;
                gpsLng = start_lng;
                confirmDetailsTv.setText("到达上车地点");
                orderMsgRl.setVisibility(View.VISIBLE);
                statusTv.setText("正在前往乘客上车点");
                titleTv.setText("请行驶至指定上车点");
                title = "距离：" + orderData.getExpect_distance() / 1000 + "公里";
                Distance = "约需" + (orderData.getExpect_duration() / 60) + "分钟";
                time = "预计还需行驶" + (orderData.getExpect_distance() / 1000) + "公里";
                distanceTv.setText(title + "  " + Distance);
                distanceYuJiTv.setText(time);
                time = "预计还需" + (orderData.getExpect_duration() / 60) + "分钟";
                timeYuJiTv.setText(time);
                cancelOrderCard.setVisibility(View.GONE);
                bottomLl.setVisibility(View.VISIBLE);
                newOrderRl.setVisibility(View.GONE);
                getOrderLl.setVisibility(View.GONE);
                if (!isAddRoute2) {
                    isAddRoute2 = true;
                    initMapMaker();
                    searchRouteResult(latitude, longitude, start_lat, start_lng);
                }
                break;
            // Arrival at pickup starts the 300-second wait that gates the no-fault cancel.
            // startTimer2 ignores the call if arrivedPoint already started it.
            case 4://到达上车地点
                naviCard.setVisibility(View.GONE);
                isGetOrder = true;
                confirmDetailsTv.setText("等待乘客确认上车");
                orderMsgRl.setVisibility(View.VISIBLE);
                statusTv.setText("已到达上车点");
                titleTv.setText("请主动联系乘客");
                distanceYuJiTv.setText("等待乘客上车");
                timeYuJiTv.setText("如乘客5分钟未上车，可免责取消");
                cancelOrderCard.setVisibility(View.VISIBLE);
                cancelOrderTv.setText("计时5:00");
                cancelOrderTv.setBackgroundColor(getResources().getColor(R.color.orange));
                timerSecond2 = 300;
                startTimer2();
                bottomLl.setVisibility(View.VISIBLE);
                newOrderRl.setVisibility(View.GONE);
                getOrderLl.setVisibility(View.GONE);
                if (!isAddRoute2) {
                    isAddRoute2 = true;
                    initMapMaker();
                    searchRouteResult(latitude, longitude, start_lat, start_lng);
                }
                break;
            // The passenger is aboard and heading to the destination. Ads are fetched with
            // startPlay true, and playAd also runs at once against the lists already held.
            case 5://接到乘客，前往目的地
                isGetOrder = true;
                naviCard.setVisibility(View.VISIBLE);
                gpsLat = end_lat;
                gpsLng = end_lng;
                confirmDetailsTv.setText("到达目的地");
                orderMsgRl.setVisibility(View.GONE);
                bottomLl.setVisibility(View.VISIBLE);
                newOrderRl.setVisibility(View.VISIBLE);
                priceTv2.setVisibility(View.GONE);
                getOrderLl.setVisibility(View.GONE);
                cancelOrderCard.setVisibility(View.GONE);
                orderTipsTv2.setText("行程中");
                getVideoAd(true);
                playAd();
                if (!isAddRoute3) {
                    isAddRoute3 = true;
                    initMapMaker();
                    searchRouteResult(latitude, longitude, end_lat, end_lng);
                }
                break;
            // Arrival switches to the payment panel. trip_mode 1 labels the button "结束行程", and
            // other modes wait for the passenger to pay. Both route flags are cleared for the next
            // order.
            case 6://到达目的地
                naviCard.setVisibility(View.GONE);
                isGetOrder = false;
                if (orderData.getTrip_mode() == 1) {
                    confirmDetailsTv.setText("结束行程");
                } else {
                    confirmDetailsTv.setText("等待乘客付款");
                }
                orderMsgRl.setVisibility(View.GONE);
                bottomLl.setVisibility(View.VISIBLE);
                newOrderRl.setVisibility(View.VISIBLE);
                priceTv2.setVisibility(View.GONE);
                getOrderLl.setVisibility(View.GONE);
                cancelOrderCard.setVisibility(View.GONE);
                orderTipsTv2.setText("行程中");
                detailsRl.setVisibility(View.GONE);
                payRl.setVisibility(View.VISIBLE);
                pricePayTv.setText("" + expect_price);
                isAddRoute2 = false;
                isAddRoute3 = false;
                break;
            // The pickup wait stops here and its counter is restored. The destination route is
            // drawn once because of isAddRoute3.
            case 8: //乘客已上车
                isGetOrder = true;
                isStartTimer2 = false;
                timerSecond2 = 300;
                if (timer != null) {
                    timer.cancel();
                }
                confirmDetailsTv.setText("接到乘客");
                statusTv.setText("乘客已上车");
                orderTipsTv2.setText("乘客已上车");
                orderMsgRl.setVisibility(View.GONE);
                bottomLl.setVisibility(View.VISIBLE);
                newOrderRl.setVisibility(View.VISIBLE);
                priceTv2.setVisibility(View.GONE);
                getOrderLl.setVisibility(View.GONE);
                cancelOrderCard.setVisibility(View.GONE);
                if (!isAddRoute3) {
                    isAddRoute3 = true;
                    initMapMaker();
                    searchRouteResult(latitude, longitude, end_lat, end_lng);
                }
                break;
            // Shows the closing panel and clears both route flags, without the payment panel that
            // status 6 shows.
            case 9:
                isGetOrder = false;
                confirmDetailsTv.setText("结束行程");
                orderMsgRl.setVisibility(View.GONE);
                bottomLl.setVisibility(View.VISIBLE);
                newOrderRl.setVisibility(View.VISIBLE);
                priceTv2.setVisibility(View.GONE);
                getOrderLl.setVisibility(View.GONE);
                cancelOrderCard.setVisibility(View.GONE);
                orderTipsTv2.setText("行程中");
                isAddRoute2 = false;
                isAddRoute3 = false;
                break;
            default:
                break;
        }
    }

    /**
     * Fires immediately and then every 1000 ms, so the display goes from 60 to 59 at once. The
     * tick posts 1001 to the handler instead of touching views from the timer thread.
     */
    private void startTimer() {
        if (isStartTimer) {
            return;
        }
        isStartTimer = true;
        if (timerSecond == -1) {
            timerSecond = 0;
        }
        //新订单倒计时，每秒发送一次
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                handler.sendMessage(message);
            }
        }, 0, 1000);
    }

    /**
     * Same scheme as startTimer but posts 1002, and it is guarded by isStartTimer2. It overwrites
     * the shared timer field.
     */
    private void startTimer2() {
        if (isStartTimer2) {
            return;
        }
        isStartTimer2 = true;
        if (timerSecond2 == -1) {
            timerSecond2 = 0;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1002;
                handler.sendMessage(message);
            }
        }, 0, 1000);
    }

    ////////////////////////////////////////////////////////////////状态管理end

    @BindView(R.id.iv_video)
    ImageView videoIv;
    @BindView(R.id.jz_video)
    MyJzvdStd jzvdStd;

    /**
     * Hours are dropped. 299 gives "04:59", and 3700 gives "01:40".
     */
    private String getStringTime(int totalTime) {
        int minute = (totalTime % 3600) / 60;
        int second = totalTime % 60;

        return String.format(Locale.CHINESE, "%02d:%02d", minute, second);
    }

    /**
     * Does nothing until the 300-second pickup wait has reached zero. After that it asks for
     * confirmation and then cancels on the server.
     */
    public void cancelOrder() {
        if (timerSecond2 <= 0) {
            TipsDialog tipsDialog = new TipsDialog();
            Dialog dialog = tipsDialog.create(this, "确定无责取消？", "是", "否", true);
            dialog.show();
            tipsDialog.setOnTipsListener(
                    new TipsDialog.OnTipsListener() {
                        @Override
                        public void accept() {
                            toCancelOrder();
                        }
                    }
            );
        }
    }

    /**
     * On success the websocket is told about the cancel, and the order is remembered so the poll
     * will not reopen it. The screen then returns home.
     */
    private void toCancelOrder() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("order_sn", order_sn);
        addObserver(
                iBaseApi.orderCancel(builder.build()),
                new MainActivity.NetworkObserver() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        isGetOrder = false;
                        String msg;
                        msg = "{\"event\":\"DRIVER_CANCEL_CALL_CAR\",\"data\":{\"order_sn\":\"" + order_sn + "\"}}";
                        if (jWebSClientService != null) {
                            jWebSClientService.sendMsg(msg);
                        }
                        order_sn_cancel = order_sn;
                        detailsRl.setVisibility(View.GONE);
                        homeLl.setVisibility(View.VISIBLE);
                        status = 0;//手动取消，属于司机主动取消
                    }
                }
        );
    }

    /**
     * Accepting stops the countdown and calls the server. Declining stops the countdown and stays
     * local: no request is sent, and only order_sn_cancel keeps the poll from reopening the order.
     */
    public void newOrder(View view) {
        switch (view.getId()) {
            case R.id.tv_get_order:
                timerSecond = 60;
                isStartTimer = false;
                if (timer != null) {
                    timer.cancel();
                }
                toGetOrder();
                break;
            case R.id.tv_no_get:
                timerSecond = 60;
                isStartTimer = false;
                if (timer != null) {
                    timer.cancel();
                }
                order_sn_cancel = order_sn;
                detailsRl.setVisibility(View.GONE);
                homeLl.setVisibility(View.VISIBLE);
                status = 0;//手动取消，属于司机主动取消
                break;
        }
    }

    /**
     * Starts the accept call. Its success path begins the trip as the next comments describe.
     */
    private void toGetOrder() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("order_sn", order_sn)
                .addFormDataPart("driver_id", String.valueOf(driver_id));
        addObserver(
                iBaseApi.getOrder(builder.build()),
                new MainActivity.NetworkObserver() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        String msg;
                        // The accept event and isGetOrder depend on the service being bound. The
                        // details refresh and navigation run either way.
                        if (jWebSClientService != null) {
                            isGetOrder = true;
                            msg = "{\"event\":\"DRIVER_ACCEPT_ORDER\",\"data\":{\"order_sn\":\"" + order_sn + "\"}}";
                            jWebSClientService.sendMsg(msg);
                        }
                        getDetails();
                        // The pickup coordinates are the ones stored by the setDetails call that
                        // showed this order. The refresh started above has not returned yet.
                        gpsLat = start_lat;
                        gpsLng = start_lng;
                        startNavi(false);
                    }
                }
        );
    }

    /**
     * Reached from onActivityResult when navigation reports arrival at pickup. On success it
     * speaks, updates the panel, starts the 300-second wait and sends DRIVER_STARTING_POINT.
     */
    private void arrivedPoint() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("order_sn", order_sn);
        addObserver(
                iBaseApi.arrive_riding_point(builder.build()),
                new MainActivity.NetworkObserver() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        status = 4;
                        tts.speak("到达乘车点，请等候乘客上车", TextToSpeech.QUEUE_FLUSH, null);
                        confirmDetailsTv.setText("等待乘客确认上车");
                        statusTv.setText("已到达上车点");
                        isStartTimer = false;
                        naviCard.setVisibility(View.GONE);
                        cancelOrderCard.setVisibility(View.VISIBLE);
                        cancelOrderTv.setText("计时5:00");
                        cancelOrderTv.setBackgroundColor(getResources().getColor(R.color.orange));
                        timerSecond2 = 300;
                        // Cleared first so startTimer2 starts a fresh wait even if one was already
                        // marked running.
                        isStartTimer2 = false;
                        startTimer2();
                        String msg;
                        if (jWebSClientService != null) {
                            msg = "{\"event\":\"DRIVER_STARTING_POINT\",\"data\":{\"order_sn\":\"" + order_sn + "\"}}";
                            jWebSClientService.sendMsg(msg);
                        }
                    }
                }
        );
    }

    /**
     * Triggered by the slider at status 8. On success it switches navigation to the destination,
     * stops the pickup wait, starts ads and streaming, and opens navigation with ads enabled.
     */
    private void getOnCar() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("order_sn", order_sn);
        addObserver(
                iBaseApi.passengers_on_board(builder.build()),
                new MainActivity.NetworkObserver() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        tts.speak("接到乘客，现在出发前往目的地", TextToSpeech.QUEUE_FLUSH, null);
                        gpsLat = end_lat;
                        gpsLng = end_lng;
                        status = 5;
                        isStartTimer2 = false;
                        if (timer != null) {
                            timer.cancel();
                        }
                        confirmDetailsTv.setText("到达目的地");
                        naviCard.setVisibility(View.VISIBLE);
                        orderMsgRl.setVisibility(View.GONE);
                        newOrderRl.setVisibility(View.VISIBLE);
                        orderTipsTv2.setText("行程中");
                        String msg;
                        if (jWebSClientService != null) {
                            msg = "{\"event\":\"CONFIRM_GET_ON_THE_CAR\",\"data\":{\"order_sn\":\"" + order_sn + "\"}}";
                            jWebSClientService.sendMsg(msg);
                        }
                        playAd();
                        // The RTC engine must exist before the recorder connects, because the
                        // recorder's connect callback leads to initRoom and the frame callback
                        // pushes into the engine.
                        initHwRtcEngine();
                        createDvr();
                        startNavi(true);
                    }
                }
        );
    }

    /**
     * Reached when navigation reports arrival at the destination. It ends the video room, preview
     * and recorder link, clears the fee fields and shows the payment panel with the expected
     * price.
     */
    private void arrived() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("order_sn", order_sn);
        addObserver(
                iBaseApi.arrived(builder.build()),
                new MainActivity.NetworkObserver() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        status = 6;
                        isGetOrder = false;
                        leaveRoom();
                        removeSurfaceView();
                        disconnect();
                        tts.speak("已到达目的地，请乘客带好随身物品，准备下车", TextToSpeech.QUEUE_FLUSH, null);
                        naviCard.setVisibility(View.GONE);
                        detailsRl.setVisibility(View.GONE);
                        payRl.setVisibility(View.VISIBLE);
                        pricePayTv.setText("" + expect_price);
                        roadPriceEdit.setText("");
                        parkFeeEdit.setText("");
                        clearFeeEdit.setText("");
                        String msg;
                        if (jWebSClientService != null) {
                            msg = "{\"event\":\"ARRIVE\",\"data\":{\"order_sn\":\"" + order_sn + "\"}}";
                            jWebSClientService.sendMsg(msg);
                        }

                    }
                }
        );
    }

    /**
     * Fee fields are sent as typed; empty strings are sent as empty parts. On success the review
     * panel shows the payable price from the response and the websocket gets INITIATE_PAYMENT.
     */
    public void payConfirm() {
        String roadPrice = roadPriceEdit.getText().toString();
        String park_fee = parkFeeEdit.getText().toString();
        String clear_fee = clearFeeEdit.getText().toString();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("order_sn", order_sn)
                .addFormDataPart("road_price", roadPrice)
                .addFormDataPart("clear_fee", clear_fee)
                .addFormDataPart("park_fee", park_fee);
        addObserver(
                iBaseApi.payConfirm(builder.build()),
                new MainActivity.NetworkObserver<ApiResult<OrderBean>>() {
                    @Override
                    public void onSuccess(ApiResult<OrderBean> result) {
                        payRl.setVisibility(View.GONE);
                        commentRl.setVisibility(View.VISIBLE);
                        commentPriceTv.setText("" + result.getData().getPayable_price());
                        String msg;
                        if (jWebSClientService != null) {
                            msg = "{\"event\":\"INITIATE_PAYMENT\",\"data\":{\"order_sn\":\"" + order_sn + "\"}}";
                            jWebSClientService.sendMsg(msg);
                        }

                    }
                }
        );
    }

    /**
     * Shown after payment confirmation; continueGo hides it.
     */
    @BindView(R.id.rl_comment)
    RelativeLayout commentRl;

    @BindView(R.id.rl_ad)
    RelativeLayout adRl;

    /**
     * Resets everything after a trip: the panels and status go back to the home state, the express
     * banner reloads when its size is known, and the bottom banner returns. All videos stop and
     * the home data refreshes.
     */
    public void continueGo() {
        detailsRl.setVisibility(View.GONE);
        payRl.setVisibility(View.GONE);
        commentRl.setVisibility(View.GONE);
        homeLl.setVisibility(View.VISIBLE);
        status = 0;
        videoIv.setVisibility(View.VISIBLE);

        adRl.setVisibility(View.VISIBLE);
        adRl.setBackgroundColor(getResources().getColor(R.color.white));
        if (mBannerAdSizeModelList != null) {
            int expressViewWidth = mBannerAdSizeModelList.get(0).width;
            int expressViewHeight = mBannerAdSizeModelList.get(0).height;
            loadExpressAd(mBannerAdSizeModelList.get(0).codeId, expressViewWidth, expressViewHeight);
        }

        // An empty path means getBottomAd has not returned an item, so the bundled image is used.
        if (bottom_image_path.isEmpty()) {
            bannerIv.setImageResource(R.mipmap.img_ad_bottom);
        } else {
            Glide.with(MainActivity.this)
                    .asGif()
                    .load(bottom_image_path)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(bannerIv);
        }

        jzvdStd.setVisibility(View.GONE);
        JzvdStd.releaseAllVideos();
        page = 1;
        getOpenStatus();
        getOrderList();
    }

    ////////////////////////////////////////////////////////////////广告管理start
    private AdData adData;
    /**
     * Index into the three parallel ad lists. The completion callback advances it and playVideo
     * wraps it.
     */
    private int currentVideo;
    /**
     * The three lists share indexes: one entry per ad, with the video filename, the full banner
     * image URL and the ad id. getVideoAd rebuilds all three together.
     */
    private List<String> videoNameList = new ArrayList<>();
    private List<String> imageAdList = new ArrayList<>();
    private List<String> adIdList = new ArrayList<>();

    /**
     * Stores the ad data and, when asked, plays it through initAdData instead of the
     * downloaded-file lists.
     */
    private void getAdData(final boolean startPlay) {
        addObserver(
                iBaseApi.adData(
                        String.valueOf(latitude),
                        String.valueOf(longitude)
                ),
                new NetworkObserver<ApiResult<AdData>>() {
                    @Override
                    public void onSuccess(ApiResult<AdData> apiAdDataResult) {
                        adData = apiAdDataResult.getData();
                        if (startPlay) {
                            initAdData(adData);
                        }
                    }
                }
        );
    }

    /**
     * Rebuilds the parallel lists from a fresh response and starts a download for each video whose
     * file is missing. Downloads run on their own, so a video may not be on disk yet when playback
     * starts.
     */
    private void getVideoAd(final boolean startPlay) {
        addObserver(
                iBaseApi.adData(
                        String.valueOf(latitude),
                        String.valueOf(longitude)
                ),
                new NetworkObserver<ApiResult<AdData>>(false) {
                    @Override
                    public void onSuccess(ApiResult<AdData> apiAdDataResult) {
                        adData = apiAdDataResult.getData();
                        videoNameList.clear();
                        imageAdList.clear();
                        adIdList.clear();
                        for (int i = 0; i < apiAdDataResult.getData().getLists().size(); i++) {
                            //从视频地址中取出文件名
                            String videoPath = apiAdDataResult.getData().getLists().get(i).getVideo_path();
                            // The filename is the last path segment, e.g. "ads/v/abc.mp4" gives
                            // "abc.mp4". The local file uses this name.
                            String[] split = videoPath.split("/");
                            String name = split[split.length - 1];
                            adIdList.add("" + apiAdDataResult.getData().getLists().get(i).getId());
                            videoNameList.add(name);
                            String imagePath = apiAdDataResult.getData().getDomain() + apiAdDataResult.getData().getLists().get(i).getImage_path();
                            String video = apiAdDataResult.getData().getDomain() + apiAdDataResult.getData().getLists().get(i).getVideo_path();

                            imageAdList.add(imagePath);
                            if (!DownloadUtils.fileIsExists(name, ".mp4")) {
                                new DownloadUtils().downloadApk(video, name);
                            }
                        }
                        // Playback starts after the lists are rebuilt, from the first video.
                        if (startPlay) {
                            playAd();
                        }
                    }
                }
        );
    }

    //视频播放器
    private void playAd() {
        // An empty list only shows a "no ads" toast. Otherwise playback starts at index 0, and
        // each finished video advances to the next through the completion listener.
        if (videoNameList.size() == 0) {
            Toast.makeText(this, "暂无广告", Toast.LENGTH_SHORT).show();
            return;
        }
        currentVideo = 0;
        playVideo();
        jzvdStd.setOnVideoClickListener(
                new MyJzvdStd.OnVideoClickListener() {
                    @Override
                    public void videoComplete() {
                        currentVideo++;
                        playVideo();
                    }
                }
        );
    }


    private void playVideo() {
        // A reload by getVideoAd may have emptied the lists while a video played.
        if (videoNameList.isEmpty()) {
            return;
        }
        // The video player takes over the ad area, hiding the placeholder image and the banner
        // container.
        jzvdStd.setVisibility(View.VISIBLE);
        videoIv.setVisibility(View.GONE);
        adRl.setVisibility(View.GONE);
        // With 3 videos the index runs 0, 1, 2, 0. The wrap happens here because the completion
        // callback only increments; a reload to fewer videos also starts again from the first.
        if (currentVideo >= videoNameList.size()) {
            currentVideo = 0;
        }
        // Plays from the download folder by filename. The banner image and the play report use the
        // same index, so all three refer to one ad.
        String path = DownloadUtils.mSavePath + videoNameList.get(currentVideo);
        jzvdStd.setUp(
                path,
                ""
        );
        jzvdStd.startVideo();

        bannerIv.setVisibility(View.VISIBLE);
        //加载图片
        String imagePath = imageAdList.get(currentVideo);
        Glide.with(this).load(imagePath).into(bannerIv);
        addObserver(
                iBaseApi.adPlay("" + adIdList.get(currentVideo)),
                new NetworkObserver<ApiResult<AdData>>(false) {
                    @Override
                    public void onSuccess(ApiResult<AdData> result) {
                    }
                }
        );
    }


    /**
     * Same looping scheme as playAd, but driven by an AdData object: an empty list shows the
     * toast, and each completion advances to the next item.
     */
    private void initAdData(final AdData data) {
        if (data.getLists().size() == 0) {
            Toast.makeText(this, "暂无广告", Toast.LENGTH_SHORT).show();
            return;
        }
        currentVideo = 0;
        playVideoOld(data);
        jzvdStd.setOnVideoClickListener(
                new MyJzvdStd.OnVideoClickListener() {
                    @Override
                    public void videoComplete() {
                        currentVideo++;
                        playVideoOld(data);
                    }
                }
        );
    }

    private void playVideoOld(AdData data) {
        jzvdStd.setVisibility(View.VISIBLE);
        videoIv.setVisibility(View.GONE);
        adRl.setVisibility(View.GONE);
        // The index wraps only when it equals the size. The banner and the play report follow the
        // current list item.
        if (currentVideo == data.getLists().size()) {
            currentVideo = 0;
        }
        jzvdStd.setUp(
                "/sdcard/ETCarFile/ef4c3a8ad25100ad436c1730708c6320.mp4",
                ""
        );
        jzvdStd.startVideo();
        bannerIv.setVisibility(View.VISIBLE);
        //加载图片
        String imagePath = data.getDomain() + data.getLists().get(currentVideo).getImage_path();
        Glide.with(this).load(imagePath).into(bannerIv);
        addObserver(
                iBaseApi.adPlay("" + data.getLists().get(currentVideo).getId()),
                new NetworkObserver<ApiResult<AdData>>(false) {
                    @Override
                    public void onSuccess(ApiResult<AdData> result) {
                    }
                }
        );
    }
    ////////////////////////////////////////////////////////////////广告管理end

    @Override
    protected void onPause() {
        // While navigating, playback is kept so the ads can continue; otherwise all videos stop
        // when the screen pauses.
        super.onPause();
        if (!isNavi){
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onBackPressed() {
        // The video player handles back first, for example to leave fullscreen.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    ////////////////////////////////////////////////////////////////高德地图start
    private void initMapMaker() {
        // Clearing removes earlier markers and route lines, so each leg starts on an empty map.
        // Both ends are then marked and framed with 500 px of padding.
        aMap.clear();
        addMarker2(new LatLng(start_lat, start_lng), start_address, R.mipmap.ic_start_pos);
        addMarker2(new LatLng(end_lat, end_lng), end_address, R.mipmap.ic_end_pos);

        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(new LatLng(start_lat, start_lng));
        builder.include(new LatLng(end_lat, end_lng));
        LatLngBounds bounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 500));//第二个参数为四周留空宽度
    }

    /**
     * The marker icon is a view rendered to a bitmap, showing the address label above the given
     * image, laid flat on the map.
     */
    private void addMarker2(LatLng latLng, String start_address, int imgRes) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.draggable(false);//不可拖动
        markerOption.icon(
                BitmapDescriptorFactory.fromView(getInfoWindow(start_address, imgRes))
        );
        markerOption.setFlat(true);//设置marker平贴地图效果
        aMap.addMarker(markerOption);
    }

    public View getInfoWindow(String plantLocationAddress, int imgRes) {
        View view = View.inflate(this, R.layout.view_infowindow, null);
        TextView tvAddress = view.findViewById(R.id.tv_address);
        ImageView iv = view.findViewById(R.id.image_view);
        tvAddress.setText(plantLocationAddress);
        iv.setImageResource(imgRes);
        return view;
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(double lat1, double lng1, double lat2, double lng2) {
        // The loading state is hidden in onDriveRouteSearched, which receives the asynchronous
        // result.
        showLoading();
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(lat1, lng1),
                new LatLonPoint(lat2, lng2));

        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }


    /**
     * Loading is hidden for any result code, but only a successful search can draw or toast. The
     * first path is drawn without node icons or traffic colours, and the camera zooms to fit it.
     * An empty path list draws nothing.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        hideLoading();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    final DrivePath drivePath = result.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false); //设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false); //是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    showToast("暂无规划路径");
                }

            } else {
                showToast("暂无规划路径");
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Passes the current fix as the start, gpsLat and gpsLng as the end, the held ad data, the ad
     * flag, the status and the order. Request code 1024 ties the result to onActivityResult. noTv
     * is the shared element with the transition name "title".
     */
    private void startNavi(boolean isADplay) {
        isNavi = true;
        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this, noTv, "title");
        Intent intent = new Intent(MainActivity.this, GpsNaviActivity.class);
        intent.putExtra("start_lat", latitude);
        intent.putExtra("start_lng", longitude);
        intent.putExtra("end_lat", gpsLat);
        intent.putExtra("end_lng", gpsLng);
        intent.putExtra("adData", adData);
        intent.putExtra("isPlayAd", isADplay);
        intent.putExtra("status", status);
        intent.putExtra("order_sn", order_sn);
        ActivityCompat.startActivityForResult(MainActivity.this, intent, 1024, transitionActivityOptions.toBundle());
    }

    /**
     * Only a result intent for request 1024 is read. A missing new_status extra counts as 4, so it
     * starts the pickup-arrival call. 6 reports arrival at the destination, and other values are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1024) {
            if (data != null) {
                int new_status = data.getIntExtra("new_status", 4);
                if (new_status == 4) {
                    //到达上车地点
                    arrivedPoint();
                } else if (new_status == 6) {
                    arrived();//到达目的地
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////高德地图end

    private long exitTime;

    /**
     * Cleanup order: service and receiver, recorder, video room, both timers, the express ad, then
     * the speech engine and the shared reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and unbinding here also stops location updates.
        unBindService();
        destroyDvr();
        leaveRoom();
        if (timer != null) {
            timer.cancel();
        }
        if (timer0 != null) {
            timer0.cancel();
        }
        // When navigation is open, onPause kept the videos playing, so they are released here.
        if (isNavi){
            Jzvd.releaseAllVideos();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        tts.shutdown();
        // A newer instance may already have replaced the static reference, and it is kept.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

    /**
     * The back key never leaves during an order. Otherwise two presses within 2000 ms exit: a
     * press at 10000 ms shows the toast, and one at 11500 ms exits, while one at 12500 ms shows
     * the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (detailsRl.getVisibility() == View.VISIBLE) {
                showToast("订单进行中...");
            } else if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // finish() is followed by System.exit, which ends the whole process, including the
                // websocket service.
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Subtracts 0.5 before dividing by density, then truncates. 900 px at density 3 gives 299 dp.
     */
    public int px2dp(int px) {
        return (int) ((px - 0.5f) / getResources().getDisplayMetrics().density);
    }

    //////////////////////////////////////////////////////////////////////////////////////////摄像头采集
    private IDvr mDvr;
    FrameLayout mPreviewLayout;
    /**
     * Non-null while a preview surface is attached. addPreview and addSurfaceView use it to avoid
     * adding a second one.
     */
    private SurfaceView mSurfaceView;

    /**
     * Creates the recorder once and registers its callbacks, then connects on every call. The
     * connect callback adds the preview, which joins the video room. The initialized callback
     * opens the shared YUV stream, whose frames are forwarded to the RTC engine.
     */
    private void createDvr() {
        if (mDvr == null) {
            mDvr = MyDvr.create();

            // The recorder callbacks may arrive off the main thread, so view work is posted to the
            // UI thread.
            mDvr.setOnConnectedCallback(dvr -> runOnUiThread(() -> {
                showToast("记录仪已连接");

                addPreview();
            }));

            mDvr.setOnDisconnectedCallback(dvr -> runOnUiThread(() -> {
                showToast("记录仪断开连接");

                removePreview();
            }));

            mDvr.setOnInitializedCallback(dvr -> runOnUiThread(() -> {
                showToast("初始化完成");
                mDvr.openShareYUV(0, 30);
            }));

            mDvr.setOnCaptureMjpegCompletionCallback((dvr, path) -> runOnUiThread(() -> {
            }));

            mDvr.setOnCaptureVideoCompletionCallback((dvr, path) -> {
                Log.d(TAG, "捕获视频完成: " + path);
            });

            mDvr.setOnShareSrcUpdatedCallback(new OnShareSrcUpdatedCallback() {
                @Override
                public void onUpdated(IDvr dvr, byte[] yuv, int width, int height, int length, int sourceId, int videoType, long pts) {

                }
            });
            mDvr.setOnShareYUVUpdatedCallback(new OnShareYUVUpdatedCallback() {
                @Override
                public void onUpdated(IDvr dvr, byte[] data, int sourceId, int videoType, int length, int width, int height, long pts) {
                    // Frames are pushed as YUV420P with the size given by the recorder. They are
                    // dropped while no engine exists.
                    if (mHwRtcEngine != null) {
                        showToast("ShareYUVUpdated");
                        mHwRtcEngine.pushExternalVideoFrame(new HRTCVideoFrame(HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_YUV420P,
                                data, width, height));
                    }
                }
            });

        }
        // connect() returns at once if the recorder is already connected, so repeated trips reuse
        // the link.
        connect();
    }


    private void addPreview() {
        Log.i(TAG, "addPreview");
        if (mSurfaceView == null) {
            addSurfaceView();
        }
    }

    private void removePreview() {
        Log.i(TAG, "removePreview");
        removeSurfaceView();
    }

    /**
     * The holder callbacks attach the surface to the recorder once it exists and detach it when it
     * is destroyed. Joining the room only after the view is added means initRoom finds a non-null
     * surface.
     */
    private void addSurfaceView() {
        if (mSurfaceView == null) {
            mSurfaceView = new SurfaceView(this);
            mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (mDvr != null) {
                        mDvr.addSurface(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (mDvr != null) {
                        mDvr.removeSurface(holder);
                    }
                }
            });

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            mSurfaceView.setLayoutParams(layoutParams);
            mPreviewLayout.addView(mSurfaceView);

            initRoom();
        }
    }


    /**
     * 以当前订单号加入视频房间，推送本地画面
     */
    private void initRoom() {
        // Requires mHwRtcEngine to exist, which getOnCar ensures by creating it before createDvr.
        // The local view is the preview surface, and external capture means the room's video comes
        // from pushExternalVideoFrame rather than a camera.
        showToast("开始推流");
        SurfaceView surfaceView = mSurfaceView;
        if (surfaceView == null) {
            showToast("mSurfaceView==null");
            return;
        }
        showToast("开始推流设置");
        // 设置本地视频显示窗口
        mHwRtcEngine.setupLocalView(surfaceView, HRTCEnums.HRTCVideoDisplayMode.HRTC_VIDEO_DISPLAY_MODE_HIDDEN);
        // 关闭视频回调开关
        mHwRtcEngine.setExternalVideoFrameOutputEnable(false, false);
        // 启用外部数据采集。
        mHwRtcEngine.setExternalVideoCapture(true);
        showToast("加入房间");
        HRTCUserInfo userInfo = new HRTCUserInfo();
        // The user id is "d" followed by the driver id, e.g. driver 42 joins as "d42". The room id
        // is the order number, so each trip has its own room.
        userInfo.setUserId("d" + driver_id);
        userInfo.setUserName("driver");
        userInfo.setRole(HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER);

        mHwRtcEngine.joinRoom(userInfo, order_sn, HRTCEnums.HRTCMediaType.HRTC_MEDIA_TYPE_VIDEO);
        showToast("推流设置完成");

    }

    /**
     * Replaced on each getOnCar. If creation throws, the previous engine, or null, stays.
     */
    private HRTCEngine mHwRtcEngine;

    /**
     * Server address and app id come from Constant. Errors and join failures are logged and
     * toasted on the UI thread.
     */
    private void initHwRtcEngine() {
        try {
            mHwRtcEngine = HRTCEngine.create(getApplicationContext(), Constant.serverAddr, Constant.appId, new IHRTCEngineEventHandler() {
                @Override
                public void onJoinRoomSuccess(String roomId, String userId) {
                    Log.e(TAG, "onJoinRoomSuccess: " + roomId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    super.onJoinRoomSuccess(roomId, userId);
                }

                @Override
                public void onError(final int code, final String msg) {
                    Log.e(TAG, "onError: " + msg);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("onError" + msg);
                        }
                    });
                    super.onError(code, msg);
                }

                @Override
                public void onJoinRoomFailure(final int err, final String msg) {
                    Log.e(TAG, "onJoinRoomFailure: " + msg);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("onJoinRoomFailure" + msg);
                        }
                    });
                    super.onJoinRoomFailure(err, msg);
                }

                @Override
                public void onUserJoined(final String roomId, final String userId, final String userName) {
                    super.onUserJoined(roomId, userId, userName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG, "run: " + userId + "加入了房间");
                            // 设置远端用户显示窗口。
                            SurfaceView surfaceView = HRTCEngine.createRenderer(getApplicationContext());

                            // Users named "driver" are skipped; the same name is set for this
                            // client in initRoom. Other users' streams are started on a newly
                            // created renderer view.
                            if (!userName.equals("driver")) {
                                mHwRtcEngine.startRemoteStreamView(userId, surfaceView, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD);

                            }
                        }
                    });
                }

                @Override
                public void onUserOffline(final String roomId, final String userId, final int reason) {
                    Log.e(TAG, "onUserOffline: " + roomId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    super.onUserOffline(roomId, userId, reason);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            showToast("Exception==" + e.toString());
        }

    }

    private void leaveRoom() {
        if (mHwRtcEngine != null) {
            mHwRtcEngine.leaveRoom();
        }
    }

    /**
     * Removing the view triggers surfaceDestroyed, which detaches the surface from the recorder.
     * Nulling the field lets the next connection add a new preview.
     */
    private void removeSurfaceView() {
        if (mSurfaceView != null) {
            mPreviewLayout.removeView(mSurfaceView);
            mSurfaceView = null;
        }
    }

    private void destroyDvr() {
        if (mDvr != null) {
            mDvr.destroy();
            mDvr = null;
        }
    }

    /**
     * Does nothing when there is no recorder or it is already connected. When DvrFilenameUtils
     * returns no filename, only a "camera not connected" toast is shown.
     */
    public void connect() {
        if (mDvr != null && !mDvr.isConnected()) {
            String filename = DvrFilenameUtils.getFilename(this);
            if (filename != null) {
                mDvr.connect(filename);
            } else {
                Toast.makeText(this, "未连接摄像头", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Leaves the recorder object in place, so a later createDvr reuses it and connects again.
     */
    public void disconnect() {
        if (mDvr != null) {
            mDvr.disconnect();
        }
    }

    private void initAdapter() {

    }

    public void qiuzhu() {
    }


}
