/*
 * Opens the order details screen for orders held in the stub server and checks what it shows and
 * does. That covers the header, the customer and courier lines, the money totals, the folding
 * goods list, the exchange block, dialling, the image dialog, and how quantities are written. It
 * also covers the error view for an unknown order number and for a missing one. Server state is
 * edited before a screen is opened, so the request made during setup sees the change.
 */
package com.renlelio.dispatch;

import static com.renlelio.dispatch.MainOrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renlelio.dispatch.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.reset();
    }

    /**
     * Returns only once loading has ended either way: the error view is visible, or the order
     * number text has been filled in.
     */
    private static OrderDetailsActivity open(Intent intent) {
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        TestServer.await(() -> details.findViewById(R.id.activity_orderdetails_error).getVisibility() == View.VISIBLE
                || text(details.getWindow().getDecorView(), R.id.ac_order_details_ordernum).length() > 0);
        return details;
    }

    /**
     * Taps the view, then asserts that the next started intent is a dial action and returns its
     * tel: URI.
     */
    private static String dialled(Activity activity, View tapped) {
        tapped.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getData().toString();
    }

    @Test
    public void orderTappedInTodaysListShowsItsDetails() throws Exception {
        MainActivity main = MainOrdersTest.start();
        TestServer.await(() -> main.recycler.getAdapter().getItemCount() > 0);
        // The thumbnail of the row at position 1 opens the details screen. The intent it started
        // is reused below for both openings.
        MainOrdersTest.row(main.recycler, 1).findViewById(R.id.my_l_thumb).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // through a proxy that never answers, the details stay pending: a tap has nothing to dial
        try (ServerSocket silent = new ServerSocket(0); AutoCloseable proxy = TestServer.proxy(silent.getLocalPort())) {
            OrderDetailsActivity pending = Robolectric.buildActivity(OrderDetailsActivity.class, opened).setup().get();
            pending.findViewById(R.id.ac_order_details_name).performClick();
            pending.findViewById(R.id.ac_order_details_psyPhone_distr).performClick();
            assertNull(shadowOf(pending).getNextStartedActivity());
        }
        // The same intent is opened again, now reaching the server, and waits for the details.
        OrderDetailsActivity d = open(opened);
        View v = d.getWindow().getDecorView();
        assertEquals("订单号: NO10002", text(v, R.id.ac_order_details_ordernum));
        assertEquals("配送中", text(v, R.id.ac_order_details_state));
        assertEquals("城东一号分拣中心", text(v, R.id.ac_order_details_dist_name));
        assertEquals("刘女士    13900000002", text(v, R.id.ac_order_details_name));
        assertEquals("解放路16号", text(v, R.id.ac_order_details_address));
        // The expected dates come from TimeUtil.getPastDate, so they follow the day the test runs.
        assertEquals("下单时间: " + TimeUtil.getPastDate(0) + " 16:55:03", text(v, R.id.ac_order_details_time_create));
        assertEquals("预计送达时间: " + TimeUtil.getPastDate(-1) + " 07:30", text(v, R.id.ac_order_details_time_distr));
        assertEquals("订单备注:  未填写订单备注", text(v, R.id.ac_order_details_time_remark_line));
        assertEquals("配送员: 赵师傅", text(v, R.id.ac_order_details_psy_distr));
        // Each goods line is price times quantity: 7.5 x 9.6 = 72 and 5.6 x 12.2 = 68.32, and with
        // 65 that makes 205.32.
        assertEquals("应付: ¥205.32", text(v, R.id.ac_order_details_moneycount)); // 65 + 7.5 x 9.6 + 5.6 x 12.2
        assertEquals("合计: ¥205.32", text(v, R.id.ac_order_details_children_money));

        ViewGroup goods = v.findViewById(R.id.ac_order_details_foldlist);
        // The third goods row, at index 2, is hidden behind the fold, and the fold text counts
        // that one hidden line.
        assertEquals("展开其余1件商品", text(v, R.id.ac_order_details_count));
        assertEquals(View.GONE, goods.getChildAt(2).getVisibility());
        // Tapping the fold layout toggles the state: the first tap shows the hidden row, and the
        // second folds it again.
        v.findViewById(R.id.ac_order_details_fold_layout).performClick();
        assertEquals("点击收起", text(v, R.id.ac_order_details_count));
        assertEquals(View.VISIBLE, goods.getChildAt(2).getVisibility());
        v.findViewById(R.id.ac_order_details_fold_layout).performClick();
        assertEquals("展开其余1件商品", text(v, R.id.ac_order_details_count));

        assertEquals(View.VISIBLE, v.findViewById(R.id.ac_order_details_exchangelayout).getVisibility());
        // The exchange goods have their own block and their own total, apart from the amount
        // payable.
        assertEquals("合计: ¥25.00", text(v, R.id.ac_order_details_exchangemoney));

        // The name line dials the customer's number, and the courier line dials the courier's.
        assertEquals("tel:13900000002", dialled(d, v.findViewById(R.id.ac_order_details_name)));
        assertEquals("tel:13800000001", dialled(d, v.findViewById(R.id.ac_order_details_psyPhone_distr)));

        // Tapping a goods image opens a dialog titled with that goods line's name.
        goods.getChildAt(0).findViewById(R.id.item_order_details_list_img).performClick();
        assertEquals("猕猴桃", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_show_img_name));
    }

    /** "2.0" shows as "2", other amounts as given, in goods and exchange lines; two goods need no fold, no exchange goods no block. */
    @Test
    public void quantityTextAndAPlainOrder() {
        // Index 2 in the stub's order list is NO10003. Its second goods quantity is changed before
        // the screen is opened.
        JSONObject order = server.state().getJSONArray("orders").getJSONObject(2); // NO10003
        order.getJSONArray("goods").getJSONObject(1).put("pssl", "10.05");
        OrderDetailsActivity d = open(new Intent().putExtra("orderno", "NO10003"));
        ViewGroup goods = d.findViewById(R.id.ac_order_details_foldlist);
        // The stub's "30.0" loses its ".0", while "10.05" is shown unchanged.
        assertEquals("¥ 3.5 /斤 × 30", text(goods.getChildAt(0), R.id.item_order_details_list_count)); // "30.0"
        assertEquals("¥ 3.2 /斤 × 10.05", text(goods.getChildAt(1), R.id.item_order_details_list_count));
        // With only two goods lines the fold row is hidden, and with no exchange goods the whole
        // exchange block is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.ac_order_details_fold_layout).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ac_order_details_exchangelayout).getVisibility());

        // Index 6 is NO10007, an order with exchange lines. The same quantity formatting is
        // checked there, "5.0" showing as "5".
        JSONArray change = server.state().getJSONArray("orders").getJSONObject(6).getJSONArray("change"); // NO10007
        change.getJSONObject(0).put("pssl", "10.05");
        change.getJSONObject(1).put("pssl", "5.0");
        ViewGroup exchange = open(new Intent().putExtra("orderno", "NO10007")).findViewById(R.id.ac_order_details_exchangelist);
        assertEquals("¥ 3.5 /斤 × 10.05", text(exchange.getChildAt(0), R.id.item_order_details_list_count));
        assertEquals("¥ 3.2 /斤 × 5", text(exchange.getChildAt(1), R.id.item_order_details_list_count));
    }

    @Test
    public void unknownOrderRetriesAndMissingNumberGoesBack() {
        // A number the server does not know leads to the error view with a refresh button.
        OrderDetailsActivity d = open(new Intent().putExtra("orderno", "NO99999"));
        View error = d.findViewById(R.id.activity_orderdetails_error);
        assertEquals("数据异常请求", text(error, R.id.view_error_empty_hint));
        assertEquals("刷新", text(error, R.id.view_error_empty_bt));
        // Giving the first stub order this number lets the refresh button's new request succeed,
        // which hides the error view.
        server.state().getJSONArray("orders").getJSONObject(0).put("orderno", "NO99999");
        error.findViewById(R.id.view_error_empty_bt).performClick();
        TestServer.await(() -> error.getVisibility() == View.GONE);
        assertEquals("订单号: NO99999", text(d.getWindow().getDecorView(), R.id.ac_order_details_ordernum));

        // An intent with no orderno extra shows the invalid-parameter error, whose button closes
        // the screen.
        OrderDetailsActivity none = open(new Intent());
        View invalid = none.findViewById(R.id.activity_orderdetails_error);
        assertEquals("无效参数", text(invalid, R.id.view_error_empty_hint));
        invalid.findViewById(R.id.view_error_empty_bt).performClick(); // 返回上级
        assertTrue(none.isFinishing());
    }
}
