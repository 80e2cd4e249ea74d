/*
 * Binds the views of the MainActivity layout to its fields and wires click handlers, following the
 * Butter Knife Unbinder contract. The constructor looks up each view by id under a source root,
 * casts it to the field's type and stores it on the target. Views that also carry a click method
 * are kept in private fields here. unbind reverses both steps: it clears the target's fields, then
 * detaches the listeners, and it can run only once per instance.
 */
package com.zenrofen.etcar.ui;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zenrofen.etcar.R;
import com.zenrofen.etcar.utils.MyJzvdStd;
import com.zenrofen.etcar.utils.SlideRightViewDragHelper;

/**
 * Holding the target lets the click listeners forward to it and lets unbind find the fields to
 * clear; once unbind runs, the reference is dropped.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, so null marks a binding that has already
   * been released.
   */
  private MainActivity target;

  /**
   * Each of these ten fields keeps a view that received a click listener, so unbind can call
   * setOnClickListener(null) on exactly those views without searching the hierarchy again.
   */
  private View autoTvView;
  private View openTvView;
  private View cancelOrderTvView;
  private View qiuzhuView;
  private View locationView;
  private View logoView;
  private View backDetailsView;
  private View getOrderView;
  private View noGetView;
  private View continueView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's window, and the content view has to be set before this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order; the first missing id or mismatched type throws and leaves the
   * target partly bound, because fields already assigned are not rolled back.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Scratch variable reused for views that need both a field and a listener, or only a listener.
    View view;
    // The quoted description only feeds the error message raised when the id is absent or of
    // another type; it has no effect on a successful lookup.
    target.nameAdTv = Utils.findRequiredViewAsType(source, R.id.tv_name_ad, "field 'nameAdTv'", TextView.class);
    target.headAdIv = Utils.findRequiredViewAsType(source, R.id.iv_head_ad, "field 'headAdIv'", ImageView.class);
    target.carNumAdTv = Utils.findRequiredViewAsType(source, R.id.tv_car_num_ad, "field 'carNumAdTv'", TextView.class);
    target.msgAdTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_ad, "field 'msgAdTv'", TextView.class);
    target.homeLl = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'homeLl'", LinearLayout.class);
    target.detailsRl = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'detailsRl'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.dragHelper = Utils.findRequiredViewAsType(source, R.id.slide_view_drag_helper, "field 'dragHelper'", SlideRightViewDragHelper.class);
    target.slideBgRl = Utils.findRequiredViewAsType(source, R.id.rl_slide_view, "field 'slideBgRl'", RelativeLayout.class);
    target.dragHelperPay = Utils.findRequiredViewAsType(source, R.id.slide_view_drag_helper_pay, "field 'dragHelperPay'", SlideRightViewDragHelper.class);
    target.slideBgRlPay = Utils.findRequiredViewAsType(source, R.id.rl_slide_view_pay, "field 'slideBgRlPay'", RelativeLayout.class);
    target.naviCard = Utils.findRequiredViewAsType(source, R.id.card_navi, "field 'naviCard'", CardView.class);
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mPreviewLayout'", FrameLayout.class);
    // Views with click methods are fetched untyped first so that the same instance can be stored,
    // cast into the field and given a listener; the cast then checks the TextView type.
    view = Utils.findRequiredView(source, R.id.tv_auto, "field 'autoTv' and method 'open'");
    target.autoTv = Utils.castView(view, R.id.tv_auto, "field 'autoTv'", TextView.class);
    autoTvView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before it re-enables itself, so
    // a quick double tap reaches open only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that open can tell tv_auto from tv_open, which share
        // this handler.
        target.open(p0);
      }
    });
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'noticeTv'", TextView.class);
    target.frameLayoutAd = Utils.findRequiredViewAsType(source, R.id.frame_layout_ad, "field 'frameLayoutAd'", FrameLayout.class);
    target.adRl = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'adRl'", RelativeLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    // Same pattern as tv_auto: the view is stored, cast into openTv and wired to open with the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'openTv' and method 'open'");
    target.openTv = Utils.castView(view, R.id.tv_open, "field 'openTv'", TextView.class);
    openTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open(p0);
      }
    });
    target.hourTv = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'hourTv'", TextView.class);
    target.initPageLl = Utils.findRequiredViewAsType(source, R.id.ll_init_page, "field 'initPageLl'", LinearLayout.class);
    target.searchOrderIv = Utils.findRequiredViewAsType(source, R.id.iv_search_order, "field 'searchOrderIv'", ImageView.class);
    target.onlineTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_online_time, "field 'onlineTimeTv'", TextView.class);
    target.todayMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_today_money, "field 'todayMoneyTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'orderNumTv'", TextView.class);
    target.orderRatioTv = Utils.findRequiredViewAsType(source, R.id.tv_order_ratio, "field 'orderRatioTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'distanceTv'", TextView.class);
    target.distanceYuJiTv = Utils.findRequiredViewAsType(source, R.id.tv_distance_yuji, "field 'distanceYuJiTv'", TextView.class);
    target.timeYuJiTv = Utils.findRequiredViewAsType(source, R.id.tv_time_yuji, "field 'timeYuJiTv'", TextView.class);
    target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'userPhoneTv'", TextView.class);
    target.confirmDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm_details, "field 'confirmDetailsTv'", TextView.class);
    target.orderMsgRl = Utils.findRequiredViewAsType(source, R.id.rl_order_msg, "field 'orderMsgRl'", RelativeLayout.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'bottomLl'", LinearLayout.class);
    target.newOrderRl = Utils.findRequiredViewAsType(source, R.id.rl_new_order, "field 'newOrderRl'", RelativeLayout.class);
    target.getOrderLl = Utils.findRequiredViewAsType(source, R.id.rl_get_order, "field 'getOrderLl'", RelativeLayout.class);
    target.orderTipsTv2 = Utils.findRequiredViewAsType(source, R.id.tv_new_order_tips, "field 'orderTipsTv2'", TextView.class);
    target.titleTv2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'titleTv2'", TextView.class);
    target.priceTv2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'priceTv2'", TextView.class);
    target.distanceTv2 = Utils.findRequiredViewAsType(source, R.id.tv_distance2, "field 'distanceTv2'", TextView.class);
    target.endAddressTv2 = Utils.findRequiredViewAsType(source, R.id.tv_end_address2, "field 'endAddressTv2'", TextView.class);
    target.startAddressTv2 = Utils.findRequiredViewAsType(source, R.id.tv_start_address2, "field 'startAddressTv2'", TextView.class);
    target.cancelOrderCard = Utils.findRequiredViewAsType(source, R.id.card_cancel_order, "field 'cancelOrderCard'", CardView.class);
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'cancelOrderTv' and method 'cancelOrder'");
    target.cancelOrderTv = Utils.castView(view, R.id.tv_cancel_order, "field 'cancelOrderTv'", TextView.class);
    cancelOrderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // cancelOrder takes no argument, so the clicked view is dropped here.
        target.cancelOrder();
      }
    });
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'endTimeTv'", TextView.class);
    target.payRl = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'payRl'", RelativeLayout.class);
    target.pricePayTv = Utils.findRequiredViewAsType(source, R.id.tv_price_pay, "field 'pricePayTv'", TextView.class);
    target.roadPriceEdit = Utils.findRequiredViewAsType(source, R.id.edit_road_price, "field 'roadPriceEdit'", EditText.class);
    target.parkFeeEdit = Utils.findRequiredViewAsType(source, R.id.edit_park_fee, "field 'parkFeeEdit'", EditText.class);
    target.clearFeeEdit = Utils.findRequiredViewAsType(source, R.id.edit_clean_fee, "field 'clearFeeEdit'", EditText.class);
    target.commentRl = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'commentRl'", RelativeLayout.class);
    target.commentPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price_comment, "field 'commentPriceTv'", TextView.class);
    target.commentPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_phone, "field 'commentPhoneTv'", TextView.class);
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoIv'", ImageView.class);
    target.bannerIv = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'bannerIv'", ImageView.class);
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'jzvdStd'", MyJzvdStd.class);
    target.noTv = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'noTv'", TextView.class);
    // Views bound only for a click method get no target field; qiuzhuView, locationView, logoView,
    // backDetailsView, getOrderView, noGetView and continueView exist only so that unbind can
    // detach them.
    view = Utils.findRequiredView(source, R.id.ll_qiuzhu, "method 'qiuzhu'");
    qiuzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qiuzhu();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_location, "method 'location'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo, "method 'onClickLogo'");
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back_details, "method 'detailsBack'");
    backDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailsBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_order, "method 'newOrder'");
    getOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tv_get_order and tv_no_get both route to newOrder with the clicked view, so the choice
        // between the two buttons has to be made inside newOrder from the view it receives.
        target.newOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_get, "method 'newOrder'");
    noGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'continueGo'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueGo();
      }
    });
  }

  /**
   * Callable at most once; afterwards the activity's bound fields are null, so code that still
   * touches them will throw NullPointerException.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding counts as released even if a later
    // step throws.
    this.target = null;

    // Every field assigned in the constructor is nulled here, including autoTv, openTv and
    // cancelOrderTv, whose views also hold listeners; a field added to the constructor needs a
    // matching line in this list.
    target.nameAdTv = null;
    target.headAdIv = null;
    target.carNumAdTv = null;
    target.msgAdTv = null;
    target.homeLl = null;
    target.detailsRl = null;
    target.mMapView = null;
    target.dragHelper = null;
    target.slideBgRl = null;
    target.dragHelperPay = null;
    target.slideBgRlPay = null;
    target.naviCard = null;
    target.mPreviewLayout = null;
    target.autoTv = null;
    target.noticeTv = null;
    target.frameLayoutAd = null;
    target.adRl = null;
    target.ratingBar = null;
    target.openTv = null;
    target.hourTv = null;
    target.initPageLl = null;
    target.searchOrderIv = null;
    target.onlineTimeTv = null;
    target.todayMoneyTv = null;
    target.orderNumTv = null;
    target.orderRatioTv = null;
    target.titleTv = null;
    target.statusTv = null;
    target.distanceTv = null;
    target.distanceYuJiTv = null;
    target.timeYuJiTv = null;
    target.userPhoneTv = null;
    target.confirmDetailsTv = null;
    target.orderMsgRl = null;
    target.bottomLl = null;
    target.newOrderRl = null;
    target.getOrderLl = null;
    target.orderTipsTv2 = null;
    target.titleTv2 = null;
    target.priceTv2 = null;
    target.distanceTv2 = null;
    target.endAddressTv2 = null;
    target.startAddressTv2 = null;
    target.cancelOrderCard = null;
    target.cancelOrderTv = null;
    target.endTimeTv = null;
    target.payRl = null;
    target.pricePayTv = null;
    target.roadPriceEdit = null;
    target.parkFeeEdit = null;
    target.clearFeeEdit = null;
    target.commentRl = null;
    target.commentPriceTv = null;
    target.commentPhoneTv = null;
    target.videoIv = null;
    target.bannerIv = null;
    target.jzvdStd = null;
    target.noTv = null;

    // Listeners are detached before the references are dropped; otherwise the views would keep
    // their anonymous listeners alive, and through them the activity.
    autoTvView.setOnClickListener(null);
    autoTvView = null;
    openTvView.setOnClickListener(null);
    openTvView = null;
    cancelOrderTvView.setOnClickListener(null);
    cancelOrderTvView = null;
    qiuzhuView.setOnClickListener(null);
    qiuzhuView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    backDetailsView.setOnClickListener(null);
    backDetailsView = null;
    getOrderView.setOnClickListener(null);
    getOrderView = null;
    noGetView.setOnClickListener(null);
    noGetView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
