package com.galriria.auction.model.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.galriria.auction.AuctionApplication;
import com.galriria.auction.MainViewModel;
import com.galriria.auction.ServerTestBase;
import com.galriria.auction.event.ProgressEvent;
import com.galriria.auction.model.entity.CarEntity;
import com.galriria.auction.model.entity.VersionEntity;
import com.galriria.auction.model.entity.VipConfigEntity;
import com.galriria.auction.model.net.request.CarService;
import com.galriria.auction.model.net.request.RxTransformers;
import com.galriria.auction.model.net.request.SettingService;
import com.galriria.auction.model.net.request.UserService;
import com.galriria.auction.model.net.response.HttpResponse;
import com.galriria.auction.server.AuctionServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.arch.lifecycle.l;

import io.reactivex.Observable;

import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NetworkTest extends ServerTestBase {

    /** Records what reaches BaseObserver's error hooks. */
    static final class Failures<T> extends BaseObserver<T> {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onNext(T value) {
        }

        @Override
        public void onApiError(int code, String message) {
            super.onApiError(code, message);
            seen.add(code + " " + message);
        }

        @Override
        public void onRequestError(int code, String message) {
            seen.add(code + " " + message);
        }
    }

    public static final class Progress {
        final List<ProgressEvent> events = new ArrayList<>();

        @Subscribe
        public void on(ProgressEvent event) {
            events.add(event);
        }
    }

    private static <T> List<String> failures(Observable<T> observable) {
        Failures<T> observer = new Failures<>();
        observable.subscribe(observer);
        idle();
        return observer.seen;
    }

    @Test
    public void serviceUnwrapsPagesOfCars() {
        login("13800000001");
        List<CarEntity> first = result(CarService.InstanceHolder.getInstance().getCars(1));
        assertEquals(10, first.size());
        assertEquals("奥迪A4L 2018款 40 TFSI", first.get(0).title);
        assertEquals("南京", first.get(0).stop_place);
        assertEquals(2, result(CarService.InstanceHolder.getInstance().getCars(2)).size());
        assertTrue(result(CarService.InstanceHolder.getInstance().getCars(3)).isEmpty());
    }

    @Test
    public void serverCodesReachOnApiErrorAndNoTokenGets4002() {
        login("13800000001");
        assertEquals(List.of("3001 车辆不存在"), failures(CarService.InstanceHolder.getInstance().getCarDetail("999")));
        assertEquals("车辆不存在", ShadowToast.getTextOfLatestToast());

        UserService.InstanceHolder.getInstance().api.loginOut("").blockingFirst();
        assertEquals(List.of("4002 请先登录"), failures(CarService.InstanceHolder.getInstance().getCars(1)));
    }

    @Test
    public void refusedConnectionIs862WithToast() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/app.apk";
        assertEquals(List.of("862 网络连接失败"), failures(SettingService.InstanceHolder.getInstance().settingApi.downloadApk(url)));
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tokenGoesIntoGetQueryAndFormBody() {
        login("13800000002");
        assertEquals("13800000002", result(RxTransformers.transformResponse(
                SettingService.InstanceHolder.getInstance().settingApi.getUserInfo())).mobile);

        HttpResponse toggled = result(RxTransformers.transformHttp(CarService.InstanceHolder.getInstance().carApi.toggleFavorite("2")));
        assertEquals("收藏成功", toggled.msg);
        List<CarEntity> favorites = result(RxTransformers.transformResponse(UserService.InstanceHolder.getInstance().api.getFavoriteList(1)));
        assertEquals("2", favorites.get(0).id);
    }

    @Test
    public void apkDownloadPostsProgressAndIsSaved() throws Exception {
        VersionEntity version = result(RxTransformers.transformResponse(SettingService.InstanceHolder.getInstance().settingApi.checkVersion()));
        Progress progress = new Progress();
        EventBus.getDefault().register(progress);
        l<String> outcome = new MainViewModel().download(version.version_url);
        idle();
        EventBus.getDefault().unregister(progress);

        assertEquals("下载完成", outcome.getValue());
        ProgressEvent last = progress.events.get(progress.events.size() - 1);
        assertTrue(progress.events.size() > 2 && last.d && last.c > 100_000);
        assertEquals(last.c, last.b);
        File apk = new File(AuctionApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "auction.apk");
        byte[] bytes = Files.readAllBytes(apk.toPath());
        assertEquals(last.c, bytes.length);
        assertEquals("PK", new String(bytes, 0, 2, StandardCharsets.US_ASCII));
    }

    @Test
    public void mainStartsTheServerOnItsPort() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        AuctionServer.main(new String[]{String.valueOf(port)});
        try (InputStreamReader reader = new InputStreamReader(new URL("http://127.0.0.1:" + port + "/vip/levels").openStream(), StandardCharsets.UTF_8)) {
            HttpResponse<List<VipConfigEntity>> levels = new Gson().fromJson(reader, new TypeToken<HttpResponse<List<VipConfigEntity>>>() {}.getType());
            assertEquals(1, levels.code);
            assertEquals("白银会员", levels.data.get(0).title);
        } finally {
            AuctionServer.fromMain().stop();
        }
    }
}
