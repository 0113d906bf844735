/*
 * Drives the accident-car tab of MainActivity: the paged car list with pull-to-refresh, taps on
 * notices and cars, favourite toggling, and the filter drawer whose rows open picker activities.
 * Pickers that the fragment starts for a result are built from the intent Robolectric recorded,
 * used, and then passed back to the main activity by giveBack. That is how chosen brands, cities,
 * types and ages reach the chips and the filtered list. Touch helpers build MotionEvents on the
 * uptime clock. confirmUnloaded swaps the RxJava io scheduler for a TestScheduler that is never
 * advanced, then puts back the trampoline scheduler. Each test calls open() first, which sets main
 * and fragment.
 */
package com.galriria.auction.home.accident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriria.auction.MainActivity;
import com.galriria.auction.R;
import com.galriria.auction.ServerTestBase;
import com.galriria.auction.ShowWebActivity;
import com.galriria.auction.home.accident.detail.CarDetailActivity;
import com.galriria.auction.home.accident.selected.SelectedConfigActivity;
import com.galriria.auction.home.accident.selected.SelectedSingleActivity;
import com.galriria.auction.home.accident.selected.SelectedYearBadActivity;
import com.galriria.auction.home.accident.selected.city.SelectedCityActivity;
import com.galriria.auction.model.net.request.CarService;
import com.mumu.datastatuslayout.DataStatusLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The accident-car tab, reached as the first tab of the main screen, against the stand-in server. */
public class AccidentTabTest extends ServerTestBase {
    MainActivity main;
    /**
     * Found by tag in open(). Tests read its page field to see which list page was loaded last.
     */
    AccidentFragment fragment;

