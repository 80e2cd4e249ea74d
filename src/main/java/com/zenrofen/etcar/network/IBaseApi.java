/*
 * Declares the server's HTTP endpoints for Retrofit, and each one returns an RxJava Observable of
 * ApiResult. POST calls take a prepared RequestBody, while GET calls pass their values as query
 * parameters. Paths are relative to the base URL that RetrofitUtils configures. ApiResult with no
 * type argument is used where the caller needs no payload. The Observables come from the RxJava
 * call adapter registered in RetrofitUtils, so no request is sent until one is subscribed.
 */
package com.zenrofen.etcar.network;

import com.zenrofen.etcar.network.base.ApiResult;
import com.zenrofen.etcar.network.bean.AdData;
import com.zenrofen.etcar.network.bean.HomeOrderBean;
import com.zenrofen.etcar.network.bean.InviteOrderBean;
import com.zenrofen.etcar.network.bean.OpenStatusData;
import com.zenrofen.etcar.network.bean.OrderBean;
import com.zenrofen.etcar.network.bean.OrderData;
import com.zenrofen.etcar.network.bean.QRcodeData;
import com.zenrofen.etcar.network.bean.RongTokenData;
import com.zenrofen.etcar.network.bean.TripOrderData;
import com.zenrofen.etcar.network.bean.UpdateData;
import com.zenrofen.etcar.network.bean.UserBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IBaseApi {

    /**
     * Requests an SMS code; the result carries no typed payload.
     */
    @POST("v1/sms/send")
    Observable<ApiResult> getCode(@Body RequestBody requestBody);

    /**
     * register and login both return a UserBean inside the result.
     */
    @POST("v1/login/register")
    Observable<ApiResult<UserBean>> register(@Body RequestBody requestBody);

    @POST("v1/user/seeting")
    Observable<ApiResult> setting(@Body RequestBody requestBody);

    @POST("v1/login/login")
    Observable<ApiResult<UserBean>> login(@Body RequestBody requestBody);

    @POST("v1/order/reac")
    Observable<ApiResult> arrived(@Body RequestBody requestBody);

    @POST("v1/face/check")
    Observable<ApiResult> check(@Body RequestBody requestBody);

    @GET("v1/user/information")
    Observable<ApiResult<UserBean>>    userData();//个人信息

    @GET("v1/order/order_trip")
    Observable<ApiResult<TripOrderData>>    tripOrder();//行程订单

    @POST("v1/order/initiate_collect")
    Observable<ApiResult<OrderBean>>    payConfirm(@Body RequestBody requestBody);//支付确定

    /**
     * Retrofit turns each int and double argument into its string form for the query. All six are
     * always sent, because primitives cannot be null.
     */
    @GET("v1/order/lists")
    Observable<ApiResult<List<OrderBean>>>    orderList(
            @Query("trip_mode") int tripMode,
            @Query("trip_type") int tripType,
            @Query("status") int status,
            @Query("page") int page,
            @Query("lat") double lat,
            @Query("lng") double lng
    );//订单列表

    /**
     * Takes no parameters; apart from the path, the request carries only the token header that
     * RetrofitUtils adds.
     */
    @GET("v1/order/trip_order_lists")
    Observable<ApiResult<List<OrderData>>> myOrderList();

    /**
     * order_sn selects the order. A null orderSn leaves the parameter out, because Retrofit skips
     * null query values.
     */
    @GET("v1/order/info")
    Observable<ApiResult<OrderData>>    orderInfo(@Query("order_sn") String orderSn);//订单详情

    @POST("v1/user/car_business")
    Observable<ApiResult> open(@Body RequestBody requestBody);

    @POST("v1/order/complete_trip")
    Observable<ApiResult>    orderEnd(@Body RequestBody requestBody);

    @POST("v1/order/cancel")
    Observable<ApiResult>    orderCancel(@Body RequestBody requestBody);

    @POST("v1/order/handle_order")
    Observable<ApiResult>    getOrder(@Body RequestBody requestBody);

    /**
     * Unlike orderList, this call takes coordinates as Strings, so callers format them before the
     * call.
     */
    @GET("v1/order/trip_list")
    Observable<ApiResult<List<HomeOrderBean>>> tripOrderList(
            @Query("lat") String latitude,
            @Query("lng") String longitude
    );//接单列表

    /**
     * Both values are sent as query strings; a null one is left out of the URL.
     */
    @GET("v1/version/latest_info")
    Observable<ApiResult<UpdateData>> versionInfo(@Query("system_type") String system_type,@Query("client_type") String client_type);//版本更新

    @GET("v1/user/dispatch")
    Observable<ApiResult<OpenStatusData>> openStatus();//获取状态

    /**
     * qrcodeInfo sends a uuid_key query, which matches the uuid_key field that QRcodeData carries.
     */
    @GET("v1/login/qrUuidKey")
    Observable<ApiResult<QRcodeData>>   getQRcode();//获取二维码

    @GET("v1/login/qr_info")
    Observable<ApiResult<QRcodeData>>   qrcodeInfo(@Query("uuid_key") String uuidKey);//二维码信息

    /**
     * adData and getAd both return AdData. getAd takes double coordinates plus a code, while
     * adData takes only String coordinates.
     */
    @GET("v1/ad/index")
    Observable<ApiResult<AdData>> adData(
            @Query("lat") String latitude,
            @Query("lng") String longitude
    );//获取广告

    @GET("v1/ad/getAdv")
    Observable<ApiResult<AdData>> getAd(@Query("lat") double latitude,@Query("lng") double longitude,@Query("code") String code);//获取广告
    /**
     * Reports a finished ad play through a GET, with the ad id sent as adv_id.
     */
    @GET("v1/track/car_adv_play")
    Observable<ApiResult<AdData>> adPlay(@Query("adv_id") String adv_id);//上报广告播放完成

    @GET("v1/order/inviting")
    Observable<ApiResult<List<InviteOrderBean>>> inviteOrderList();//邀请订单

    @POST("v1/order/invitation_action")
    Observable<ApiResult> inviteHandle(@Body RequestBody requestBody);//邀请操作

    @POST("v1/order/invitation")
    Observable<ApiResult> invite(@Body RequestBody requestBody);

    /**
     * These three trip-step calls each post a body and expect no typed payload back.
     */
    @POST("v1/order/arrive_riding_point")
    Observable<ApiResult> arrive_riding_point(@Body RequestBody requestBody);//到达上车点

    @POST("v1/order/passengers_on_board")
    Observable<ApiResult> passengers_on_board(@Body RequestBody requestBody);//上车

    @POST("v1/order/stroke_completed")
    Observable<ApiResult> stroke_completed(@Body RequestBody requestBody);//下车

    @POST("v1/user/listening_order")
    Observable<ApiResult> autoOrder(@Body RequestBody requestBody);//自动接单

    /**
     * Sends user_id, name and portrait as query values and returns a RongTokenData.
     */
    @GET("v1/user/get_rong_code")
    Observable<ApiResult<RongTokenData>> get_rong_code(
            @Query("user_id") String user_id,
            @Query("name") String name,
            @Query("portrait") String portrait
    );//聊天Token
}
