/*
 * Tests the bank card list and the add/edit form against what the server holds. serverCards and
 * addCard call the order API directly through transformResponse and result, to seed cards or read
 * them back. The list screen has two modes: opened plainly it manages cards, and opened through
 * startForResult it picks one and returns its title and id. The form tests press save after each
 * field is filled, to see each field's error toast in turn. They drive the address picker's wheels
 * with synthetic touches.
 */
package com.galriria.auction.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.contrarywind.view.WheelView;
import com.galriria.auction.R;
import com.galriria.auction.home.mine.card.EditBankCardActivity;
import com.galriria.auction.home.mine.card.MyBankCardActivity;
import com.galriria.auction.model.entity.BankCardEntity;
import com.galriria.auction.model.net.request.OrderService;
import com.mumu.datastatuslayout.DataStatusLayout;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class BankCardTest extends MineTestBase {

    private static List<BankCardEntity> serverCards() {
        // Reads only page 1, which holds every card these tests create.
        return result(OrderService.transformResponse(OrderService.InstanceHolder.getInstance().orderApi.getBankCards(1)));
    }

    private static void addCard(String number) {
        result(OrderService.transformResponse(OrderService.InstanceHolder.getInstance().orderApi
                .addBankCard("张三", number, "中国建设银行", "南京鼓楼支行", "江苏", "南京", 0)));
    }

    private static MyBankCardActivity cards(Intent intent) {
        return start(MyBankCardActivity.class, intent);
    }

    @Test
    public void listsDeletesOnLongPressAndOpensTheForm() {
        login("13800000001");
        // This user starts with one server card, marked as the default.
        MyBankCardActivity screen = cards(new Intent(RuntimeEnvironment.getApplication(), MyBankCardActivity.class));
        RecyclerView list = screen.findViewById(R.id.bank_card_rv);
        assertEquals("银行卡管理", text(screen, R.id.title_tv));
        assertEquals(1, rows(list));
        assertEquals("账号:6222020200112233（默认卡号)", text(row(list, 0), R.id.account_number_tv));

        row(list, 0).findViewById(R.id.edit_tv).performClick();
        // Edit passes the row's card as the "bank_card" extra; the add button below opens the same
        // route with no such extra.
        assertEquals("1", ((BankCardEntity) assertRoute("/auction/user/edit_bank_card").getSerializableExtra("bank_card")).id);
        screen.findViewById(R.id.right_tv).performClick();
        assertFalse(assertRoute("/auction/user/edit_bank_card").hasExtra("bank_card"));

        // A long press asks for confirmation; the positive button deletes the card on the server,
        // the list then empties, and the content layout switches to EMPTY.
        row(list, 0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(serverCards().isEmpty());
        assertEquals(0, rows(list));
        assertEquals(DataStatusLayout.EMPTY, ((DataStatusLayout) screen.findViewById(R.id.content_dsl)).getStatus());
    }

    @Test
    public void pickReturnsTheTappedCard() {
        login("13800000001");
        // After this the user has two cards, and the new one sits at position 1 both in the list
        // and in serverCards.
        addCard("6217000010005678");
        // startForResult takes a Fragment, so a bare host activity gets a view-less fragment,
        // committed now so it is attached before the call.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNowAllowingStateLoss();
        MyBankCardActivity.startForResult(fragment);
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;

        MyBankCardActivity screen = cards(pick);
        assertEquals("选择银行卡", text(screen, R.id.title_tv));
        RecyclerView list = screen.findViewById(R.id.bank_card_rv);
        // A tap in pick mode marks the row, finishes the screen with RESULT_OK, and returns the
        // bank name with the last four digits, e.g. 5678, plus the server's card id.
        row(list, 1).performClick();
        assertTrue(row(list, 1).findViewById(R.id.check_iv).isSelected());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("中国建设银行 (5678)", result.getStringExtra("bank_title"));
        assertEquals(serverCards().get(1).id, result.getStringExtra("bank_id"));
    }

    /** Taps a wheel the given number of items below its centre line and lets it settle. */
    private static void tapWheel(WheelView wheel, int items) {
        // The tap lands items × item height below the wheel's centre; e.g. items 2 is two rows
        // down, which the wheel then scrolls to the centre.
        float y = wheel.getHeight() / 2f + items * wheel.getItemHeight();
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // One second of looper time lets the wheel's settle animation finish and its selection
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void save(Activity form, String expectedToast) {
        form.findViewById(R.id.save_btn).performClick();
        // toast() idles first, so validation work posted by the click has run.
        assertEquals(expectedToast, toast());
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void formChecksEachFieldPicksTheAddressAndAddsTheCard() {
        login("13800000002");
        EditBankCardActivity form = start(EditBankCardActivity.class);
        // The form checks its fields in a fixed order, and each save reports only the first one
        // still empty.
        save(form, "请填写户名");
        type(form, R.id.name_et, "李四");
        save(form, "请填写卡号");
        type(form, R.id.identity_et, "6222000011112222");
        save(form, "请选择地址");

        form.findViewById(R.id.address_tv).performClick();
        idle();
        // views walks the decor view in layout order, so wheel 0 is the provinces and wheel 1 the
        // cities.
        List<WheelView> wheels = views(form.getWindow().getDecorView(), WheelView.class);
        WheelView provinces = wheels.get(0);
        WheelView cities = wheels.get(1);
        tapWheel(provinces, 2);
        // Choosing a province reloads the city wheel, whose first item shows the new list.
        assertEquals("石家庄市", cities.getAdapter().getItem(0));
        tapWheel(cities, 1);
        // The picker's confirm button is found by its "submit" tag rather than an id.
        for (View button : views(form.getWindow().getDecorView(), View.class)) {
            if ("submit".equals(button.getTag())) {
                button.performClick();
            }
        }
        assertEquals("河北省 唐山市", text(form, R.id.address_tv));
        // Once confirmed, the picker leaves no WheelView in the window.
        assertTrue("picker closed", views(form.getWindow().getDecorView(), WheelView.class).isEmpty());

        save(form, "请填写所属银行");
        type(form, R.id.bank_name_et, "中国银行");
        save(form, "请填写分行/支行");
        type(form, R.id.bank_sub_name_et, "石家庄分行");
        save(form, "添加成功");
        assertTrue(form.isFinishing());
        BankCardEntity card = serverCards().get(0);
        // The added card stores the picked province and city separately, and is_def is 0.
        assertEquals("河北省/唐山市/6222000011112222/中国银行/0",
                card.province + "/" + card.city + "/" + card.bank_number + "/" + card.bank_name + "/" + card.is_def);
    }

    @Test
    public void formEditsTheCardItGets() {
        login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditBankCardActivity.class)
                .putExtra("bank_card", serverCards().get(0));
        EditBankCardActivity form = start(EditBankCardActivity.class, intent);
        assertEquals("张三", text(form, R.id.name_et));
        assertEquals("江苏 南京", text(form, R.id.address_tv));
        type(form, R.id.bank_sub_name_et, "南京河西支行");
        save(form, "编辑成功");
        assertTrue(form.isFinishing());
        List<BankCardEntity> cards = serverCards();
        // An edit keeps the card count at one and leaves is_def at 1.
        assertEquals(1, cards.size());
        assertEquals("南京河西支行", cards.get(0).bank_sub_name);
        assertEquals(1, cards.get(0).is_def);
    }
}
