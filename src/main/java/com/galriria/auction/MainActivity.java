/*
 * Hosts three tab fragments behind a bottom navigation bar, offers an app update when the server
 * reports a newer version, and asks for storage permission. Tab clicks go through onTabSelected,
 * selectTab and switchFragment, which hide the current fragment and show or add the target, so
 * added fragments stay alive. The update dialog starts a download through MainViewModel, and
 * progress arrives as ProgressEvent over EventBus. That event updates the progress dialog and, on
 * completion, launches the package installer and closes this activity. If write-storage permission
 * is refused, the user sees an explanation and is offered either a new request or the settings
 * screen, and onActivityResult closes the activity if access is still missing.
 */
package com.galriria.auction;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.base.BaseFragment;
import com.galriria.auction.dialog.DownloadProgressDialog;
import com.galriria.auction.event.ProgressEvent;
import com.galriria.auction.home.accident.AccidentFragment;
import com.galriria.auction.home.mine.MineFragment;
import com.galriria.auction.home.preference.PreferenceFragment;
import com.galriria.auction.util.FileSizeFormatter;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * This path is the one LaunchActivity navigates to after its splash delay.
 */
@Route(path = "/auction/home/page_main")
public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private BottomNavigationBar tabBar;
    /**
     * Indices 0, 1 and 2 follow the order in which onCreate adds the tab items, so a tab position
     * picks its fragment directly.
     */
    private BaseFragment[] tabFragments = {AccidentFragment.newInstance(), PreferenceFragment.newInstance(), MineFragment.newInstance()};

    MainViewModel viewModel;
    /**
     * Set only after the user accepts the update, which is why the download observer and
     * onDownloadAppEvent both check it for null and for showing.
     */
    DownloadProgressDialog progressDialog;

    /**
     * NEW_TASK together with CLEAR_TASK starts this activity as the root of a fresh task, removing
     * activities already in that task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Fragments are hidden rather than replaced, so each keeps its state across tab switches, and
     * the simple class name is used as the tag on first add.
     */
    private void switchFragment(BaseFragment target) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if (this.currentFragment != null) {
            transaction.hide(this.currentFragment);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.container, target, target.getClass().getSimpleName());
        }
        transaction.commit();
        this.currentFragment = target;
    }

    /** Compares dotted version numbers part by part, so 1.10 is newer than 1.9 and 1.1.1 than 1.1. */
    private static int compareVersion(String version, String other) {
        String[] parts = version.split("\\."), otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            // Missing parts count as zero, so "1.1" and "1.1.0" compare equal, and "2" beats "1.9"
            // at the first part; a non-numeric part makes parseInt throw NumberFormatException.
            int diff = Integer.compare(i < parts.length ? Integer.parseInt(parts[i]) : 0, i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    private void selectTab(int position) {
        switchFragment(this.tabFragments[position]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any returning result closes the activity while write
        // access is still missing.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.fragmentManager = getSupportFragmentManager();
        this.tabBar = findViewById(R.id.bottom_navigation_bar);
        BottomNavigationItem accidentCarNav = new BottomNavigationItem(R.drawable.ic_car_active_nav, getString(R.string.accident_car)).setInactiveIconResource(R.drawable.ic_car_nav);
        BottomNavigationItem preferenceNav = new BottomNavigationItem(R.drawable.ic_preference_active_nav, getString(R.string.preference)).setInactiveIconResource(R.drawable.ic_preference_nav);
        BottomNavigationItem mineNav = new BottomNavigationItem(R.drawable.ic_mine_active_nav, getString(R.string.mine)).setInactiveIconResource(R.drawable.ic_mine_nav);
        // The order of addItem calls fixes the tab positions that index tabFragments, and
        // selectTab(0) below attaches the first fragment to match the initial selection.
        this.tabBar.addItem(accidentCarNav).addItem(preferenceNav).addItem(mineNav).setFirstSelectedPosition(0).initialise();
        this.tabBar.setTabSelectedListener(this);
        selectTab(0);

        // Paired with the unregister in onDestroy, so ProgressEvent reaches onDownloadAppEvent
        // only during this activity's lifetime.
        EventBus.getDefault().register(this);

        // check new version
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        viewModel
                .checkVersion()
                .observe(this, entity -> {
                    // A null result means there is no version information, so no dialog appears.
                    if (entity == null) return;
                    // A missing or empty server version becomes "0", which never exceeds the local
                    // "1.1", so no dialog is shown.
                    String versionNumber = !TextUtils.isEmpty(entity.version_number) ? entity.version_number : "0";
                    // For example, a server value of "1.2" is greater at the second part and shows
                    // the dialog, while "1.1" or "1.0.9" returns here.
                    String localVersionNumber = "1.1";
                    if (!(compareVersion(versionNumber, localVersionNumber) > 0)) return;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this)
                            .setCancelable(false) // 不可取消
                            .setTitle("版本更新提示")
                            .setMessage("检测到有最新版本,是否更新?\n" + entity.change_log)
                            .setPositiveButton("立即更新", (dialog, which) -> {
                                // Whenever the returned LiveData emits a result, the progress
                                // dialog is dismissed if it is still showing.
                                viewModel.download(entity.version_url)
                                        .observe(this, result -> {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        });

                                // The progress dialog is non-cancelable, so it stays up until the
                                // download observer or onDownloadAppEvent dismisses it.
                                progressDialog = new DownloadProgressDialog(this);
                                progressDialog.setCancelable(false);
                                progressDialog.show();

                            });
                    // force update
                    if (!TextUtils.equals(entity.is_force_update, "1")) {
                        builder.setNegativeButton("暂不更新", null);
                    }
                    builder.show();
                });

        // request permission
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // 判断是否提示
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // 提示用户开启权限
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("权限说明");
                builder.setMessage("示例应用需要存储权限用于必要的保存文件");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
                    }
                });

                builder.show();
                // Returning here avoids a second request while the explanation dialog is open; its
                // button issues the same request itself.
                return;
            }
            // Request code 0 ties this request to onRequestPermissionsResult, and write and read
            // storage are asked for together.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here keeps EventBus from delivering progress to a destroyed activity.
        EventBus.getDefault().unregister(this);
        this.tabBar.setTabSelectedListener(null);
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers on the UI thread, so the dialog can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadAppEvent(ProgressEvent event) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Multiplying before dividing gives the percentage, for example 512 of 2048 bytes
            // yields 51200 / 2048 = 25.
            int progress = (int) ((event.bytesRead * 100) / event.contentLength);
            String current = FileSizeFormatter.formatFileSize(event.bytesRead);
            String total = FileSizeFormatter.formatFileSize(event.contentLength);
            progressDialog.setProgress(progress, "正在下载 " + current + "/" + total);
            // Completion is taken from either the done flag or equal byte counts, and the
            // installer then opens auction.apk in the app-specific external downloads directory,
            // so the download must have been saved under that name.
            if (event.done || event.bytesRead == event.contentLength) {
                File dir = AuctionApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(dir, "auction.apk");

                // 安装应用的意图
                Intent intent = new Intent();
                // 执行动作
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // NEW_TASK is required because the installer is started from the application
                // context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 执行的数据类型
                Uri data;
                // From Android 7.0 a file URI shared with another app raises
                // FileUriExposedException, so a FileProvider content URI with temporary grants is
                // used, and its authority must match the provider declared for the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 判读版本是否在7.0以上
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 给目标应用一个临时授权
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    data = FileProvider.getUriForFile(AuctionApplication.getAppContext(), "com.galriria.auction.fileprovider", file); // content://自定义的provider的路径/file/下载后的文件名.apk
                } else {
                    data = Uri.fromFile(file);
                }
                intent.setDataAndType(data, "application/vnd.android.package-archive");

                // 执行的意图
                AuctionApplication.getAppContext().startActivity(intent);
                progressDialog.dismiss();
                // Closing the activity after the installer launches leaves the installer as the
                // visible screen.
                MainActivity.this.finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog appears only for request code 0 when the first entry, write storage, was
        // denied; an empty result array, which occurs when the request is interrupted, is ignored.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // 提示用户开启权限
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("权限申请")
                    .setMessage("我们需要获得必要的权限才能正常使用,请授权")
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            MainActivity.this.finish();
                        }
                    })
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // When no rationale is due any more, as after the user chose not to be
                            // asked again, a new request would be refused silently, so the app
                            // details settings screen opens with request code 11 and
                            // onActivityResult checks the outcome.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                                MainActivity.this.startActivityForResult(intent, 11);
                            } else {
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onTabSelected(int tabPosition) {
        // The position comes straight from the bar and indexes tabFragments.
        selectTab(tabPosition);
    }

    /**
     * Unselect and reselect need no action, since switchFragment already hides the previous
     * fragment.
     */
    @Override
    public void onTabUnselected(int tabPosition) {
    }

    @Override
    public void onTabReselected(int tabPosition) {
    }
}
