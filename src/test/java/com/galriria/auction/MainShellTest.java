/*
 * Drives the app end to end under Robolectric against the in-process auction server. It covers the
 * splash delay, tab switching, the version check and filter-config refresh, the update download
 * and install, the storage-permission dialogs and every router path. Its static helpers are public
 * or package-visible so other tests reuse them, as AppRun does. Server state is changed only
 * through reflection in setVersion and get, and the base class resets it and the preferences
 * before each test.
 */
package com.galriria.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$auction;
import com.galriria.auction.dialog.DownloadProgressDialog;
import com.galriria.auction.event.ProgressEvent;
import com.galriria.auction.home.accident.selected.SelectedConfigActivity;
import com.galriria.auction.util.SpUtil;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class MainShellTest extends ServerTestBase {
    public static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The main screen as the splash's route opens it, with the storage permission granted. */
    public static MainActivity startMain() {
        // Granted before the activity is built, so no permission dialog or request appears while
        // it starts.
        shadowOf(app()).grantPermissions(WRITE, READ);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Clicks the first view under root that shows this text. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    /**
     * Searches depth-first in child order and returns the first TextView (subclasses such as
     * buttons included) whose text has exactly these characters; returns null when none matches.
     */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static AlertDialog dialog(String title) {
        // getShownDialogs keeps dialogs that were later dismissed, so only those still showing
        // count. The first match with this exact title wins, and null means none is open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && title.contentEquals(shadowOf((AlertDialog) dialog).getTitle())) return (AlertDialog) dialog;
        }
        return null;
    }

    /** Presses a dialog's button; the dialog hands the click on through the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /**
     * Takes the next activity start from Robolectric's queue, so each call returns a different
     * intent; returns null once the queue is empty.
     */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Changes one string field of the server's version record through reflection. The base class
     * resets the server before each test, so the change lasts for one test only.
     */
    private static void setVersion(String field, String value) throws Exception {
        Object state = get(server, "state");
        Object version = get(state, "version");
        Field f = version.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(version, value);
    }

    private static Object get(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void launchOpensMainAfterTwoSeconds() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        assertEquals(LaunchActivity.class.getName(), app().getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Back during the splash must not close it: 1900 ms later it is still open and nothing has
        // started.
        launch.onBackPressed();
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertFalse(launch.isFinishing());
        assertNull(nextStarted());
        // 100 ms more brings the total to 2000 ms, when the main screen starts and the splash
        // finishes.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void mainShowsAccidentCarsThenSwitchesTabs() {
        MainActivity main = startMain();
        Fragment accident = tab(main, "AccidentFragment");
        assertFalse(accident.isHidden());
        RecyclerView cars = accident.getView().findViewById(R.id.car_rv);
        // The accident list shows ten cars from the server's seed, this model among them.
        assertEquals(10, cars.getAdapter().getItemCount());
        assertNotNull(find(cars, "奥迪A4L 2018款 40 TFSI"));

        View bar = main.findViewById(R.id.bottom_navigation_bar);
        // Bottom-bar items are found by their labels; the selected item's tab is shown and the
        // others are hidden.
        click(bar, "偏好");
        assertTrue(accident.isHidden());
        assertFalse(tab(main, "PreferenceFragment").isHidden());
        assertTrue(find(bar, "偏好").isSelected());
        click(bar, "我的");
        assertTrue(tab(main, "PreferenceFragment").isHidden());
        assertFalse(tab(main, "MineFragment").isHidden());
        assertFalse(find(bar, "偏好").isSelected());
    }

    @Test
    public void versionCheckOffersUpdateAndRefreshesFilterConfig() {
        startMain();
        AlertDialog update = dialog("版本更新提示");
        // The newer, unforced server version opens the update dialog with its negative button
        // visible.
        assertEquals("检测到有最新版本,是否更新?\n修复已知问题", shadowOf(update).getMessage().toString());
        assertEquals(View.VISIBLE, update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // The filter-configuration version from the server is stored as the float 1.0 and compared
        // with zero tolerance.
        assertEquals(1.0f, SpUtil.preferences.getFloat("filterConfVersion", 0), 0);

        // Opened after startup, the picker lists a brand from the refreshed configuration.
        SelectedConfigActivity picker = Robolectric.buildActivity(SelectedConfigActivity.class).setup().get();
        idle();
        assertNotNull(find(picker.findViewById(R.id.config_rv), "奥迪"));
    }

    @Test
    public void forcedUpdateCannotBePutOffAndSameVersionAsksNothing() throws Exception {
        // A forced update hides the negative button (GONE), so the dialog cannot be put off.
        setVersion("is_force_update", "1");
        startMain();
        assertEquals(View.GONE, dialog("版本更新提示").getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog("版本更新提示").dismiss();

        setVersion("version_number", "1.1");
        startMain();
        assertNull(dialog("版本更新提示"));

        // versions compare part by part; a missing filter version reads as 0
        Field config = get(server, "state").getClass().getDeclaredField("config_version");
        config.setAccessible(true);
        // Clearing config_version makes the server send no filter version at all, and startup must
        // still complete.
        config.set(get(server, "state"), null);
        // Each of these versions must open the dialog, since dismiss() on a null lookup fails the
        // test. 1.10 beats 1.1 because its second part, 10, is above 1, and 1.1.1 beats 1.1
        // through its third part.
        for (String newer : new String[]{"1.10", "1.1.1"}) {
            setVersion("version_number", newer);
            startMain();
            dialog("版本更新提示").dismiss();
        }
    }

    /** Counts the progress events the download posts. */
    public static final class ProgressProbe {
        static int events;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ProgressEvent event) {
            events++;
        }
    }

    static File apk() {
        return new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "auction.apk");
    }

    @Test
    public void updateDownloadsWithProgressAndInstalls() throws Exception {
        MainActivity main = startMain();
        ProgressProbe.events = 0;
        EventBus.getDefault().register(new ProgressProbe());
        ExecutorService io = Executors.newSingleThreadExecutor();
        // A single-thread executor replaces the calling-thread io scheduler, so the download runs
        // off the main thread as it does in the app.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        press(dialog("版本更新提示"), AlertDialog.BUTTON_POSITIVE);
        // shutdown still runs the submitted download; awaitTermination then waits up to 10 seconds
        // for it to end.
        io.shutdown();
        assertTrue(io.awaitTermination(10, TimeUnit.SECONDS));
        idle();
        DownloadProgressDialog progress = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof DownloadProgressDialog) progress = (DownloadProgressDialog) shown;
        }

        byte[] served;
        try (InputStream in = new URL(server.baseUrl() + "app/download/auction-1.2.apk").openStream()) {
            served = in.readAllBytes();
        }
        assertTrue(ProgressProbe.events > 2);
        assertEquals(100, progress.progressBar.getProgress());
        // The final progress reads 100, and the size text shows the full 200 KB received out of
        // 200 KB.
        assertEquals("正在下载 200KB/200KB", progress.infoView.getText().toString());
        assertFalse(progress.isShowing());

        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through the app's FileProvider authority as a content URI, with read
        // permission granted to the receiving app.
        assertEquals(FileProvider.getUriForFile(app(), "com.galriria.auction.fileprovider", apk()), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = app().getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(served, in.readAllBytes());
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void apkIsSavedOffTheMainThreadAndAFailedSaveIsReported() throws Exception {
        MainActivity main = startMain();
        String url = server.baseUrl() + "app/download/auction-1.2.apk";
        ExecutorService io = Executors.newSingleThreadExecutor();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        // The result is posted to the main looper, so saved is read only after the executor ends
        // and idle() runs.
        android.arch.lifecycle.MutableLiveData<String> saved = main.viewModel.download(url);
        io.shutdown();
        assertTrue(io.awaitTermination(10, TimeUnit.SECONDS));
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(in.readAllBytes().length, apk().length());
        }
        idle();
        assertEquals("下载完成", saved.getValue());

        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Replaces the file with a non-empty directory of the same name. The path cannot be opened
        // as a file for writing, and File.delete() cannot remove it either, so the save must fail.
        assertTrue(apk().delete() && apk().mkdir() && new File(apk(), "left").createNewFile());
        saved = main.viewModel.download(url);
        idle();
        assertEquals("下载失败", saved.getValue());
    }

    @Test
    public void storagePermissionExplainedThenAskedAgainOnRefusal() {
        // When a rationale is required, the app explains first: the '权限说明' dialog opens, and no
        // request is made until it is confirmed.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(shadowOf(main).getLastRequestedPermission());
        press(dialog("权限说明"), AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE, READ}, first.requestedPermissions);

        // -1 is PERMISSION_DENIED for both permissions. The refusal opens the '权限申请' dialog, and
        // its positive button asks again with request code 0.
        main.onRequestPermissionsResult(0, new String[]{WRITE, READ}, new int[]{-1, -1});
        press(dialog("权限申请"), AlertDialog.BUTTON_POSITIVE);
        assertNotSame(first, shadowOf(main).getLastRequestedPermission());
        assertEquals(0, shadowOf(main).getLastRequestedPermission().requestCode);

        main.onRequestPermissionsResult(0, new String[]{WRITE, READ}, new int[]{-1, -1});
        press(dialog("权限申请"), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void storagePermissionRefusedOpensSettingsAndClosesIfStillMissing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(0, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(0, new String[]{WRITE, READ}, new int[]{-1, -1});
        press(dialog("权限申请"), AlertDialog.BUTTON_POSITIVE);

        // Here the positive button opens the app's own details page in system settings for a
        // result, instead of asking again.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals("package:com.galriria.auction", settings.intent.getData().toString());
        assertFalse(main.isFinishing());
        // Coming back from settings with the permission still not granted closes the main screen.
        shadowOf(main).receiveResult(settings.intent, 0, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void everyRouteOpensItsActivityWithItsExtras() {
        Map<String, RouteMeta> routes = new HashMap<>();
        // The router's generated group class fills the map with every path of the auction group,
        // keyed by path.
        new ARouter$$Group$$auction().loadInto(routes);
        assertEquals(19, routes.size());
        for (Map.Entry<String, RouteMeta> route : routes.entrySet()) {
            // Logged in again for each route, as seed user 13800000001, so every navigation starts
            // with a stored session.
            login("13800000001");
            ARouter.getInstance().build(route.getKey()).withString("id", "1").withString("url", "about:blank")
                    .withString("type", "3").withString("title", "修改密码").withInt("state", 1).withInt("from", 0)
                    .navigation();
            Intent intent = nextStarted();
            assertEquals(route.getKey(), route.getValue().getDestination().getName(), intent.getComponent().getClassName());
            assertEquals("1", intent.getStringExtra("id"));
            assertEquals(1, intent.getIntExtra("state", -1));
            // Each destination is also started with that intent, so one that fails on these extras
            // fails the test.
            Robolectric.buildActivity(route.getValue().getDestination().asSubclass(android.app.Activity.class), intent).setup();
            idle();
            while (nextStarted() != null) ;
        }
    }

    @Test
    public void aboutRouteShowsItsUrl() {
        ARouter.getInstance().build("/auction/user/about").withString("url", server.baseUrl() + "about").navigation();
        ShowWebActivity web = Robolectric.buildActivity(ShowWebActivity.class, nextStarted()).setup().get();
        assertEquals(server.baseUrl() + "about", shadowOf((WebView) web.findViewById(R.id.content_wv)).getLastLoadedUrl());
    }
}
