/*
 * Checks the mine tab on the main screen. Logged out, it routes to login. Logged in, it shows the
 * user's name, tags and balance, and each entry starts its route with the expected extra.
 */
package com.galriria.auction.home.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galriria.auction.MainActivity;
import com.galriria.auction.R;

import org.junit.Test;

public class MineFragmentTest extends MineTestBase {

    /** Starts the main screen and taps the mine tab, as a user reaches it. */
    private static MainActivity openMineTab() {
        MainActivity main = start(MainActivity.class);
        // Drains what the main screen started on launch, so later assertRoute calls see only what
        // the tab starts.
        started();
        tapTab(main.findViewById(R.id.bottom_navigation_bar), main.getString(R.string.mine));
        idle();
        return main;
    }

    private static void tapTab(View bar, String title) {
        for (TextView tab : views(bar, TextView.class)) {
            // Every TextView whose text equals the title is clicked; contentEquals compares a
            // String with any CharSequence.
            if (title.contentEquals(tab.getText())) {
                tab.performClick();
            }
        }
    }

    @Test
    public void loggedOutAsksForLogin() {
        openMineTab();
        assertRoute("/auction/user/login");
    }

    @Test
    public void loggedInShowsTheUserAndEachEntryAsksForItsRoute() {
        login("13800000001");
        MainActivity main = openMineTab();
        assertEquals("张三", text(main, R.id.user_name_tv));
        assertEquals("已实名认证", text(main, R.id.authentication_tag_tv));
        assertEquals("黄金会员", text(main, R.id.member_tag_tv));
        assertEquals("余额：¥30000", text(main, R.id.money_tv));

        // Each row is a view id and a route, optionally followed by an extra key and its value;
        // values are compared with equals, so String "3" and Integer 3 are not interchangeable.
        Object[][] entries = {
            {R.id.money_tv, "/auction/user/my_bill"},
            {R.id.recharge_tv, "/auction/bill/transfer", "type", "3"},
            {R.id.refund_tv, "/auction/bill/refund", "type", "4"},
            {R.id.unconfirmed_tv, "/auction/order/buy_car", "state", 0},
            {R.id.wait_pay_tv, "/auction/order/buy_car", "state", 1},
            {R.id.wait_take_tv, "/auction/order/buy_car", "state", 2},
            {R.id.wait_transfer_tv, "/auction/order/buy_car", "state", 3},
            {R.id.already_finish_tv, "/auction/order/buy_car", "state", 4},
            {R.id.already_abandon_tv, "/auction/order/buy_car", "state", 5},
            {R.id.setting_tv, "/auction/user/setting"},
            {R.id.bidding_result_rl, "/auction/user/bid_result"},
            {R.id.favorite_rl, "/auction/user/favorite"},
            {R.id.vip_rl, "/auction/user/vip"},
            {R.id.verify_rl, "/auction/user/verify"},
        };
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            Intent intent = assertRoute((String) entry[1]);
            if (entry.length > 2) {
                // The message names the route and key, so a failing row in the loop can be told
                // apart.
                assertEquals(entry[1] + " " + entry[2], entry[3], intent.getExtras().get((String) entry[2]));
            }
        }
    }
}
