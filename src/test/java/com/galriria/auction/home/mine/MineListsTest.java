/*
 * Covers three lists reached from the mine tab: favourites, a car's quote history, and the tabbed
 * bid results. Each test logs in, starts the screen with MineTestBase.start, reads rows through
 * the base helpers, and checks server state or the started route after taps. The bid results test
 * first seeds ten bids through the car API. It then checks paging, a pull-to-refresh racing a
 * pending load-more, and a load-more refused for a stale token.
 */
package com.galriria.auction.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.auction.R;
import com.galriria.auction.base.TabPagerAdapter;
import com.galriria.auction.home.mine.favorite.FavoriteActivity;
import com.galriria.auction.home.mine.quote.QuoteHistoryActivity;
import com.galriria.auction.home.mine.result.BidResultActivity;
import com.galriria.auction.model.entity.CarEntity;
import com.galriria.auction.model.net.request.CarService;
import com.galriria.auction.model.net.request.UserService;
import com.galriria.auction.util.SpUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MineListsTest extends MineTestBase {

    private static List<CarEntity> serverFavorites() {
        // Reads page 1 of the user's favourites straight from the server.
        return result(UserService.transformResponse(UserService.InstanceHolder.getInstance().api.getFavoriteList(1)));
    }

    @Test
    public void favoritesListToggleAndOpenTheDetail() {
        login("13800000001");
        FavoriteActivity screen = start(FavoriteActivity.class);
        RecyclerView list = screen.findViewById(R.id.favorite_rv);
        assertEquals(1, rows(list));
        assertEquals("宝马3系 2017款 320Li", text(row(list, 0), R.id.car_title_tv));
        assertEquals("已收藏", text(row(list, 0), R.id.favorite_tv));

        // Un-favouriting keeps the row in place and only changes its label, while the server list
        // becomes empty; a second click adds it back.
        row(list, 0).findViewById(R.id.favorite_tv).performClick();
        assertEquals("取消收藏", toast());
        assertEquals("未收藏", text(row(list, 0), R.id.favorite_tv));
        assertTrue(serverFavorites().isEmpty());
        row(list, 0).findViewById(R.id.favorite_tv).performClick();
        assertEquals("收藏成功", toast());
        assertTrue(row(list, 0).findViewById(R.id.favorite_tv).isSelected());
        assertEquals(1, serverFavorites().size());

        row(list, 0).performClick();
        // A row tap routes to the detail with that car's id.
        assertEquals("3", assertRoute("/auction/car/detail").getStringExtra("id"));
    }

    @Test
    public void quoteHistoryListsTheCarsBidsTheUsersInRed() {
        login("13800000001");
        // Car "11" is the car the bid results test later opens quote history for.
        QuoteHistoryActivity screen = start(QuoteHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuoteHistoryActivity.class).putExtra("id", "11"));
        RecyclerView list = screen.findViewById(R.id.history_rv);
        assertEquals(2, rows(list));
        TextView other = row(list, 0).findViewById(R.id.price_tv);
        TextView mine = row(list, 1).findViewById(R.id.price_tv);
        assertEquals("40000", other.getText().toString());
        assertEquals("39000", mine.getText().toString());
        // Another bidder's row uses the dark default colour, while the user's own bid uses the red
        // resource.
        assertEquals(Color.parseColor("#FF333333"), other.getCurrentTextColor());
        assertEquals(screen.getColor(R.color.red), mine.getCurrentTextColor());
    }

    private static RecyclerView tabList(ViewPager pager, int tab) {
        // The page is the fragment that getItem returns; if that is not the instance the pager
        // shows, getView is null.
        View page = ((TabPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return page.findViewById(R.id.bid_result_rv);
    }

    /**
     * Down at y 10, move to 400, then up: a 390-pixel pull that starts near the top of the list.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    @Test
    public void bidResultsTabsPagesRefreshAndQuotes() {
        login("13800000001");
        for (int car = 1; car <= 10; car++) {
            // Bids 500000 on cars 1 to 10, so the first page of "all" is full with 10 rows.
            result(CarService.transformHttp(CarService.InstanceHolder.getInstance().carApi.bid(String.valueOf(car), "500000")));
        }
        BidResultActivity screen = start(BidResultActivity.class);
        ViewGroup tabs = screen.findViewById(R.id.title_tb);
        assertEquals("全部车辆 已胜出 未胜出", ((TextView) tabs.getChildAt(0)).getText() + " "
                + ((TextView) tabs.getChildAt(1)).getText() + " " + ((TextView) tabs.getChildAt(2)).getText());
        ViewPager pager = screen.findViewById(R.id.result_vp);

        RecyclerView all = tabList(pager, 0);
        assertEquals(10, rows(all));
        // A load-more still pending at a pull-to-refresh: its late page is dropped.
        answerLate(() -> all.smoothScrollToPosition(9), () -> {
            all.scrollToPosition(0);
            pullToRefresh((SwipeRefreshLayout) all.getParent());
        });
        assertEquals(10, rows(all));
        // A load-more refused for a stale session is asked for again once logged in.
        SpUtil.putString("token", "stale");
        all.smoothScrollToPosition(9);
        assertRoute("/auction/user/login");
        login("13800000001");
        all.smoothScrollToPosition(9);
        assertEquals(12, rows(all));
        all.scrollToPosition(0);
        // A refresh brings the list back to its first page of 10.
        pullToRefresh((SwipeRefreshLayout) all.getParent());
        assertEquals(10, rows(all));

        // Selecting tab 1 lets its page be created, so tabList can read it.
        tabs.getChildAt(1).performClick();
        RecyclerView won = tabList(pager, 1);
        assertEquals(1, rows(won));
        assertEquals("本田雅阁 2016款 2.0L", text(row(won, 0), R.id.car_title_tv));
        assertEquals("是否胜出：是", text(row(won, 0), R.id.win_tv));
        // Only a won row shows the win tag image.
        assertEquals(View.VISIBLE, row(won, 0).findViewById(R.id.win_tag_iv).getVisibility());
        RecyclerView lost = tabList(pager, 2);
        assertEquals(1, rows(lost));
        assertEquals("是否胜出：否", text(row(lost, 0), R.id.win_tv));
        assertEquals("车款：¥39000", text(row(lost, 0), R.id.car_money_tv));

        row(lost, 0).findViewById(R.id.check_quote).performClick();
        // The lost row's button routes to quote history with its car id.
        assertEquals("11", assertRoute("/auction/user/quote_history").getStringExtra("id"));
    }
}