    void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        fragment = (AccidentFragment) main.getSupportFragmentManager().findFragmentByTag("AccidentFragment");
        // Clears whatever MainActivity started while launching, so started() returns only what a
        // test's tap triggered.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    RecyclerView list(int id) {
        // Searches the whole activity window, so it reaches both the car list and the filter
        // drawer's chip lists.
        return main.findViewById(id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    int status() {
        return ((DataStatusLayout) main.findViewById(R.id.content_dsl)).getStatus();
    }

    static void touch(View view, int action, float y) {
        // The x position is fixed at 5, so only y matters. dispatchTouchEvent sends the event
        // through the view's normal dispatch path.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5, y, 0));
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the drawer row that opens a picker, runs the picker the fragment started and hands its result back. */
    <A extends Activity> A picker(int rowId, Class<A> type) {
        ((View) main.findViewById(R.id.brand_tv).getParent()).findViewById(rowId).performClick();
        // Peeking leaves the request queued, so giveBack can later take it and deliver the
        // picker's result against it.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request.getComponent().getClassName());
        // The picker is built from the recorded intent, so it sees the extras the fragment set.
        A activity = Robolectric.buildActivity(type, request).setup().get();
        idle();
        return activity;
    }

    /** Confirms a picker while its list is still being read: nothing is chosen, and the chips stay empty. */
    void confirmUnloaded(int rowId, Class<? extends Activity> type, int chipsId) {
        // Io work scheduled on this TestScheduler never runs because nothing advances it, so the
        // picker's list stays unloaded while it is confirmed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        Activity early = picker(rowId, type);
        early.findViewById(R.id.right_tv).performClick();
        // Later io work runs inline again, so every picker opened after this loads at once.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        giveBack(early);
        assertEquals(0, list(chipsId).getChildCount());
    }

    void giveBack(Activity picker) {
        // The picker must have finished itself. Its result code and intent are then delivered to
        // main; a picker that set no result reports RESULT_CANCELED.
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    void pull(RecyclerView cars) {
        // A pull only starts when the list is at the top, so the list is scrolled there first. The
        // drag then moves 290 px down before the finger lifts.
        cars.smoothScrollToPosition(0);
        View refresh = main.findViewById(R.id.car_srl);
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 300);
        touch(refresh, MotionEvent.ACTION_UP, 300);
    }

    @Test
    public void listPagesRefreshesAndStepsBackOnEmptyPage() {
        open();
        RecyclerView cars = list(R.id.car_rv);
        assertEquals(DataStatusLayout.CONTENT, status());
        // The first page holds ten cars.
        assertEquals(10, cars.getChildCount());
        assertEquals("奥迪A4L 2018款 40 TFSI", text(cars.getChildAt(0), R.id.car_title_tv));
        // A load-more still pending at a pull-to-refresh: its late page is dropped.
        answerLate(() -> cars.smoothScrollToPosition(9), () -> pull(cars));
        // An eleventh or twelfth row here would mean the late page had been appended after the
        // refresh.
        assertEquals(10, cars.getChildCount());

        cars.smoothScrollToPosition(9);
        idle();
        // The second page adds two more cars: 10 + 2 = 12.
        assertEquals(12, cars.getChildCount());
        cars.smoothScrollToPosition(11);
        idle();
        // Scrolling to the last row asks for page 3, which comes back empty. The list keeps 12
        // rows, and fragment.page stays at 2 instead of counting the empty page.
        assertEquals(12, cars.getChildCount());
        assertEquals(2, fragment.page);

        pull(cars);
        idle();
        assertEquals(10, cars.getChildCount());
        // A refresh goes back to page 1 and replaces the rows with its ten cars.
        assertEquals(1, fragment.page);
    }

    @Test
    public void noticeTapOpensItsPage() {
        open();
        RecyclerView notices = list(R.id.notice_rv);
        assertEquals("保证金规则调整说明", text(notices.getChildAt(1), R.id.notice_tv));
        // The second notice opens the web screen with that notice's own address in the "url"
        // extra.
        notices.getChildAt(1).performClick();
        Intent intent = started();
        assertEquals(ShowWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://api.auction.example/v1/notice/2", intent.getStringExtra("url"));
    }

    @Test
    public void carTapOpensItsDetail() {
        open();
        list(R.id.car_rv).getChildAt(2).performClick();
        Intent intent = started();
        assertEquals(CarDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The third row opens the detail screen with that car's id, "3".
        assertEquals("3", intent.getStringExtra("id"));
    }

    @Test
    public void favouriteLabelTogglesOnServerAndRow() {
        // Logs in as an account whose first car is not yet a favourite.
        login("13800000002");
        open();
        View label = list(R.id.car_rv).getChildAt(0).findViewById(R.id.favorite_tv);
        assertEquals("未收藏", ((TextView) label).getText().toString());
        label.performClick();
        idle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The row is looked up again after the toggle before its label is read.
        View row = list(R.id.car_rv).getChildAt(0);
        assertEquals("已收藏", text(row, R.id.favorite_tv));
        assertTrue(row.findViewById(R.id.favorite_tv).isSelected());
        // The server's own car list, with empty filters, page 1, confirms that the first car is
        // now a favourite for this account.
        assertEquals(1, result(CarService.transformResponse(CarService.InstanceHolder.getInstance().carApi
                .getCarList("", "", "", null, null, 1))).get(0).is_fav);

        // A second tap removes the favourite, and the label goes back.
        row.findViewById(R.id.favorite_tv).performClick();
        idle();
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("未收藏", text(list(R.id.car_rv).getChildAt(0), R.id.favorite_tv));
    }

    @Test
    public void brandPickerGroupsIndexAndChips() {
        open();
        main.findViewById(R.id.filtrate_tv).performClick();
        // Opening the filter shows the drawer with its confirm button.
        assertTrue(main.findViewById(R.id.confirm_btn).isShown());
        confirmUnloaded(R.id.brand_tv, SelectedConfigActivity.class, R.id.select_brand_rv);
        SelectedConfigActivity brands = picker(R.id.brand_tv, SelectedConfigActivity.class);
        RecyclerView groups = brands.findViewById(R.id.config_rv);
        // Four brand groups, all collapsed.
        assertEquals(4, groups.getChildCount());

        // Expanding from the last group to the first keeps each lower child index pointing at its
        // group, because rows are inserted only below the group that was tapped.
        for (int i = 3; i >= 0; i--) {
            groups.getChildAt(i).performClick();
            idle();
        }
        // Four groups plus eight model rows. Row 3 is the second group, whose arrow turns to the
        // down icon once it is expanded.
        assertEquals(12, groups.getChildCount());
        assertEquals(R.drawable.ic_keyboard_arrow_down_black_24dp, shadowOf(((ImageView) groups.getChildAt(3)
                .findViewById(R.id.arrow_iv)).getDrawable()).getCreatedFromResId());
        // Row 5 is a single model of the second brand, while the group checkbox on row 0 selects
        // the whole first brand.
        groups.getChildAt(5).performClick();
        groups.getChildAt(0).findViewById(R.id.group_cb).performClick();
        idle();

        View bar = brands.findViewById(R.id.sort_ib);
        // The bar is treated as 26 letter slots of equal height, centred in it. b is the centre of
        // the second slot. For a 540 px bar: row = 16, the top margin is (540 − 416) / 2 = 62, b =
        // 62 + 24 = 86, and b − row = 70 falls in slot A.
        float row = bar.getHeight() * 0.8f / 27;
        float b = (bar.getHeight() - row * 26) / 2 + row * 1.5f;
        touch(bar, MotionEvent.ACTION_DOWN, b);
        // The letter under the finger shows in the index view as soon as the finger goes down.
        assertEquals("B", ((TextView) brands.findViewById(R.id.index_tv)).getText().toString());
        idle();
        // 宝马 is the first row fully in view (the list cannot scroll further)
        assertTrue(groups.getChildAt(2).getTop() < groups.getScrollY() && groups.getScrollY() <= groups.getChildAt(3).getTop());
        touch(bar, MotionEvent.ACTION_UP, b);
        // 奥迪's key is "A" (not the toned "À"), so A jumps back to the top
        touch(bar, MotionEvent.ACTION_DOWN, b - row);
        assertEquals("A", ((TextView) brands.findViewById(R.id.index_tv)).getText().toString());
        idle();
        assertEquals(0, groups.getScrollY());
        touch(bar, MotionEvent.ACTION_UP, b - row);

        brands.findViewById(R.id.right_tv).performClick();
        // The whole first brand comes back as one comma-joined entry of its two model ids, and the
        // single model as its own id.
        assertEquals(Arrays.asList("11,12", "22"), shadowOf(brands).getResultIntent().getStringArrayListExtra("ids"));
        giveBack(brands);
        RecyclerView chips = list(R.id.select_brand_rv);
        assertEquals("奥迪", text(chips.getChildAt(0), R.id.selected_tv));
        assertEquals("X3", text(chips.getChildAt(1), R.id.selected_tv));
        View chip = chips.getChildAt(0);
        chip.performClick();
        // a second tap lands on the row already removed
        chip.performClick();
        assertEquals(1, chips.getChildCount());
        // With the brand chip removed, only the X3 filter is left, which matches one car.
        main.findViewById(R.id.confirm_btn).performClick();
        idle();
        assertEquals(1, list(R.id.car_rv).getChildCount());
        assertEquals("宝马X3 2019款 xDrive28i", text(list(R.id.car_rv).getChildAt(0), R.id.car_title_tv));
    }

    @Test
    public void cityAndSinglePickersFilterTheListThenResetClearsThem() {
        open();
        main.findViewById(R.id.filtrate_tv).performClick();
        confirmUnloaded(R.id.parking_tv, SelectedCityActivity.class, R.id.select_parking_rv);
        SelectedCityActivity cancelled = picker(R.id.parking_tv, SelectedCityActivity.class);
        // Leaving through the back button returns no result, so no parking chip is added.
        cancelled.findViewById(R.id.left_ib).performClick();
        giveBack(cancelled);
        assertEquals(0, list(R.id.select_parking_rv).getChildCount());
        SelectedCityActivity parking = picker(R.id.parking_tv, SelectedCityActivity.class);
        ((RecyclerView) parking.findViewById(R.id.config_rv)).getChildAt(0).findViewById(R.id.group_cb).performClick();
        parking.findViewById(R.id.right_tv).performClick();
        giveBack(parking);
        SelectedCityActivity census = picker(R.id.census_register_tv, SelectedCityActivity.class);
        RecyclerView provinces = census.findViewById(R.id.config_rv);
        // Expanding province 1 inserts its cities below it, so row 2 is that province's first
        // city.
        provinces.getChildAt(1).performClick();
        idle();
        provinces.getChildAt(2).performClick();
        census.findViewById(R.id.right_tv).performClick();
        giveBack(census);
        assertEquals("江苏", text(list(R.id.select_parking_rv).getChildAt(0), R.id.selected_tv));
        assertEquals("杭州", text(list(R.id.select_census_register_rv).getChildAt(0), R.id.selected_tv));

        SelectedSingleActivity type = picker(R.id.car_type_tv, SelectedSingleActivity.class);
        ((RecyclerView) type.findViewById(R.id.single_config_rv)).getChildAt(1).performClick();
        giveBack(type);
        SelectedSingleActivity age = picker(R.id.car_age_tv, SelectedSingleActivity.class);
        ((RecyclerView) age.findViewById(R.id.single_config_rv)).getChildAt(1).performClick();
        giveBack(age);
        // The chosen car type shows in its own text chip rather than in a list.
        assertEquals("SUV", text(main.getWindow().getDecorView(), R.id.select_car_type_tv));

        main.findViewById(R.id.confirm_btn).performClick();
        idle();
        // Confirming closes the drawer and loads the list with every chosen filter.
        assertTrue(!main.findViewById(R.id.confirm_btn).isShown());
        assertEquals(1, list(R.id.car_rv).getChildCount());
        assertEquals("奥迪Q5 2020款 45 TFSI", text(list(R.id.car_rv).getChildAt(0), R.id.car_title_tv));

        main.findViewById(R.id.select_car_age_tv).performClick();
        // Tapping the age chip hides it, which removes that filter.
        assertEquals(View.GONE, main.findViewById(R.id.select_car_age_tv).getVisibility());
        SelectedSingleActivity mpv = picker(R.id.car_type_tv, SelectedSingleActivity.class);
        ((RecyclerView) mpv.findViewById(R.id.single_config_rv)).getChildAt(2).performClick();
        giveBack(mpv);
        main.findViewById(R.id.confirm_btn).performClick();
        idle();
        // This type, combined with the remaining filters, matches no car, so the status layout
        // shows EMPTY.
        assertEquals(DataStatusLayout.EMPTY, status());

        // Reset clears every filter, reloads the full first page of ten cars and empties the chip
        // lists.
        main.findViewById(R.id.reset_btn).performClick();
        idle();
        assertEquals(DataStatusLayout.CONTENT, status());
        assertEquals(10, list(R.id.car_rv).getChildCount());
        assertEquals(0, list(R.id.select_parking_rv).getChildCount());
    }

    SelectedYearBadActivity yearBad(int type, String pid, ArrayList<String> ids) {
        // Opens the picker through its own start method from the fragment, using request code 6,
        // before building it from the recorded intent.
        SelectedYearBadActivity.start(fragment, type, pid, ids, 6);
        SelectedYearBadActivity activity = Robolectric.buildActivity(SelectedYearBadActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        idle();
        // Type 0 lists three categories and type 1 lists four year ranges. Confirming right away
        // returns whatever is checked at that point.
        assertEquals(type == 0 ? 3 : 4, ((RecyclerView) activity.findViewById(R.id.single_config_rv)).getChildCount());
        activity.findViewById(R.id.right_tv).performClick();
        return activity;
    }

    @Test
    public void yearBadPickerReturnsCheckedCategoriesOrYear() {
        open();
        // with nothing preselected the lists show, and confirming returns no choice
        assertEquals(new ArrayList<>(), shadowOf(yearBad(0, null, null)).getResultIntent().getStringArrayListExtra("ids"));
        assertEquals("", shadowOf(yearBad(1, null, null)).getResultIntent().getStringExtra("id"));
        // Preselects id "1" and then checks row 2 as well, so the result holds both ids in list
        // order.
        SelectedYearBadActivity.start(fragment, 0, null, new ArrayList<>(Arrays.asList("1")), 6);
        SelectedYearBadActivity categories = Robolectric.buildActivity(SelectedYearBadActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        idle();
        ((RecyclerView) categories.findViewById(R.id.single_config_rv)).getChildAt(2).findViewById(R.id.child_cb).performClick();
        categories.findViewById(R.id.right_tv).performClick();
        assertEquals(Arrays.asList("1", "3"), shadowOf(categories).getResultIntent().getStringArrayListExtra("ids"));
        // pids holds "1" for the same selection.
        assertEquals(Arrays.asList("1"), shadowOf(categories).getResultIntent().getStringArrayListExtra("pids"));

        // Type 1 with the parent id "2", started with request code 7.
        SelectedYearBadActivity.start(fragment, 1, "2", null, 7);
        SelectedYearBadActivity years = Robolectric.buildActivity(SelectedYearBadActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        idle();
        ((RecyclerView) years.findViewById(R.id.single_config_rv)).getChildAt(3).findViewById(R.id.child_cb).performClick();
        years.findViewById(R.id.right_tv).performClick();
        Intent year = shadowOf(years).getResultIntent();
        assertEquals("5年以上", year.getStringExtra("name"));
        // Row 3 is the fourth year range, and its name and id come back as separate extras.
        assertEquals("4", year.getStringExtra("id"));
    }
}
