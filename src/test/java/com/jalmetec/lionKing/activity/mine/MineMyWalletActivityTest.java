/*
 * Exercises three screens reached from the me tab against the Backend rule, with user 1 logged in
 * before each test. They are the wallet's balance and record list, the grid of followed teachers,
 * and the customer-service call button. The screens fill from server answers after setup returns,
 * so each check goes through Backend.waitFor, which polls until the condition holds.
 */
package com.jalmetec.lionKing.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.ChargeActivity;
import com.jalmetec.lionKing.activity.TeacherHomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, my teachers and customer service, as the me tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class MineMyWalletActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        Backend.logIn(1);
    }

    @Test
    public void showsTheBalanceRechargesAndSpendingAndOpensRecharge() throws Exception {
        MineMyWalletActivity wallet = Robolectric.buildActivity(MineMyWalletActivity.class).setup().get();
        ListView records = (ListView) wallet.findViewById(R.id.listview_my_wallet);
        // The balance text and two recharge rows arrive together. The same list is then switched
        // to spending records, which must give five rows.
        Backend.waitFor(() -> "10000.00".equals(((TextView) wallet.findViewById(R.id.tv_mine_my_wallet_balance)).getText().toString())
                && Backend.rows(records) == 2);
        wallet.findViewById(R.id.tv_my_wallet_consume_record).performClick();
        Backend.waitFor(() -> Backend.rows(records) == 5);
        // The first data row sits after any header views, so its adapter index is
        // getHeaderViewsCount(). The test accepts either of two teacher names because it does not
        // fix the order of spending records.
        assertTrue(Backend.shows(records.getAdapter().getView(records.getHeaderViewsCount(), null, records), "Olivia")
                || Backend.shows(records.getAdapter().getView(records.getHeaderViewsCount(), null, records), "Emma"));
        wallet.findViewById(R.id.tv_my_wallet_recharge).performClick();
        // The recharge button must start ChargeActivity for a result, which Backend.nextForResult
        // checks.
        Backend.nextForResult(wallet, ChargeActivity.class);
    }

    @Test
    public void listsMyTeachersWhoOpenTheirPage() throws Exception {
        MineMyTeacherActivity teachers = Robolectric.buildActivity(MineMyTeacherActivity.class).setup().get();
        GridView grid = (GridView) teachers.findViewById(R.id.gdv_mine_my_teachers);
        Backend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        grid.performItemClick(null, 0, 0);
        // Any seeded teacher id from 101 to 105 passes, because the grid's order is not fixed by
        // the test.
        assertTrue(Backend.next(teachers, TeacherHomeActivity.class).getStringExtra("teacherId").matches("10[1-5]"));
    }

    @Test
    public void customerServiceOpensTheDialer() {
        MineContactCustomerServiceActivity service = Robolectric.buildActivity(MineContactCustomerServiceActivity.class).setup().get();
        service.findViewById(R.id.img_contact_customer_service).performClick();
        // Robolectric does not launch the dialer, so the started intent is inspected: it must be
        // ACTION_DIAL with a tel: URI.
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }
}
