/*
 * Drives the car detail activity under Robolectric. Each test logs in through the base class's
 * login, routes to the detail with ARouter, and builds the activity from the intent the router
 * started. It then reads views, taps them and moves the main looper clock forward to reach timed
 * behaviour. The screen field is set by open and read by text, click, dialog and bid, so open must
 * run first in every test. Server changes such as a favourite, a bid or a transfer are read back
 * through the service singletons with the base class's result helper.
 */
package com.galriria.auction.home.accident.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.R;
import com.galriria.auction.ServerTestBase;
import com.galriria.auction.model.net.request.CarService;
import com.galriria.auction.model.net.request.UserService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The car detail screen, reached by its route as the car lists reach it, against the stand-in server. */
public class CarDetailTest extends ServerTestBase {
    /**
     * Reassigned by every call to open, so within a loop each case works on its own freshly built
     * screen.
     */
    CarDetailActivity screen;

    /** Opens car id's detail by route, logged in as mobile (null: logged out). */
    private void open(String mobile, String id) {
        // A null mobile skips login, so the route is taken as a logged-out user.
        if (mobile != null) {
            login(mobile);
        }
        ARouter.getInstance().build("/auction/car/detail").withString("id", id).navigation();
        // navigation() only records a started intent under Robolectric; popping it here lets the
        // test build the activity itself with the routed "id" extra.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup takes the activity to resumed, and idle then drains the work it posted, such as
        // its first server request.
        screen = Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
        idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * Moves the main looper's clock forward and runs every delayed post due in that span, which is
     * how the image turn and countdowns are reached without real sleeping.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Dialog dialog(String tag) {
        // The fragment is looked up by tag; an absent tag fails with a NullPointerException rather
        // than an assertion message.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void detailShowsTheCarAndTurnsItsImages() {
        open("13800000001", "1");
        assertEquals("车辆详情", text(R.id.title_tv));
        assertEquals("奥迪A4L 2018款 40 TFSI", text(R.id.car_title_tv));
        assertEquals("南京", text(R.id.parking_tv));
        assertEquals("2018-05", text(R.id.register_time_tv));
        assertEquals("等待期2个工作日", text(R.id.take_day_tv));
        assertEquals("¥98000", text(R.id.starting_price_tv));
        assertEquals("¥101300", text(R.id.total_amount_tv));
        assertEquals("未收藏", text(R.id.collect_tv));
        // The label is 1-based while getCurrentItem is 0-based, so "2/3" after 3000 ms pairs with
        // item 1.
        assertEquals("1/3", text(R.id.img_count_tv));
        wait(3000);
        assertEquals("2/3", text(R.id.img_count_tv));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.car_img_vp)).getCurrentItem());
        ViewGroup tabs = screen.findViewById(R.id.title_tb);
        assertEquals("售后须知", ((TextView) tabs.getChildAt(3)).getText().toString());
        // Child 3 of the tab layout is the fourth tab; clicking it moves the info pager to page 3,
        // and all four pages stay attached.
        tabs.getChildAt(3).performClick();
        ViewPager info = screen.findViewById(R.id.info_vp);
        assertEquals(3, info.getCurrentItem());
        assertEquals(4, info.getChildCount());
    }

    @Test
    public void collectTogglesTheFavourite() {
        open("13800000001", "1");
        click(R.id.collect_fl);
        assertEquals("已收藏", text(R.id.collect_tv));
        assertTrue(screen.findViewById(R.id.collect_tv).isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // is_fav of 1 on a fresh server read shows the click reached the server, not only the
        // label.
        assertEquals(1, result(CarService.InstanceHolder.getInstance().getCarDetail("1")).is_fav);
    }

    @Test
    public void refusedBidShowsTheCountdownThenItsRouteOrOnlyTheMessage() {
        // Each case is: user (null for logged out), expected message prefix, and the simple class
        // name the countdown ends on, or null when only the message is shown.
        String[][] cases = {{null, "请先登录", "LoginActivity"}, {"13800000003", "请先完成实名认证", "VerifyActivity"},
                {"13800000002", "请先开通VIP会员", "MyVipActivity"}, {"13800000001", "VIP退款处理中，暂不能出价", null}};
        for (String[] each : cases) {
            // Only the last case changes server state first, with a transfer for that user, so the
            // check answers with its fourth message.
            if (each[2] == null) {
                login(each[0]);
                result(UserService.InstanceHolder.getInstance().transfer("2", "1", "", "10000"));
            }
            open(each[0], "1");
            click(R.id.bid_tv);
            Dialog message = dialog("check");
            // The message is followed by the countdown number in brackets.
            assertTrue(((TextView) message.findViewById(R.id.message_tv)).getText().toString().startsWith(each[1] + "("));
            // At 3500 ms the dialog is still open and nothing has started; by 5100 ms the count
            // reads (0) and the dialog is gone, so the countdown ends between those two times.
            wait(3500);
            assertTrue(message.isShowing());
            // peek leaves the queue untouched, so the getNextStartedActivity below still sees
            // whatever the countdown starts.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            wait(1600);
            assertTrue(((TextView) message.findViewById(R.id.message_tv)).getText().toString().endsWith("(0)"));
            assertFalse(message.isShowing());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // For a null route no activity may start; otherwise the started component's class name
            // must end with the expected simple name.
            assertTrue(each[2] == null ? next == null : next.getComponent().getClassName().endsWith(each[2]));
        }
    }

    /** Opens the bid dialog (the check lets a verified VIP bid), types the amount and confirms; a blank one keeps it open. */
    private TextView bid(String amount) {
        // Assumes the logged-in user passes the bid check, so the "bid" dialog opens instead of
        // "check".
        click(R.id.bid_tv);
        Dialog bid = dialog("bid");
        assertTrue(bid.isShowing());
        ((TextView) bid.findViewById(R.id.amount_et)).setText(amount);
        // Gives the total field 500 ms to follow the typed amount before it is read.
        wait(500);
        TextView total = bid.findViewById(R.id.total_amount_tv);
        bid.findViewById(R.id.positive_btn).performClick();
        idle();
        // Only a blank amount keeps the dialog open; any other amount closes it, whether the
        // server accepts it or not.
        assertEquals(amount.isEmpty(), bid.isShowing());
        return total;
    }

    @Test
    public void bidDialogShowsTheTotalAndPlacesTheBid() {
        open("13800000001", "2");
        bid("");
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
        // The blank case left the dialog open, so it is dismissed before the next bid opens
        // another.
        dialog("bid").findViewById(R.id.negative_btn).performClick();
        idle();

        bid("1000");
        // An amount below the starting price is refused with a toast, the dialog closes, and the
        // user's own amount stays at ¥0.
        assertEquals("出价不能低于起拍价215000", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("¥0", text(R.id.my_amount_tv));

        // The total shown for 220000 is 223000, the amount plus 3000.
        assertEquals("223000", bid("220000").getText().toString());
        assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("¥220000", text(R.id.my_amount_tv));
    }

    @Test
    public void imageTapOpensTheBrowserAtThatImage() {
        open("13800000001", "1");
        ((ViewGroup) screen.findViewById(R.id.car_img_vp)).getChildAt(1).performClick();
        idle();
        Dialog big = dialog("big");
        assertEquals(1, ((ViewPager) big.findViewById(R.id.car_img_vp)).getCurrentItem());
        // The indicator's first child holds one dot per image; with three images, only the tapped
        // one's dot is selected.
        ViewGroup dots = (ViewGroup) ((ViewGroup) big.findViewById(R.id.magic_indicator)).getChildAt(0);
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        big.findViewById(R.id.close).performClick();
        idle();
        assertFalse(big.isShowing());
    }
}
