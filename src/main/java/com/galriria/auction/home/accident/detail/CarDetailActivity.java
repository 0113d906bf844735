/*
 * Shows one car's auction detail: an auto-scrolling image pager, fixed text fields, four
 * web-backed info tabs, and buttons to favorite the car and to bid. onCreate wires the views,
 * observes viewModel.carDetail and then calls loadCarDetail, so every detail load, including the
 * one after a successful bid, redraws the screen through that one observer. Favoriting and bidding
 * each observe a fresh LiveData from the view model. Bidding first checks eligibility, then either
 * opens a bid dialog or shows a message dialog that may navigate elsewhere when dismissed. The
 * touch listener and ImageHandler share message 100, the pending auto-advance, so touching the
 * pager pauses the cycle and lifting the finger resumes it.
 */
package com.galriria.auction.home.accident.detail;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.dialog.BidDialogFragment;
import com.galriria.auction.dialog.CountdownMessageDialog;
import com.galriria.auction.dialog.ImageBrowserDialogFragment;
import com.galriria.auction.model.entity.CarDetailEntity;
import com.galriria.auction.model.net.response.HttpResponse;
import com.galriria.auction.util.ResourceUtil;
import com.galriria.auction.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Opened through ARouter by this path; onCreate reads the car id from the "id" string extra.
 */
