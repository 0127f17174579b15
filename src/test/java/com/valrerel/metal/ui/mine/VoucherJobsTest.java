/*
 * Drives the app through Robolectric with the shared Phone, calling TestHost.startBackend before
 * each test and TestHost.reset after it. login walks from the 我的 tab through the SMS code to the
 * trade-password dialog, and loginWithAccounts answers that dialog with a password and waits for a
 * four-row voucher list. The first test reads those rows, uses a voucher straight from the list,
 * and then picks one from the 白银 deal sheet, where a voucher of the other exchange stays disabled.
 * The second test cancels the dialog and checks that the two exchange rows survive a pull answered
 * with one group that has an empty ticket list and one that has none, and a pull made with the
 * backend stopped. The third starts three account screens directly by Intent.
 */
package com.valrerel.metal.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.ui.trade.ProductsDetailActivity;
import com.valrerel.metal.widgets.ptr.PtrFrameLayout;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.start.Phone;

/** The vouchers of a user's exchange accounts: listed per exchange, used from 我的 or chosen for the deal sheet. */
@RunWith(RobolectricTestRunner.class)
public class VoucherJobsTest {

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @After
    public void tearDown() {
        TestHost.reset();
    }

    /** A first run: 我的, login with the SMS code, and both accounts opened: the vouchers show. */
    public static void loginWithAccounts(String tel) {
        Phone p = TestHost.phone;
        // Leaves the trade-password dialog showing; the password and the btn tap below answer it.
        login(tel);
        p.type("passward_et", "abc123");
        p.tap("btn");
        // Waiting for four rows, not just for VoucherActivity, means callers get the list after
        // its answer has arrived, with the header and voucher rows that the first test reads.
        p.waitUntil("the vouchers", () -> p.top() instanceof VoucherActivity && rows(p).getAdapter().getItemCount() == 4);
    }

