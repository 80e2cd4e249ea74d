/*
 * Binds each OrderBean to a recycler row built from the given layout, filling in the addresses,
 * the price with a yuan suffix, a title chosen by trip type with the creation time formatted by
 * TimeUtils, a masked phone suffix, and an accept-button label and background chosen by order
 * status. CommonAdapter calls convert for each visible row. A tap on the row's layout passes the
 * bound position to the OnOrderListener set through setOnOrderListener, which must be registered
 * before any row is tapped.
 */
package com.zenrofen.etcar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenrofen.etcar.R;
import com.zenrofen.etcar.network.bean.OrderBean;
import com.zenrofen.etcar.utils.TimeUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OrderRvAdapter extends CommonAdapter<OrderBean> {

    private OnOrderListener mListener;
    private Context context;

    public OrderRvAdapter(Context context, int layoutId, List<OrderBean> data) {
        super(context, layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, final OrderBean bean, final int position) {
        holder.setText(R.id.tv_start_address, bean.getStart_address());
        holder.setText(R.id.tv_end_address, bean.getEnd_address());
        holder.setText(R.id.tv_price, bean.getExpect_price() + "元");
        // Trip type 1 is titled as normal mode and 2 as guard mode; any other value leaves
        // tv_title unset, so a recycled row keeps the title it last held.
        if (bean.getTrip_type() == 1) {
            holder.setText(R.id.tv_title, "系统消息：普通模式订单 " + TimeUtils.timeToHour(bean.getCreate_time()));
        } else if (bean.getTrip_type() == 2) {
            holder.setText(R.id.tv_title, "系统消息：守护模式订单 " + TimeUtils.timeToHour(bean.getCreate_time()));
        }
        // Only the last four digits of an 11-digit phone number are shown
        if (bean.getPhone().length() == 11) {
            holder.setText(R.id.tv_phone, "尾号" + bean.getPhone().substring(7));
        } else {
            // Any other length, an empty string included, shows a fixed masked suffix instead of
            // taking a substring.
            holder.setText(R.id.tv_phone, "尾号xxxx");
        }
        TextView getOrderView = holder.getView(R.id.tv_get_order);
        // Status 1 offers to accept the order in orange and 3 shows it as accepted in red; every
        // other status, 2 included, reads as in progress in red.
        if (bean.getStatus() == 1) {
            getOrderView.setText("接单");
            getOrderView.setBackgroundResource(R.drawable.shape_bg_orange_stoke);
        } else if (bean.getStatus() == 3) {
            getOrderView.setText("已接单");
            getOrderView.setBackgroundResource(R.drawable.shape_bg_red_stoke);
        } else {
            getOrderView.setText("进行中");
            getOrderView.setBackgroundResource(R.drawable.shape_bg_red_stoke);
        }
        // The position is captured when the row is bound, so the listener receives the index the
        // row had at that time.
        holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.toDetails(position);
            }
        });
    }

    public void setOnOrderListener(OnOrderListener listener) {
        this.mListener = listener;
    }

    public interface OnOrderListener {
        void toDetails(int position);
    }
}
