/*
 * Drives the wallet, transfer, refund, bill, order-list and VIP screens through Robolectric the
 * way a user would, with clicks, typed amounts, scrolls and raw touch events. It checks both the
 * views and the bills the server records, which it reads back through OrderService. Small static
 * helpers find views by id under an activity or a view, start screens fully set up, and read the
 * next started activity or the latest dialog from Robolectric shadows. Most tests log in first;
 * two of them change the token in SpUtil so the server refuses a load-more, then log in again and
 * check that it is retried. Card pickers are answered by pickCard, which checks the request and
 * returns one fixed card.
 */
package com.galriria.auction.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galriria.auction.R;
import com.galriria.auction.ServerTestBase;
import com.galriria.auction.base.TabPagerAdapter;
import com.galriria.auction.bill.refund.RefundActivity;
import com.galriria.auction.home.mine.card.MyBankCardActivity;
import com.galriria.auction.model.entity.MyBillEntity;
import com.galriria.auction.model.net.request.OrderService;
import com.galriria.auction.model.net.request.UserService;
import com.galriria.auction.order.MyBuyCarActivity;
import com.galriria.auction.user.login.LoginActivity;
import com.galriria.auction.util.SpUtil;
import com.galriria.auction.vip.MyVipActivity;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet, bank transfer, refund, the balance screen, my orders and VIP, against the stand-in server. */
public class MoneyScreensTest extends ServerTestBase {

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The intent is pointed at the given class here, so callers pass only extras. setup()
        // takes the activity through create, start and resume before idle() runs.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        idle();
        return activity;
    }

    private static void click(View view) {
        // Each click is followed by idle(), so the assertions after click() run once that pending
        // work has been done.
        view.performClick();
        idle();
    }

    /** The view of that id in an activity or under a view. */
    private static <V extends View> V find(Object root, int id) {
        // An activity is searched from its window's decor view, which also reaches views outside
        // its content view. Any other root is cast to View, so passing some other object throws
        // ClassCastException.
        return (root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root).findViewById(id);
    }

    private static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static RecyclerView list(Object root, int id) {
        return find(root, id);
    }

    private static View row(Object root, int listId, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws for an off-screen row. Tests scroll a row into view before they read it.
        return list(root, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next activity started, checked to be the given screen. */
    private static Intent next(Class<?> screen) {
        // getNextStartedActivity removes the entry it returns, so repeated calls check started
        // screens in order. If nothing was started, getComponent() on the null result throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Answers the card picker the screen opened for the given request code with the seed card. */
    private static void pickCard(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyBankCardActivity.class.getName(), request.intent.getComponent().getClassName());
        // The picker must have been started for a result, with the extra "from" set to 1.
        assertEquals(1, request.intent.getIntExtra("from", 0));
        // Requests from support-library fragments carry the fragment's index in the upper 16 bits,
        // so only the low 16 bits are compared. For example, (1 << 16) + 333 = 65869, and 65869 &
        // 0xffff = 333, which is the code the VIP downgrade test expects.
        assertEquals(requestCode, request.requestCode & 0xffff);
        // The returned bank_title is the text the transfer test later expects in the card field.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("bank_title", "中国工商银行 (2233)").putExtra("bank_id", "1"));
        idle();
    }

    private static View dialogView() {
        // This is the most recent dialog of any kind, including the custom success and failure
        // dialogs, so their inner views can be looked up by id.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static List<MyBillEntity> bills() {
        // Reads page 1 of the server's bills directly. Tests treat index 0 as the bill the last
        // action just recorded.
        return result(OrderService.InstanceHolder.getInstance().getMyBills(1));
    }

    private static View page(Activity activity, int pager, int position) {
        ViewPager viewPager = activity.findViewById(pager);
        // Relies on getItem returning the fragment instance the pager is showing; getView() is
        // that fragment's inflated root.
        return ((TabPagerAdapter) viewPager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void walletShowsBalancesAndBillPagesAndDialsForAPendingBill() {
        login("13800000001");
        // Eleven transfers of type "3", with amounts 1 to 11, add to the account's one seed bill,
        // making 12 bills in all.
        for (int i = 1; i <= 11; i++) {
            UserService.InstanceHolder.getInstance().api.transfer("3", "1", "1", String.valueOf(i)).blockingFirst();
        }
        MyBillActivity wallet = start(MyBillActivity.class, new Intent());
        assertEquals("可用余额：30000", text(wallet, R.id.money_tv));
        assertEquals("冻结金额：0", text(wallet, R.id.frozen_monty_tv));
        RecyclerView bills = list(wallet, R.id.bill_rv);
        // The 11 adapter items are a heading row at position 0 plus a first page of ten bills,
        // newest first. Row 1 therefore shows amount 11, from the last transfer.
        assertEquals(11, bills.getAdapter().getItemCount());
        assertEquals("业务名称", text(row(wallet, R.id.bill_rv, 0), R.id.title_tv));
        assertEquals("11", text(row(wallet, R.id.bill_rv, 1), R.id.money_tv));
        // A load-more refused for a stale session is asked for again once logged in.
        SpUtil.putString("token", "stale");
        // Scrolling to the last row asks for the next page. The stale token makes the request
        // fail, and the screen opens LoginActivity.
        bills.smoothScrollToPosition(10);
        idle();
        next(LoginActivity.class);
        login("13800000001");

        bills.smoothScrollToPosition(10);
        idle();
        // After logging in, the same scroll loads the remaining two bills: 11 + 2 = 13 items. The
        // oldest of them, the seed VIP bill, ends up at position 12.
        assertEquals(13, bills.getAdapter().getItemCount());
        assertEquals("VIP缴费", text(row(wallet, R.id.bill_rv, 12), R.id.title_tv));

        // The status label of the VIP bill opens no dialog, while the label of a transfer bill
        // offers a phone call.
        click(row(wallet, R.id.bill_rv, 12).findViewById(R.id.status_tv));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(row(wallet, R.id.bill_rv, 1).findViewById(R.id.status_tv));
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("如需加急服务请拔打 400-800-1234", shadowOf(dial).getMessage().toString());
        // The positive button starts the dialer with the same number as a tel: URI.
        click(dial.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dialer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:400-800-1234", dialer.getDataString());

        click(wallet.findViewById(R.id.recharge_tv));
        // Recharge opens the transfer screen with type "3", the type the transfers above used.
        assertEquals("3", next(TransferActivity.class).getStringExtra("type"));
    }

    @Test
    public void transferNeedsEachInputThenRecordsABillAndConfirmOpensTheWallet() {
        login("13800000001");
        TransferActivity transfer = start(TransferActivity.class, new Intent().putExtra("type", "3"));
        // Two company cards are listed for type "3".
        assertEquals(2, list(transfer, R.id.business_bank_card_rv).getAdapter().getItemCount());
        // Each missing input is reported by a toast, in this order: own card, amount, company
        // card.
        click(transfer.findViewById(R.id.transfer_btn));
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());

        click(transfer.findViewById(R.id.my_bank_card_rl));
        pickCard(transfer, 111);
        assertEquals("中国工商银行 (2233)", text(transfer, R.id.my_bank_card_tv));
        click(transfer.findViewById(R.id.transfer_btn));
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());

        ((EditText) transfer.findViewById(R.id.amount_et)).setText("800");
        click(transfer.findViewById(R.id.transfer_btn));
        assertEquals("请选择公司银行卡", ShadowToast.getTextOfLatestToast());

        // Tapping a company card row marks that row's check view as selected.
        click(row(transfer, R.id.business_bank_card_rv, 1));
        assertTrue(row(transfer, R.id.business_bank_card_rv, 1).findViewById(R.id.check_iv).isSelected());
        click(transfer.findViewById(R.id.transfer_btn));
        // A successful transfer is recorded as the newest bill, with the typed amount.
        MyBillEntity bill = bills().get(0);
        assertEquals("充值", bill.name);
        assertEquals("800", bill.amount);
        assertEquals("操作成功！", text(dialogView(), R.id.title_message_tv));
        assertTrue(text(dialogView(), R.id.message_tv).contains("400-800-1234"));

        // Confirming the success dialog opens the wallet and finishes the transfer screen.
        click(dialogView().findViewById(R.id.positive_btn));
        next(MyBillActivity.class);
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void refundShowsTheServersRefusalOrTheSuccessDialog() {
        login("13800000001");
        RefundActivity refund = start(RefundActivity.class, new Intent().putExtra("type", "4"));
        // The refundable amount equals the available balance of 30000.
        assertEquals("可退余额：30000", text(refund, R.id.returnable_money_tv));
        click(refund.findViewById(R.id.my_bank_card_rl));
        pickCard(refund, 112);

        ((EditText) refund.findViewById(R.id.amount_et)).setText("50000");
        click(refund.findViewById(R.id.refund_btn));
        assertEquals("操作失败！", text(dialogView(), R.id.title_message_tv));
        assertEquals("可退余额不足", text(dialogView(), R.id.message_tv));
        click(dialogView().findViewById(R.id.positive_btn));
        // The refusal recorded nothing; only the seed bill remains.
        assertEquals(1, bills().size());

        ((EditText) refund.findViewById(R.id.amount_et)).setText("1000");
        click(refund.findViewById(R.id.refund_btn));
        assertEquals("退款", bills().get(0).name);
        assertEquals("操作成功！", text(dialogView(), R.id.title_message_tv));
        click(dialogView().findViewById(R.id.positive_btn));
        next(MyBillActivity.class);
        assertTrue(refund.isFinishing());
    }

    @Test
    public void billScreenShowsItsTypeBalanceAndHistoryAndPassesTypeAndAmountOn() {
        // Logged out, the screen opens without a balance and its bill list asks for login.
        assertEquals("", text(start(BillActivity.class, new Intent().putExtra("type", "2")), R.id.money_tv));
        next(LoginActivity.class);
        login("13800000001");
        // Type "1" sets the screen's title, and the balance is shown with a currency sign.
        BillActivity screen = start(BillActivity.class, new Intent().putExtra("type", "1").putExtra("amount", "20000"));
        assertEquals("VIP充值", text(screen, R.id.title_tv));
        assertEquals("余额：¥30000", text(screen, R.id.money_tv));
        assertEquals("VIP缴费", text(row(screen, R.id.bill_rv, 0), R.id.title_tv));

        // The button passes the screen's type and amount extras on to TransferActivity unchanged.
        click(screen.findViewById(R.id.bill_btn));
        Intent transfer = next(TransferActivity.class);
        assertEquals("1", transfer.getStringExtra("type"));
        assertEquals("20000", transfer.getStringExtra("amount"));
    }

    @Test
    public void myOrdersOpensOnTheGivenStateAndListsEachStatesOrders() {
        login("13800000001");
        // The "state" extra of 1 selects pager page 1 when the screen opens.
        MyBuyCarActivity orders = start(MyBuyCarActivity.class, new Intent().putExtra("state", 1));
        ViewGroup tabs = orders.findViewById(R.id.title_tb);
        // Six status tabs, in the same order as the pager pages.
        assertEquals(6, tabs.getChildCount());
        assertEquals("待确认", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("已放弃", ((TextView) tabs.getChildAt(5)).getText().toString());
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.buy_car_vp)).getCurrentItem());

        View toPay = page(orders, R.id.buy_car_vp, 1);
        assertEquals(1, list(toPay, R.id.buy_car_rv).getAdapter().getItemCount());
        assertTrue(text(row(toPay, R.id.buy_car_rv, 0), R.id.car_money_tv).contains("43000"));
        // Page 0 has no orders, so its status layout shows EMPTY rather than an empty list.
        assertEquals(DataStatusLayout.EMPTY, ((DataStatusLayout) page(orders, R.id.buy_car_vp, 0).findViewById(R.id.content_dsl)).getStatus());
        assertEquals(1, list(page(orders, R.id.buy_car_vp, 5), R.id.buy_car_rv).getAdapter().getItemCount());

        SwipeRefreshLayout refresh = toPay.findViewById(R.id.buy_car_srl);
        // Down and up events are sent straight to the layout. Afterwards it must not be left
        // refreshing, and the page keeps its one order.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
        idle();
        assertFalse(refresh.isRefreshing());
        assertEquals(1, list(toPay, R.id.buy_car_rv).getAdapter().getItemCount());

        // Tapping tab 4 moves the pager to page 4, whose first page is a full ten orders.
        tabs.getChildAt(4).performClick();
        RecyclerView done = list(page(orders, R.id.buy_car_vp, 4), R.id.buy_car_rv);
        assertEquals(10, done.getAdapter().getItemCount());
        // A load-more still pending when the list is pulled to refresh: its late page is dropped.
        SwipeRefreshLayout doneRefresh = page(orders, R.id.buy_car_vp, 4).findViewById(R.id.buy_car_srl);
        // The first action sends the load-more request. The second runs while that request is
        // still unanswered; here it is the pull-to-refresh.
        answerLate(() -> done.smoothScrollToPosition(9), () -> {
            doneRefresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            doneRefresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
        });
        // An eleventh row here would mean the stale page had been appended.
        assertEquals(10, done.getAdapter().getItemCount());
        // A failed load-more (the session is gone) is asked for again once logged in.
        SpUtil.putString("token", "");
        // With an empty token this load-more fails.
        done.smoothScrollToPosition(9);
        idle();
        login("13800000001");
        // The first pass retries the failed load and adds the one remaining order: 10 + 1 = 11.
        // The second pass finds nothing more, so the count stays 11 with no duplicate row.
        for (int more = 0; more < 2; more++) {
            done.smoothScrollToPosition(done.getAdapter().getItemCount() - 1);
            idle();
            assertEquals(11, done.getAdapter().getItemCount());
        }
    }

    @Test
    public void vipShowsTheLevelAndUpgradePaysTheCheckedLevelByTransfer() {
        login("13800000001");
        MyVipActivity vip = start(MyVipActivity.class, new Intent());
        // The current level comes from the server for this account.
        assertEquals("当前会员等级:黄金会员", text(vip, R.id.vip_tv));
        View upgrade = page(vip, R.id.vip_vp, 0);
        // Three levels are offered, and the first is checked when the page opens.
        assertEquals(3, list(upgrade, R.id.level_rv).getAdapter().getItemCount());
        assertTrue(row(upgrade, R.id.level_rv, 0).findViewById(R.id.check_iv).isSelected());

        click(row(upgrade, R.id.level_rv, 2));
        // Checking level 2 unchecks level 0, so only one level is checked at a time.
        assertFalse(row(upgrade, R.id.level_rv, 0).findViewById(R.id.check_iv).isSelected());
        click(upgrade.findViewById(R.id.action_btn));
        // Upgrading hands over to a transfer of type "1", carrying the checked level's amount.
        Intent transfer = next(TransferActivity.class);
        assertEquals("1", transfer.getStringExtra("type"));
        assertEquals("20000", transfer.getStringExtra("amount"));
    }

    @Test
    public void downgradeConfirmsPicksACardSendsTheRefundThenShowsTheCheckMessage() {
        login("13800000001");
        MyVipActivity vip = start(MyVipActivity.class, new Intent());
        View downgrade = page(vip, R.id.vip_vp, 1);
        // The downgrade page shows the current level and the amount it refunds.
        assertEquals("黄金会员 - 10000", text(downgrade, R.id.level_tv));

        click(downgrade.findViewById(R.id.action_btn));
        // The confirmation dialog comes first; its positive button opens the card picker, started
        // from the pager fragment with code 333.
        click(dialogView().findViewById(R.id.positive_btn));
        pickCard(vip, 333);
        assertEquals(vip.getString(R.string.refund_success), text(dialogView(), R.id.message_tv));
        MyBillEntity bill = bills().get(0);
        // The refund is recorded at once, for the 10000 shown on the level text.
        assertEquals("VIP退款", bill.name);
        assertEquals("10000", bill.amount);
        click(dialogView().findViewById(R.id.positive_btn));

        // The refund is pending now, so the server gives no detail.
        click(downgrade.findViewById(R.id.action_btn));
        // The same button now shows the pending-check message instead of starting a new refund.
        assertEquals(vip.getString(R.string.refund_check), text(dialogView(), R.id.message_tv));
    }
}