@Route(path = "/auction/car/detail")
public class CarDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate after the click listeners are attached. This is still before any click,
     * because clicks can only be handled once onCreate has returned.
     */
    CarDetailViewModel viewModel;
    /**
     * Created with the activity. It keeps only a weak reference back, so pending delayed messages
     * do not keep a finished activity reachable through it.
     */
    Handler imageHandler = new ImageHandler(this);
    String carId;
    /**
     * The image list of the latest detail; it is null until the first load, and ImageHandler
     * checks for that before advancing.
     */
    List<String> imageUrls;
    private AppBarLayout app_bar;
    private TabLayout title_tb;
    private TextView collect_tv;
    private TextView bid_tv;
    private ViewPager imagePager;
    TextView imageCountText;
    private TextView car_title_tv;
    private TextView parking_tv;
    private TextView register_time_tv;
    private TextView origin_tv;
    private TextView take_day_tv;
    private TextView bid_end_time_tv;
    private TextView has_deposit_tv;
    private TextView starting_price_tv;
    private TextView platform_cost_tv;
    private TextView other_cost_tv;
    private TextView service_cost_tv;
    private TextView total_amount_tv;
    private TextView my_amount_tv;
    private ViewPager infoPager;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both header buttons simply close the screen.
            case R.id.left_ib:
            case R.id.right_iv:
                finish();
                return;
            case R.id.collect_fl:
                // Each tap subscribes to a new result. A non-empty message counts as success, and
                // the favorite flag is then flipped on the cached detail instead of reloading it.
                this.viewModel.collect(this.carId).observe(this, new Observer<String>() {
                    @Override
                    public final void onChanged(String message) {
                        if (!TextUtils.isEmpty(message)) {
                            CarDetailEntity carDetail = CarDetailActivity.this.viewModel.carDetail.getValue();
                            if (carDetail != null) {
                                // A flag of 0 becomes 1 and any other value becomes 0; the label
                                // and selected state then follow the new flag.
                                if (carDetail.is_fav == 0) {
                                    carDetail.is_fav = 1;
                                    ToastUtil.showToast("收藏成功");
                                } else {
                                    carDetail.is_fav = 0;
                                    ToastUtil.showToast("取消收藏");
                                }
                                CarDetailActivity.this.collect_tv.setText(carDetail.is_fav == 1 ? "已收藏" : "未收藏");
                                CarDetailActivity.this.collect_tv.setSelected(carDetail.is_fav == 1);
                            }
                        }
                    }
                });
                return;
            case R.id.bid_tv:
                // The loading indicator stays up until the eligibility result arrives, and it is
                // hidden for every result, including null.
                showLoading();
                this.viewModel.checkBid().observe(this, new Observer<HttpResponse>() {

                    // Opens the page that resolves the reason the bid was refused
                    private void jumpToTargetPageByCode(int code) {
                        if (code == 2001) {
                            ARouter.getInstance().build("/auction/user/login").navigation();
                        } else if (code == 2002) {
                            ARouter.getInstance().build("/auction/user/verify").navigation();
                        } else if (code == 2003) {
                            ARouter.getInstance().build("/auction/user/vip").navigation();
                        }
                    }

                    @Override
                    public final void onChanged(HttpResponse httpResponse) {
                        CarDetailActivity.this.hideLoading();
                        if (httpResponse != null) {
                            final int code = httpResponse.code;
                            // Code 1 allows bidding. Any other code shows the server message;
                            // dismissing that dialog opens a page only for 2001, 2002 or 2003.
                            if (code == 1) {
                                final BidDialogFragment bidDialog = BidDialogFragment.newInstance(CarDetailActivity.this.carId);
                                bidDialog.show(CarDetailActivity.this.getSupportFragmentManager(), "bid");
                                bidDialog.listener = new BidDialogFragment.BidListener() {
                                    @Override
                                    public final void onBid(String price) {
                                        CarDetailActivity.this.showLoading();
                                        CarDetailActivity.this.viewModel.bid(CarDetailActivity.this.carId, price).observe(CarDetailActivity.this, new Observer<String>() {
                                            @Override
                                            public final void onChanged(String result) {
                                                CarDetailActivity.this.hideLoading();
                                                // A non-empty result counts as accepted. Reloading
                                                // the detail feeds the carDetail observer, which
                                                // refreshes the shown prices and amounts.
                                                if (!TextUtils.isEmpty(result)) {
                                                    ToastUtil.showToast("出价成功");
                                                    CarDetailActivity.this.viewModel.loadCarDetail(CarDetailActivity.this.carId);
                                                }
                                            }
                                        });
                                    }
                                };
                                return;
                            }
                            CountdownMessageDialog messageDialog = CountdownMessageDialog.newInstance(httpResponse.msg);
                            messageDialog.init();
                            messageDialog.show(CarDetailActivity.this.getSupportFragmentManager(), "check");
                            // code is final, so the lambda can still use it after this callback
                            // has returned.
                            messageDialog.dismissListener = () -> jumpToTargetPageByCode(code);
                        }
                    }
                });
                return;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        // Read once; every request and tab address below uses this id.
        this.carId = getIntent().getStringExtra("id");
        this.imagePager = findViewById(R.id.car_img_vp);
        this.imageCountText = findViewById(R.id.img_count_tv);
        TextView title_tv = findViewById(R.id.title_tv);
        this.car_title_tv = findViewById(R.id.car_title_tv);
        this.parking_tv = findViewById(R.id.parking_tv);
        this.register_time_tv = findViewById(R.id.register_time_tv);
        this.origin_tv = findViewById(R.id.origin_tv);
        this.take_day_tv = findViewById(R.id.take_day_tv);
        this.bid_end_time_tv = findViewById(R.id.bid_end_time_tv);
        this.has_deposit_tv = findViewById(R.id.has_deposit_tv);
        this.starting_price_tv = findViewById(R.id.starting_price_tv);
        this.platform_cost_tv = findViewById(R.id.platform_cost_tv);
        this.other_cost_tv = findViewById(R.id.other_cost_tv);
        this.service_cost_tv = findViewById(R.id.service_charge_tv);
        this.total_amount_tv = findViewById(R.id.total_amount_tv);
        this.my_amount_tv = findViewById(R.id.my_amount_tv);
        this.title_tb = findViewById(R.id.title_tb);
        this.app_bar = findViewById(R.id.app_bar);
        this.infoPager = findViewById(R.id.info_vp);
        this.collect_tv = findViewById(R.id.collect_tv);
        this.bid_tv = findViewById(R.id.bid_tv);
        title_tv.setText("车辆详情");
        findViewById(R.id.left_ib).setOnClickListener(this);
        findViewById(R.id.right_iv).setOnClickListener(this);
        findViewById(R.id.collect_fl).setOnClickListener(this);
        this.bid_tv.setOnClickListener(this);
        // Four tab pages for this car, differing only in the type parameter from 1 to 4; their
        // order matches the four titles listed below.
        ArrayList<String> webUrls = new ArrayList<>();
        webUrls.add("https://api.auction.example/v1/carDetailTab?id=" + this.carId + "&type=1");
        webUrls.add("https://api.auction.example/v1/carDetailTab?id=" + this.carId + "&type=2");
        webUrls.add("https://api.auction.example/v1/carDetailTab?id=" + this.carId + "&type=3");
        webUrls.add("https://api.auction.example/v1/carDetailTab?id=" + this.carId + "&type=4");
        ArrayList<String> webTabs = new ArrayList<>();
        webTabs.add("车辆详情");
        webTabs.add("竞价规则");
        webTabs.add("争议解释");
        webTabs.add("售后须知");
        this.infoPager.setAdapter(new WebPagerAdapter(webUrls, webTabs));
        // TabLayout takes its labels from the pager adapter's page titles, so the tabs follow the
        // adapter's order.
        this.title_tb.setupWithViewPager(this.infoPager);
        // Touching pauses the auto-advance: down or move drops the pending message 100, and up or
        // cancel schedules it again 3000 ms later.
        this.imagePager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        CarDetailActivity.this.imageHandler.removeMessages(100);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        CarDetailActivity.this.imageHandler.sendEmptyMessageDelayed(100, 3000);
                        break;
                }
                // Returning false leaves the event to the pager, so manual swiping still works.
                return false;
            }
        });
        this.imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                super.onPageSelected(position);
                // The counter is one-based; for example, position 2 of 5 images reads "3/5".
                CarDetailActivity.this.imageCountText.setText((position + 1) + "/" + CarDetailActivity.this.imageUrls.size());
            }
        });
        this.viewModel = ViewModelProviders.of(this).get(CarDetailViewModel.class);
        this.viewModel.carDetail.observe(this, new Observer<CarDetailEntity>() {
            @Override
            public final void onChanged(CarDetailEntity carDetailEntity) {
                // imgs must be non-null here. An empty list leaves the previous pager adapter and
                // counter in place and starts no auto-advance.
                CarDetailActivity.this.imageUrls = carDetailEntity.imgs;
                if (!CarDetailActivity.this.imageUrls.isEmpty()) {
                    ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(carDetailEntity.imgs);
                    CarDetailActivity.this.imagePager.setAdapter(imagePagerAdapter);
                    CarDetailActivity.this.imageCountText.setText("1/" + carDetailEntity.imgs.size());
                    // Starts auto-scroll; a reload of the detail replaces the pending message, so
                    // only one loop runs.
                    CarDetailActivity.this.imageHandler.removeMessages(100);
                    CarDetailActivity.this.imageHandler.sendEmptyMessageDelayed(100, 3000);
                    imagePagerAdapter.listener = new ImagePagerAdapter.OnImageClickListener() {
                        @Override
                        public final void onImageClick(List<String> images, int index) {
                            // The cast requires the list the adapter passes in to be an ArrayList,
                            // because newInstance takes that type.
                            ImageBrowserDialogFragment imageBrowser = ImageBrowserDialogFragment.newInstance((ArrayList<String>) images, index);
                            imageBrowser.show(CarDetailActivity.this.getSupportFragmentManager(), "big");
                        }
                    };
                }
                CarDetailActivity.this.car_title_tv.setText(carDetailEntity.title);
                CarDetailActivity.this.parking_tv.setText(carDetailEntity.stop_place);
                CarDetailActivity.this.register_time_tv.setText(carDetailEntity.first_reg_time);
                CarDetailActivity.this.origin_tv.setText(carDetailEntity.origin_place);
                CarDetailActivity.this.take_day_tv.setText("等待期" + carDetailEntity.expires_day + "个工作日");
                CarDetailActivity.this.bid_end_time_tv.setText(carDetailEntity.bid_end_time);
                CarDetailActivity.this.has_deposit_tv.setText(carDetailEntity.is_bail_amount);
                CarDetailActivity.this.starting_price_tv.setText(ResourceUtil.getString(R.string.money, carDetailEntity.bid_price_base));
                CarDetailActivity.this.platform_cost_tv.setText(ResourceUtil.getString(R.string.money, carDetailEntity.service_price));
                CarDetailActivity.this.other_cost_tv.setText(ResourceUtil.getString(R.string.money, carDetailEntity.other_price));
                CarDetailActivity.this.total_amount_tv.setText(ResourceUtil.getString(R.string.money, carDetailEntity.total_amount));
                CarDetailActivity.this.my_amount_tv.setText(ResourceUtil.getString(R.string.money, carDetailEntity.my_amount));
                CarDetailActivity.this.collect_tv.setText(carDetailEntity.is_fav == 1 ? "已收藏" : "未收藏");
                CarDetailActivity.this.collect_tv.setSelected(carDetailEntity.is_fav == 1);
            }
        });
        // The result is delivered through the carDetail observer above, not returned here.
        this.viewModel.loadCarDetail(this.carId);
    }

    // Advances the image pager every 3 seconds while it is not touched
    static final class ImageHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while delayed messages are still queued;
         * handleMessage does nothing once the reference is cleared.
         */
        private WeakReference<CarDetailActivity> activityRef;

        public ImageHandler(CarDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            CarDetailActivity activity = this.activityRef.get();
            // Only message 100 is acted on. It is skipped while there are no images, and since
            // nothing is rescheduled in that case, the cycle ends.
            if (activity != null && msg.what == 100
                    && activity.imageUrls != null && !activity.imageUrls.isEmpty()) {
                // Wraps around to the first image; for example, with 3 images, item 2 moves to 0.
                int current = (activity.imagePager.getCurrentItem() + 1) % activity.imageUrls.size();
                // Forward steps are animated; the jump back to item 0 is not.
                activity.imagePager.setCurrentItem(current, current != 0);
                // Rescheduling here keeps the cycle running until the pager is touched, the images
                // run out, or the activity is gone.
                sendEmptyMessageDelayed(100, 3000);
            }
        }
    }
}