    /** A first run: 我的, login with the SMS code of a new user, up to the dialog that opens the accounts. */
    private static void login(String tel) {
        Phone p = TestHost.phone;
        // Starts from the home screen, so each call begins in the same place whatever an earlier
        // step left on top.
        TestHost.home();
        p.tap("tab_mine");
        // Both guide views are tapped, second then first, before the voucher entry is tapped.
        p.tap("guide_view_2");
        p.tap("guide_view_1");
        p.tap("my_voucher_view");
        p.type("phone_num", tel);
        p.tap("get_code_btn");
        // The code is read back from the backend for this number, so get_code_btn must be tapped
        // before this line.
        p.type("code", TestHost.backend.smsCode(tel));
        p.tap("next_step");
        // Polls Robolectric's latest dialog; the caller then answers it either with a password or
        // with cancel_btn.
        p.waitUntil("the trade password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    private static RecyclerView rows(Phone p) {
        // Looks up recycler_view on whichever activity is on top at call time, so it is called
        // again after each navigation instead of being cached.
        return p.top().findViewById(R.id.recycler_view);
    }

    private static TextView text(RecyclerView list, int row, int id) {
        // Scrolls and waits a tenth of a second first, because findViewHolderForAdapterPosition
        // gives null for a row that has not been laid out, and the next call would throw on it.
        list.scrollToPosition(row);
        TestHost.phone.waitFor(0.1);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static RadioButton voucherChoice(Phone p) {
        // The sheet counts as open only when the product screen is on top and its latest dialog is
        // showing and holds voucher_deal_rb, so an older dialog does not match.
        p.waitUntil("the deal sheet", () -> p.top() instanceof ProductsDetailActivity && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.voucher_deal_rb) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.voucher_deal_rb);
    }

    @Test
    public void vouchersPerExchangeUsedFromMineAndChosenForTheDealSheet() {
        Phone p = TestHost.phone;
        // This number opens both accounts, which gives the four rows checked below.
        loginWithAccounts("13912345678");
        RecyclerView list = rows(p);
        assertEquals("代金券限10元合约使用，止盈止损各20%", ((TextView) p.top().findViewById(R.id.tip_tv)).getText().toString());
        assertEquals("果立", text(list, 0, R.id.title_tv).getText().toString());
        assertEquals("3张", text(list, 1, R.id.money_tv).getText().toString());
        assertEquals("果礼", text(list, 2, R.id.title_tv).getText().toString());
        assertTrue(text(list, 3, R.id.use_btn).isEnabled());

        // 使用: the product's buy sheet opens with this voucher
        p.tap("use_btn");
        // When the sheet is opened from a voucher, its radio is already checked and labelled with
        // that voucher's value instead of a count.
        RadioButton voucher = voucherChoice(p);
        assertTrue(voucher.isChecked());
        assertEquals("代金券交易(10元代金券)", voucher.getText().toString());
        // Three backs unwind the sheet and the screens that were opened for it.
        p.back();
        p.back();
        p.back();

        // 赚钱 → 白银 → 订货: cash first; choosing a voucher from the sheet brings it back and closes the list
        p.tap("tab_watch_list");
        p.tap("白银");
        p.waitUntil("the product", () -> p.top() instanceof ProductsDetailActivity && p.top().findViewById(R.id.buy_in).isShown());
        p.waitFor(1);
        p.tap("buy_in");
        voucher = voucherChoice(p);
        // When the sheet is opened from the product, cash is the default and the voucher label
        // shows how many vouchers there are.
        assertFalse(voucher.isChecked());
        assertEquals("代金券交易(3张)", voucher.getText().toString());
        // Choosing the voucher option opens VoucherActivity again, and the wait is for its four
        // rows.
        p.tap("voucher_deal_rb");
        p.waitUntil("the vouchers of this exchange", () -> p.top() instanceof VoucherActivity && rows(p).getAdapter().getItemCount() == 4);
        // a voucher of the other exchange: shown disabled, and refused even when its button is clicked
        TextView other = text(rows(p), 3, R.id.use_btn);
        assertFalse(other.isEnabled());
        // performClick bypasses the tap helper, so the disabled button is clicked anyway; half a
        // second later the list must still be on top.
        other.performClick();
        p.waitFor(0.5);
        assertTrue(p.top() instanceof VoucherActivity);
        // Using an enabled voucher closes the list and returns to the product screen, where the
        // radio held from earlier is now checked.
        p.tap("use_btn");
        assertTrue(p.top() instanceof ProductsDetailActivity);
        assertTrue(voucher.isChecked());
        assertEquals("代金券交易(10元代金券)", voucher.getText().toString());
        // home again, and its answers in, before the phone is closed (MyFragment's coin answer must not outlive its view)
        p.back();
        p.back();
        p.waitFor(0.5);
    }

    @Test
    public void withoutAccountsOnlyTheExchangesShowAndAFailedRefreshKeepsThem() throws IOException {
        Phone p = TestHost.phone;
        // This user stops at the dialog, and cancel_btn declines the accounts, so only the two
        // exchange rows show.
        login("13612345678");
        p.tap("cancel_btn");
        p.tap("my_voucher_view");
        p.waitUntil("the exchanges", () -> p.top() instanceof VoucherActivity && rows(p).getAdapter().getItemCount() == 2);
        assertEquals("果礼", text(rows(p), 1, R.id.title_tv).getText().toString());
        // With no accounts, the tip line is empty.
        assertEquals("", ((TextView) p.top().findViewById(R.id.tip_tv)).getText().toString());
        // an exchange's group without a ticket list: its header alone
        HttpServer server = TestHost.answering("qryAllTicket", 200, "{\"code\":200,\"data\":[{\"exId\":\"GL\",\"exName\":\"果立\"},{\"exId\":\"GLMETAL\",\"exName\":\"果礼\",\"ticketlist\":[]}]}");
        p.pull("recycler_view");
        p.waitUntil("the pull's end", () -> !((PtrFrameLayout) p.top().findViewById(R.id.ptr_frame)).isRefreshing());
        server.stop(0);
        assertEquals(2, rows(p).getAdapter().getItemCount());
        // With the backend stopped, the pull must still have ended after one second, and the two
        // rows must remain.
        TestHost.backend.stop();
        p.pull("recycler_view");
        p.waitFor(1);
        assertFalse(((PtrFrameLayout) p.top().findViewById(R.id.ptr_frame)).isRefreshing());
        assertEquals(2, rows(p).getAdapter().getItemCount());
        p.back();
        p.waitFor(0.5);
    }

    @Test
    public void tradeFlowNickAndAssetsScreensOpenWhenStarted() {
        Phone p = TestHost.phone;
        // launch skips the home steps, and each screen is started straight from the top activity
        // with no login.
        p.launch();
        p.top().startActivity(new Intent(p.top(), TradeFlowActivity.class));
        p.waitFor(0.5);
        assertEquals("交易流水", ((TextView) p.top().findViewById(R.id.title_view)).getText().toString());
        // With no login, the flow list is empty; the pull below has no check after it.
        assertEquals(0, ((RecyclerView) p.top().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        p.pull("recycler_view");
        p.top().startActivity(new Intent(p.top(), UpdateNickActivity.class));
        p.waitFor(0.5);
        assertEquals("修改昵称", ((TextView) p.top().findViewById(R.id.title_view)).getText().toString());
        p.top().startActivity(new Intent(p.top(), PersonAssetsActivity.class));
        p.waitFor(0.5);
        assertTrue(p.top() instanceof PersonAssetsActivity);
        assertTrue(p.screen().contains("个人资产"));
    }
}
