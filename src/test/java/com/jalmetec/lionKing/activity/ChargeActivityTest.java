/*
 * Checks the recharge screen's refusal and failure paths. An empty amount is refused by a toast.
 * An amount of 50 creates one recharge order on the server yet ends in charge_fail. The second
 * payment button reports its app as not installed.
 */
package com.jalmetec.lionKing.activity;

import android.widget.EditText;

import com.jalmetec.lionKing.Backend;
import com.jalmetec.lionKing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aRechargeEndsUnpaid() throws Exception {
        Backend.logIn(1);
        final ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        charge.findViewById(R.id.btn_charge_alipay).performClick();
        assertEquals(charge.getString(R.string.charge_money_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) charge.findViewById(R.id.et_charge_money)).setText("50");
        charge.findViewById(R.id.btn_charge_alipay).performClick();
        Backend.waitFor(() -> charge.getString(R.string.charge_fail).equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment leaves the screen open with its result still RESULT_CANCELED.
        assertFalse(charge.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(charge).getResultCode());
        assertEquals(1, backend.server.store.rows("rechargeOrders").size());

        charge.findViewById(R.id.btn_charge_weixin).performClick();
        assertEquals(charge.getString(R.string.weixin_not_installed), ShadowToast.getTextOfLatestToast());
    }
}
