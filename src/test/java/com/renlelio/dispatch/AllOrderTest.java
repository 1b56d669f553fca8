/*
 * Tests the all-orders screen (AllOrderActivity), opened through MainActivity's entry and read
 * through MainOrdersTest's row helpers. Each test waits until the adapter holds the expected
 * number of items and the swipe refresh has stopped, so every filter change is followed by await.
 * Paging, the status menu (a TopRightMenu popup), the date filter and the per-day summary rows are
 * covered.
 */
package com.renlelio.dispatch;

import static com.renlelio.dispatch.MainOrdersTest.row;
import static com.renlelio.dispatch.MainOrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AllOrderTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.reset();
    }

    /** Opened from the home screen's entry, as the user opens it; waits for that many list items. */
    private AllOrderActivity open(int items) {
        MainActivity main = MainOrdersTest.start();
        main.viewAllorder.performClick();
        // The activity is built from the Intent the home screen started, so it gets the same
        // extras as in the app.
        AllOrderActivity all = Robolectric.buildActivity(AllOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(all, items);
        return all;
    }

    private static void await(AllOrderActivity all, int items) {
        // The item count alone can match before the refresh ends, so both must hold.
        TestServer.await(() -> all.recycler.getAdapter().getItemCount() == items && !all.swipeRefresh.isRefreshing());
    }

    private static void menu(AllOrderActivity all, int position) {
        // The status toggle opens the popup; row `position` of trm_menu_container, where
        // TopRightMenu puts its rows, is then clicked.
        all.imgstatu.performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) content.findViewById(R.id.trm_menu_container)).getChildAt(position).performClick();
    }

    /** Asserts the day summary of a row: hidden, or shown with that count and money. */
    static void summary(View row, String count, String money) {
        // A row shows its day summary by making all_layout visible; the other rows of that day
        // keep it GONE.
        assertEquals(count == null ? View.GONE : View.VISIBLE, row.findViewById(R.id.all_layout).getVisibility());
        if (count != null) {
            assertEquals(count, text(row, R.id.today_orderNum));
            assertEquals(money, text(row, R.id.today_orderMoney));
        }
    }

    @Test
    public void allOrdersByDayWithStatusAndDateFilters() {
        AllOrderActivity all = open(11); // 10 and the load-more footer
        // Each scroll to the end waits for the next page: 10 + 10 orders plus the footer make 21,
        // then 5 more make 25 with no footer.
        MainOrdersTest.scrollToEnd(all.recycler, 21);
        MainOrdersTest.scrollToEnd(all.recycler, 25); // a page of 5 ends it
        // Row 0 counts 12 orders for today, so rows 0 to 11 are today and row 11 has no summary.
        assertEquals("12", text(row(all.recycler, 0), R.id.today_orderNum));
        summary(row(all.recycler, 11), null, null);
        assertEquals("3", text(row(all.recycler, 12), R.id.today_orderNum)); // NO10013-15, yesterday
        summary(row(all.recycler, 13), null, null);

        // Menu row 3 is 待付款; both the title and the rows' state follow it.
        menu(all, 3);
        await(all, 4);
        assertEquals("待付款", all.textStatus.getText().toString());
        assertEquals("待付款", text(row(all.recycler, 3), R.id.sh_state_title));

        all.selectTime.performClick();
        // A day three days back is set in the picker and confirmed with its positive button.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(all, 1); // NO10019, the one 待付款 order of that day
        assertEquals("1", text(row(all.recycler, 0), R.id.today_orderNum));

        menu(all, 0); // 所有订单 keeps the day
        await(all, 2);
        all.textStatus.performClick(); // clears both
        // 11 again: the unfiltered first page and its footer.
        await(all, 11);
        assertEquals("所有订单", all.textStatus.getText().toString());

        // The centre of row 1 opens order details with that row's order number as orderno.
        row(all.recycler, 1).findViewById(R.id.viewcenter).performClick();
        Intent details = shadowOf(all).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("NO10002", details.getStringExtra("orderno"));
    }

    @Test
    public void failedLoadMoreCanBeTriedAgain() throws Exception {
        // Shares MainOrdersTest's retry check, given this screen's 11 items before and 21 after a
        // page loads.
        MainOrdersTest.failedLoadMoreIsTriedAgain(open(11).recycler, 11, 21);
    }

    /** The first row of each day holds that day's count and money, also in the middle and at the end. */
    @Test
    public void firstRowOfEachDayShowsItsCountAndMoney() {
        // Pairs of day and amount: day 0 holds 10.5 and 4 (14.50), day 1 holds 2.5, and day 2
        // holds 3 and 1 (4.00).
        MainOrdersTest.orders(server, 0, "10.5", 0, "4", 1, "2.5", 2, "3", 2, "1");
        AllOrderActivity all = open(5);
        summary(row(all.recycler, 0), "2", "¥ 14.50");
        summary(row(all.recycler, 1), null, null);
        summary(row(all.recycler, 2), "1", "¥ 2.50");
        summary(row(all.recycler, 3), "2", "¥ 4.00");
        summary(row(all.recycler, 4), null, null);
    }
}
