package com.renlelio.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.renlelio.dispatch.utils.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainOrdersTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.reset();
    }

    /** Saves zhangsan's login as the login screen does, then starts the home screen. */
    static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The collapsed title checked below is built from the name and office name saved here.
        SharePrefUtil.saveBoolean(app, "login_First", true);
        SharePrefUtil.saveString(app, "userid", "1");
        SharePrefUtil.saveString(app, "name", "张三");
        SharePrefUtil.saveString(app, "officename", "城东营业部");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Orders of user 1: each {daysAgo, price} one order with one goods line of that price. */
    static void orders(ApiServer server, Object... dayPrice) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < dayPrice.length; i += 2) {
            // Pairs become NO90, NO92, … and their times step down an hour from 19:00:00, so later
            // pairs are earlier in the day. For example, orders(server, 0, "10.5", 0, "4") gives
            // NO90 at 19:00:00 and NO92 at 18:00:00, both today. Past 10 pairs the time text stops
            // being an hour.
            list.add(JSON.parseObject("{orderno:'NO9" + i + "',userid:'1',shopid:'1',daysAgo:" + dayPrice[i]
                    + ",time:'1" + (9 - i / 2) + ":00:00',orderstatus:'待发货',goods:[{goodsid:'1',goodsnum:'1',price:'"
                    + dayPrice[i + 1] + "'}]}"));
        }
        // Only the orders are replaced. The rest of the server state is loaded back as it was.
        server.load(server.state().fluentPut("orders", list).toJSONString());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at that position of the list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolling and then idling lays the row out; before that,
        // findViewHolderForAdapterPosition gives null for a row off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end of the list, which asks for the next page while there is more. */
    static void scrollToEnd(RecyclerView list, int expectedCount) {
        // 100000 px is further than any list here can scroll, so this always reaches the end.
        list.scrollBy(0, 100000);
        TestServer.await(() -> list.getAdapter().getItemCount() == expectedCount);
    }

    /** A load-more without a connection keeps the items; back at the end, the list asks again and gets them. */
    static void failedLoadMoreIsTriedAgain(RecyclerView list, int items, int more) throws Exception {
        // Try-with-resources restores the connection even if the block throws.
        try (AutoCloseable offline = TestServer.offline()) {
            list.scrollBy(0, 100000);
            TestServer.settle();
        }
        assertEquals(items, list.getAdapter().getItemCount());
        // Scrolling back up first is needed, because only a new arrival at the end asks for the
        // next page again.
        list.scrollBy(0, -100000);
        scrollToEnd(list, more);
        assertEquals(more, list.getAdapter().getItemCount());
    }

    @Test
    public void todaysOrdersPageInTensWithCountTitleAndEntries() {
        MainActivity main = start();
        TestServer.await(() -> main.recycler.getAdapter().getItemCount() > 0);
        assertEquals(11, main.recycler.getAdapter().getItemCount()); // 10 orders and the load-more footer
        assertEquals("鲜果多水果店", text(row(main.recycler, 0), R.id.sh_name));
        assertEquals("10", main.todayOrderNum.getText().toString());

        scrollToEnd(main.recycler, 12); // a page of 2 ends it: the 13 earlier orders are not today's
        assertEquals("12", main.todayOrderNum.getText().toString());
        assertEquals("配送中", text(row(main.recycler, 10), R.id.sh_state_title));

        // Collapsing without animation makes the collapsed title take effect at once.
        main.appbar.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张三(城东营业部)", main.collapsingToolbar.getTitle().toString());

        View[] entries = {main.viewAddsh, main.viewAllyj, main.viewAllorder, main.headIv};
        Class<?>[] opened = {AddShActivity.class, AllShActivity.class, AllOrderActivity.class, UserInfoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            entries[i].performClick();
            assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Money is summed over the loaded orders with two decimals; none shows the empty view. */
    @Test
    public void summaryOfTodayAndEmptyList() {
        orders(server, 0, "10.5", 0, "4", 1, "7");
        MainActivity main = start();
        TestServer.await(() -> main.recycler.getAdapter().getItemCount() > 0);
        assertEquals("2", main.todayOrderNum.getText().toString());
        // Today's orders give 10.5 + 4 = 14.50. Yesterday's 7 is not counted.
        assertEquals("14.50", main.todayOrderMoney.getText().toString());

        server.state().getJSONArray("orders").clear();
        main.swipeRefresh.autoRefresh(); // as a pull does
        TestServer.await(() -> main.emptyView.isShow());
        assertEquals("当前暂无数据", text(main.emptyView, R.id.view_error_empty_hint));
        assertEquals(0, main.recycler.getAdapter().getItemCount());
        assertEquals(View.GONE, main.todayLayout.getVisibility());
    }

    /** Exactly 10 orders: the empty second page ends paging and keeps the rows and the summary. */
    @Test
    public void emptyPageEndsPagingAndKeepsSummary() {
        // Index 11 is removed before index 10, so the second index still points at NO10011.
        server.state().getJSONArray("orders").remove(11); // NO10012
        server.state().getJSONArray("orders").remove(10); // NO10011
        MainActivity main = start();
        TestServer.await(() -> main.recycler.getAdapter().getItemCount() == 11);
        // The request count is recorded so that only requests made after this point are counted.
        int asked = server.state().getJSONArray("requests").size();
        main.recycler.scrollBy(0, 100000);
        // 10 items means the footer is gone after the empty page.
        TestServer.await(() -> main.recycler.getAdapter().getItemCount() == 10);
        main.recycler.scrollBy(0, -100000);
        main.recycler.scrollBy(0, 100000); // no footer: nothing more is asked
        shadowOf(Looper.getMainLooper()).idle();
        // Only the one empty-page request was added. The second scroll to the end asked nothing.
        assertEquals(asked + 1, server.state().getJSONArray("requests").size());
        assertEquals(View.VISIBLE, main.todayLayout.getVisibility());
        assertEquals("10", main.todayOrderNum.getText().toString());
    }

    @Test
    public void failedLoadMoreCanBeTriedAgain() throws Exception {
        MainActivity main = start();
        TestServer.await(() -> main.recycler.getAdapter().getItemCount() == 11);
        failedLoadMoreIsTriedAgain(main.recycler, 11, 12);
    }

    /** A refused connection shows the error view; its button loads again once the server answers. */
    @Test
    public void unreachableServerShowsErrorAndRetry() throws Exception {
        MainActivity main;
        try (AutoCloseable offline = TestServer.offline()) {
            main = start();
            TestServer.await(() -> main.emptyView.isShow());
        }
        assertEquals("没有可用网络,请检查网络连接", text(main.emptyView, R.id.view_error_empty_hint));
        assertEquals("点击重新加载", main.emptyView.getErrorButtonText());
        // While offline no request reached the server.
        assertTrue(server.state().getJSONArray("requests").isEmpty());

        main.emptyView.findViewById(R.id.view_error_empty_bt).performClick();
        TestServer.await(() -> !main.emptyView.isShow());
        assertEquals(11, main.recycler.getAdapter().getItemCount());
    }
}
