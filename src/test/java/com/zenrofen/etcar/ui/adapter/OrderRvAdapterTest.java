/*
 * Binds three orders parsed from JSON to OrderRvAdapter rows and checks their addresses, price,
 * title, masked phone and status label, then that tapping a row reports its position. The rows are
 * created and bound by hand on a bare FrameLayout parent, with no RecyclerView.
 */
package com.zenrofen.etcar.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenrofen.etcar.R;
import com.zenrofen.etcar.network.bean.OrderBean;
import com.zenrofen.etcar.utils.TimeUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Job J28: the order rows.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRvAdapterTest {
    /**
     * Builds the bean through Gson from literal JSON; only status, trip_type and phone vary, and
     * create_time is fixed at 1700000000.
     */
    private static OrderBean bean(int status, int tripType, String phone) {
        return new Gson().fromJson("{\"order_sn\":\"A\",\"status\":" + status + ",\"trip_type\":" + tripType
                + ",\"start_address\":\"北站\",\"end_address\":\"湾区\",\"expect_price\":18.5,\"create_time\":1700000000,"
                + "\"phone\":\"" + phone + "\"}", OrderBean.class);
    }

    private static String text(ViewHolder holder, int id) {
        return ((TextView) holder.getView(id)).getText().toString();
    }

    @Test
    public void j28_rowsShowTheOrderAndItsStateAndReportTaps() {
        Application app = RuntimeEnvironment.getApplication();
        // Rows: status 1, trip type 1, 11-digit phone; status 3, trip type 2, phone "110"; status
        // 5, trip type 1.
        List<OrderBean> orders = Arrays.asList(bean(1, 1, "13912345678"), bean(3, 2, "110"), bean(5, 1, "13912345678"));
        OrderRvAdapter adapter = new OrderRvAdapter(app, R.layout.item_order, orders);
        // A one-element array lets the lambda store the tapped position; -1 means no tap was
        // reported.
        int[] tapped = {-1};
        adapter.setOnOrderListener(position -> tapped[0] = position);
        FrameLayout parent = new FrameLayout(app);
        ViewHolder[] rows = new ViewHolder[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(rows[i], i);
        }
        assertEquals("北站", text(rows[0], R.id.tv_start_address));
        assertEquals("湾区", text(rows[0], R.id.tv_end_address));
        assertEquals("18.5元", text(rows[0], R.id.tv_price));
        // The title's wording depends on trip_type, 1 or 2, and its time comes from
        // TimeUtils.timeToHour, so the check follows that method's format.
        assertEquals("系统消息：普通模式订单 " + TimeUtils.timeToHour(1700000000), text(rows[0], R.id.tv_title));
        assertEquals("系统消息：守护模式订单 " + TimeUtils.timeToHour(1700000000), text(rows[1], R.id.tv_title));
        // An 11-digit phone shows its last four digits, 5678; the three-digit "110" shows the
        // placeholder instead.
        assertEquals("尾号5678", text(rows[0], R.id.tv_phone));
        assertEquals("尾号xxxx", text(rows[1], R.id.tv_phone));
        // Statuses 1, 3 and 5 each get their own label on the action text.
        assertEquals("接单", text(rows[0], R.id.tv_get_order));
        assertEquals("已接单", text(rows[1], R.id.tv_get_order));
        assertEquals("进行中", text(rows[2], R.id.tv_get_order));
        // A click on the third row's R.id.layout view must report position 2.
        rows[2].getView(R.id.layout).performClick();
        assertEquals(2, tapped[0]);
    }
}
