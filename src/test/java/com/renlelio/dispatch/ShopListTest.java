/*
 * Drives the shop lists against the local ApiServer: AllShActivity with four tabs in a ViewPager,
 * and AllYjActivity with a single list. The static helpers find a tab's page by the tag
 * FragmentPagerAdapter gives it. They count data rows and detect the load-more footer through the
 * HeaderAndFooterRecyclerViewAdapter wrapper. They also run the main looper so that network
 * answers and layouts land. ShopDetailsTest reuses login, list, rows and child. The tests cover
 * paging by ten, pull-to-refresh, the empty view, failed load-more, and row recycling in
 * StoreAdapter and TodayOrderAdapter.
 */
package com.renlelio.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlelio.dispatch.adapter.StoreAdapter;
import com.renlelio.dispatch.adapter.TodayOrderAdapter;
import com.renlelio.dispatch.entity.bean.OrderBean;
import com.renlelio.dispatch.entity.bean.ShBean;
import com.renlelio.dispatch.utils.SharePrefUtil;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ShopListTest {

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /** The preferences as the login leaves them (UserModel.SaveBeandb). */
    static void login(Context c, String userid) {
        // Calling login again, as the tests for user "3" do after setUp, overwrites userid while
        // the other keys keep their values.
        SharePrefUtil.saveBoolean(c, "login_First", true);
        SharePrefUtil.saveString(c, "userid", userid);
        SharePrefUtil.saveString(c, "officeid", "10");
        SharePrefUtil.saveString(c, "name", "张三");
    }

    @Before
    public void setUp() {
        server = TestServer.reset();
        login(app, "1");
    }

    /**
     * The tab layout's first child holds one view per tab, so clicking child i selects tab i the
     * way a user would.
     */
    static void tab(AllShActivity a, int i) {
        ((ViewGroup) a.orderTablayout.getChildAt(0)).getChildAt(i).performClick();
    }

    static View page(AllShActivity a, int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". A page is
        // found only after the pager has created it, which is why tests select a tab before
        // calling list.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
    }

    static RecyclerView list(AllShActivity a, int tab) {
        return page(a, tab).findViewById(R.id.recyclerview);
    }

    /** The i-th row on screen, once the list has been laid out again. */
    static View child(RecyclerView r, int i) {
        // Idling one second of main-looper time lets pending layout passes and posted work run, so
        // getChildAt sees rows that were just bound. A negative i counts from the end: with 12
        // children, -1 gives index 11.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return r.getChildAt(i < 0 ? r.getChildCount() + i : i);
    }

    static String rowText(RecyclerView r, int i, int id) {
        return ((TextView) child(r, i).findViewById(id)).getText().toString();
    }

    /** Rows held by the list (the load-more footer left out). */
    static int rows(RecyclerView r) {
        // The list's adapter is the header/footer wrapper; its inner adapter counts only the data
        // rows.
        return ((HeaderAndFooterRecyclerViewAdapter) r.getAdapter()).getInnerAdapter().getItemCount();
    }

    static boolean footer(RecyclerView r) {
        // True while the wrapper holds more items than the data, that is, while the footer is
        // attached. The tests expect it with 10 rows out of 12 and not with 12 out of 12.
        return r.getAdapter().getItemCount() > rows(r);
    }

    /** Scrolls to the end, where the list asks for the next page. */
    static void scrollToEnd(RecyclerView r) {
        // Scrolling far past any real length brings the end into view; idling then lets the
        // load-more listener run and send its request.
        r.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsListTheUsersShopsAndOpenOne() {
        AllShActivity a = Robolectric.buildActivity(AllShActivity.class).setup().get();
        // Tab 0 lists all statuses, and tabs 1 to 3 list one status each (see
        // eachTabListsItsStatus).
        assertEquals(4, ((ViewGroup) a.orderTablayout.getChildAt(0)).getChildCount());
        RecyclerView all = list(a, 0);
        TestServer.await(() -> rows(all) == 10);
        tab(a, 2);
        RecyclerView review = list(a, 2);
        // Tab 2 is the awaiting-review status, which holds three of user 1's shops.
        TestServer.await(() -> rows(review) == 3);
        assertEquals("天天鲜果铺", rowText(review, 0, R.id.sh_name));
        assertEquals("待审核", rowText(review, 0, R.id.sh_state));
        child(review, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShActivity.class.getName(), next.getComponent().getClassName());
        // The row passes the whole ShBean as a serializable extra; the first row of this tab is
        // the shop with id "10".
        assertEquals("10", ((ShBean) next.getSerializableExtra("bean")).getId());
    }

    /** Each tab asks only for its status: 已启用 "1", 待审核 "2", 已禁用 "0". */
    @Test
    public void eachTabListsItsStatus() {
        AllShActivity a = Robolectric.buildActivity(AllShActivity.class).setup().get();
        // expected[i] is the row count for tab i. Index 0 (one full page of all shops) is not used
        // here because the loop starts at 1.
        int[] expected = {10, 7, 3, 2};
        for (int i = 1; i < 4; i++) {
            tab(a, i);
            RecyclerView r = list(a, i);
            int count = expected[i];
            // count is copied to a local because the lambda needs an effectively final value, and
            // i changes as the loop runs.
            TestServer.await(() -> rows(r) == count);
            for (int row = 0; row < r.getChildCount(); row++) {
                // Every row on screen must show its tab's title as its status text.
                assertEquals(AllShActivity.tabTitle[i], rowText(r, row, R.id.sh_state));
            }
        }
        // Four requests for four tabs means each tab, including tab 0 loaded at start, asked
        // exactly once.
        assertEquals(4, server.state().getJSONArray("requests").size());
    }

    @Test
    public void loadsPagesOfTenAndPullRefreshesFromTheFirst() {
        AllShActivity a = Robolectric.buildActivity(AllShActivity.class).setup().get();
        RecyclerView all = list(a, 0);
        TestServer.await(() -> rows(all) == 10);
        assertTrue(footer(all));
        scrollToEnd(all);
        TestServer.await(() -> rows(all) == 12);
        // After page 2 (offset "1") adds the last two of twelve shops, the footer is gone.
        assertFalse(footer(all));
        scrollToEnd(all); // no more pages: nothing asked
        // Renames the shop in the first row, so the refreshed page can be told apart from the old
        // one.
        server.state().getJSONArray("shops").getJSONObject(11).put("shmc", "绿色果坊二店");
        // a pull: the spinner shows and the list's refresh listener runs (the gesture's end is
        // not animated under Robolectric, so the library call that stands for it is used)
        SwipeRefreshLayoutFinal swipe = page(a, 0).findViewById(R.id.refresh_layout);
        swipe.autoRefresh();
        // A refresh starts again from the first page, so the count drops from twelve back to ten.
        TestServer.await(() -> rows(all) == 10);
        assertFalse(swipe.isRefreshing());
        assertEquals("绿色果坊二店", rowText(all, 0, R.id.sh_name));
        // The three requests are page one, page two and the refresh; the second scrollToEnd asked
        // for nothing.
        assertEquals(3, server.state().getJSONArray("requests").size());
    }

    /** A row bound to a shop with a picture and then to one without shows the default image, and the first load does not land on it; an order row also drops the last order's texts. */
    @Test
    public void recycledRowsWithoutPictureShowTheDefaultImage() {
        // A picture address on the server, so the first bind starts a real image load.
        String picture = server.state().getJSONArray("shops").getJSONObject(0).getString("shtp");
        ShBean shop = new ShBean();
        shop.setShtp(picture);
        OrderBean order = new OrderBean();
        order.setPhoto(picture);
        order.setShmc("鲜果多水果店");
        order.setDatestr("2026-12-13");
        order.setFjzxname("城东一号分拣中心");
        order.setTotalprice("12.5");
        order.setOrderstatus("已完成");
        FrameLayout parent = new FrameLayout(app);
        // The rows are built by hand with a FrameLayout parent, so one holder can be bound twice,
        // as a recycled row would be.
        StoreAdapter shops = new StoreAdapter(app, Arrays.asList(shop, new ShBean()), 0);
        TodayOrderAdapter orders = new TodayOrderAdapter(app, Arrays.asList(order, new OrderBean()));
        StoreAdapter.OrderViewHolder shopRow = shops.onCreateViewHolder(parent, 0);
        TodayOrderAdapter.OrderViewHolder orderRow = orders.onCreateViewHolder(parent, 0);
        shops.onBindViewHolder(shopRow, 0);
        orders.onBindViewHolder(orderRow, 0);
        // The second bind gives each holder a bean with no picture and no texts, which is the
        // recycled case under test.
        shops.onBindViewHolder(shopRow, 1);
        orders.onBindViewHolder(orderRow, 1);
        // Waits a full second so that the image load started by the first bind has had time to
        // arrive before the images are checked.
        long end = System.currentTimeMillis() + 1000;
        TestServer.await(() -> System.currentTimeMillis() > end);
        // Drawables loaded from the same resource share a ConstantState, so the comparison tells
        // whether the row shows R.mipmap.renlelio.
        Drawable.ConstantState standard = app.getDrawable(R.mipmap.renlelio).getConstantState();
        for (RecyclerView.ViewHolder row : Arrays.asList(shopRow, orderRow)) {
            assertEquals(standard, ((ImageView) row.itemView.findViewById(R.id.sh_thumb)).getDrawable().getConstantState());
        }
        // Each text that the first bind filled in must be empty again after binding an empty
        // OrderBean.
        for (int id : new int[]{R.id.sh_name, R.id.sh_title, R.id.sh_ordertime, R.id.sh_money, R.id.sh_state_title}) {
            assertEquals("", MainOrdersTest.text(orderRow.itemView, id));
        }
    }

    @Test
    public void userWithoutShopsSeesTheEmptyView() {
        // User "3" has no shops, so the first tab shows its empty view instead of rows.
        login(app, "3");
        AllShActivity a = Robolectric.buildActivity(AllShActivity.class).setup().get();
        View empty = page(a, 0).findViewById(R.id.view_error);
        TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("当前暂无数据", ((TextView) empty.findViewById(R.id.view_error_empty_hint)).getText().toString());
        server.state().getJSONArray("shops").getJSONObject(12).put("ywy", "3"); // a shop moves to this user
        empty.findViewById(R.id.view_error_empty_bt).performClick(); // "点击刷新"
        // The refresh button reloads the list; the moved shop becomes the only row, and the empty
        // view hides again.
        TestServer.await(() -> rows(list(a, 0)) == 1);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void allYjListsPageByPageAndOpensShop() {
        AllYjActivity a = Robolectric.buildActivity(AllYjActivity.class).setup().get();
        // AllYjActivity pages the same way: ten rows first, then the last two when scrolled to the
        // end.
        TestServer.await(() -> rows(a.recycler) == 10);
        scrollToEnd(a.recycler);
        TestServer.await(() -> rows(a.recycler) == 12);
        scrollToEnd(a.recycler);
        // With all twelve rows loaded, the last row on screen is the shop with id "1".
        child(a.recycler, -1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((ShBean) next.getSerializableExtra("bean")).getId());
    }

    /** In the shop tabs and in AllYjActivity, whose spinner also stops when its first page fails. */
    @Test
    public void failedLoadMoreCanBeTriedAgain() throws Exception {
        AllShActivity tabs = Robolectric.buildActivity(AllShActivity.class).setup().get();
        RecyclerView all = list(tabs, 0);
        TestServer.await(() -> rows(all) == 10);
        MainOrdersTest.failedLoadMoreIsTriedAgain(all, 11, 12);

        AllYjActivity a;
        // With the proxy pointing at a closed port, the first load fails. settle waits until no
        // call is running, so the failure is delivered before the proxy is removed.
        try (AutoCloseable offline = TestServer.offline()) {
            a = Robolectric.buildActivity(AllYjActivity.class).setup().get();
            TestServer.settle();
        }
        // The spinner must stop after the failed first page.
        assertFalse(a.swipeRefresh.isRefreshing());
        // Back online, a pull loads the first page normally.
        a.swipeRefresh.autoRefresh();
        TestServer.await(() -> rows(a.recycler) == 10);
        MainOrdersTest.failedLoadMoreIsTriedAgain(a.recycler, 11, 12);
    }

    @Test
    public void allYjWithoutShopsSaysNoData() {
        login(app, "3");
        AllYjActivity a = Robolectric.buildActivity(AllYjActivity.class).setup().get();
        // For a user without shops, AllYjActivity reports the lack of data in a snackbar.
        TestServer.await(() -> "暂无数据".equals(AddShopTest.snackbar(a)));
        assertFalse(a.swipeRefresh.isRefreshing());
    }
}
