/*
 * Tests the preference tab using MainShellTest's static helpers to start the main screen, click
 * views by their text and pop started intents. openTab stores the main screen in main, which save
 * and the page check later read, so openTab must run first. The tests cover login routing, paging
 * with a stale-token retry, pull-to-refresh returning to the first page, the favourite toggle and
 * the detail route. They also cover the settings round trip that first adds a preference and then
 * changes it.
 */
package com.galriria.auction.home.preference;

import static com.galriria.auction.MainShellTest.click;
import static com.galriria.auction.MainShellTest.find;
import static com.galriria.auction.MainShellTest.nextStarted;
import static com.galriria.auction.MainShellTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galriria.auction.MainActivity;
import com.galriria.auction.R;
import com.galriria.auction.ServerTestBase;
import com.galriria.auction.home.accident.detail.CarDetailActivity;
import com.galriria.auction.home.preference.setting.PreferenceSettingActivity;
import com.galriria.auction.model.net.request.CarService;
import com.galriria.auction.user.login.LoginActivity;
import com.galriria.auction.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PreferenceTabTest extends ServerTestBase {
    /**
     * Null until openTab runs.
     */
    private MainActivity main;

    /** The preference tab's view, chosen on the main screen's bottom bar. */
    private View openTab() {
        main = startMain();
        while (nextStarted() != null) ;
        click(main.findViewById(R.id.bottom_navigation_bar), "偏好");
        // The fragment is found by its "PreferenceFragment" tag; getView is null if the tab was
        // never shown.
        return main.getSupportFragmentManager().findFragmentByTag("PreferenceFragment").getView();
    }

    private static RecyclerView cars(View tab) {
        return tab.findViewById(R.id.car_rv);
    }

    /** A finger pulled down the list from its top. */
    private static void pull(View tab) {
        // Scrolls to the top first, because a pull only refreshes from the top of the list.
        cars(tab).scrollToPosition(0);
        View layout = tab.findViewById(R.id.car_srl);
        // Each step is {action, y}: down at 10, moves to 200 and 400, then up at 400, all at event
        // time 0.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 50, step[1], 0));
        }
        idle();
    }

    private static void loadMore(RecyclerView list) {
        // Scrolling to the last item asks for the next page; with an empty adapter the position
        // would be -1.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    @Test
    public void loggedOutTabAsksForLogin() {
        openTab();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tabListsPagesTogglesFavouriteAndOpensDetail() {
        login("13800000001");
        View tab = openTab();
        RecyclerView list = cars(tab);
        assertEquals(10, list.getAdapter().getItemCount());
        // A load-more that the server refuses (a stale session) is asked for again.
        SpUtil.putString("token", "stale");
        // The first load-more is refused for the stale token; after login again, a retry adds a
        // 2-row page.
        loadMore(list);
        login("13800000001");
        loadMore(list);
        assertEquals(12, list.getAdapter().getItemCount());
        // Two more load-mores leave 12 rows, and the fragment's page stays at 2.
        loadMore(list);
        loadMore(list);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(2, ((PreferenceFragment) main.getSupportFragmentManager().findFragmentByTag("PreferenceFragment")).page);
        pull(tab);
        // A pull resets the list to its first page of 10.
        assertEquals(10, list.getAdapter().getItemCount());

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("奥迪A4L 2018款 40 TFSI", ((TextView) first.findViewById(R.id.car_title_tv)).getText().toString());
        assertEquals("南京", ((TextView) first.findViewById(R.id.parking_tv)).getText().toString());
        first.findViewById(R.id.favorite_tv).performClick();
        idle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已收藏", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favorite_tv)).getText().toString());
        // Reading page 1 again from the server shows the first car is now a favourite.
        assertEquals(1, result(CarService.InstanceHolder.getInstance().getCars(1)).get(0).is_fav);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CarDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Opens the settings screen from the tab, checks an option and saves; returns the screen. */
    private PreferenceSettingActivity save(View tab, String option) {
        click(tab, "设置");
        // The tab opens settings for a result, so the intent is taken from main's shadow and the
        // activity is built from it.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        PreferenceSettingActivity settings = Robolectric.buildActivity(PreferenceSettingActivity.class, started.intent).setup().get();
        idle();
        // Options are clicked by text anywhere under the settings window's root view.
        click(settings.findViewById(R.id.brand_ll).getRootView(), option);
        click(settings.findViewById(R.id.right_tv), "保存");
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        return settings;
    }

    @Test
    public void settingsAddThenUpdatePreferenceAndTabListsItsCars() {
        login("13800000001");
        View tab = openTab();
        PreferenceSettingActivity first = save(tab, "宝马（3辆）");
        // The first save shows no current preference, adds one, and fills the series and price
        // lists with counts for the chosen brand.
        assertEquals("当前偏好：未设置", ((TextView) first.findViewById(R.id.current_preference_tv)).getText().toString());
        assertNotNull(find(first.findViewById(R.id.series_ll), "X3（1辆）"));
        assertNotNull(find(first.findViewById(R.id.price_range_ll), "20万以上（2辆）"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        pull(tab);
        // After a pull, the tab lists the three cars that match the saved brand.
        assertEquals(3, cars(tab).getAdapter().getItemCount());

        PreferenceSettingActivity second = save(tab, "20万以上（2辆）");
        // The second save shows the earlier choice as current and answers with an update rather
        // than an add.
        assertEquals("当前偏好：宝马（3辆）", ((TextView) second.findViewById(R.id.current_preference_tv)).getText().toString());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        pull(tab);
        assertEquals(2, cars(tab).getAdapter().getItemCount());
        assertNotNull(find(cars(tab), "奥迪Q5 2020款 45 TFSI"));

        PreferenceSettingActivity third = save(tab, "宝马（3辆）");
        // The third settings visit shows the price-range choice saved second.
        assertEquals("当前偏好：20万以上（2辆）", ((TextView) third.findViewById(R.id.current_preference_tv)).getText().toString());
    }
}
