/*
 * Drives the network services against the test server and records what reaches the observer's
 * error hooks. Server-side codes arrive through onApiError and a refused connection through
 * onRequestError, and each case is checked together with the toast it leaves. The last test checks
 * that a logged-in session's token is accepted both on a GET and on a form post.
 */
package com.galriria.auction.model.net;

import static org.junit.Assert.assertEquals;

import com.galriria.auction.ServerTestBase;
import com.galriria.auction.model.entity.CarEntity;
import com.galriria.auction.model.net.request.CarService;
import com.galriria.auction.model.net.request.RxTransformers;
import com.galriria.auction.model.net.request.SettingService;
import com.galriria.auction.model.net.request.UserService;
import com.galriria.auction.model.net.response.HttpResponse;

import io.reactivex.Observable;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NetworkTest extends ServerTestBase {

    /** Records what reaches BaseObserver's error hooks. */
    static final class Failures<T> extends BaseObserver<T> {
        /**
         * Each failure is stored as its code and message joined by a space, in the order received.
         */
        final List<String> seen = new ArrayList<>();

        @Override
        public void onNext(T value) {
        }

        @Override
        public void onApiError(int code, String message) {
            // Keeps BaseObserver's own handling of API errors before recording.
            super.onApiError(code, message);
            seen.add(code + " " + message);
        }

        @Override
        public void onRequestError(int code, String message) {
            seen.add(code + " " + message);
        }
    }

    /**
     * Subscribes, then idles so the asynchronous response is delivered before the list is read; an
     * empty list means no error hook ran.
     */
    private static <T> List<String> failures(Observable<T> observable) {
        Failures<T> observer = new Failures<>();
        observable.subscribe(observer);
        idle();
        return observer.seen;
    }

    @Test
    public void serverCodesReachOnApiErrorAndNoTokenGets4002() {
        login("13800000001");
        assertEquals(List.of("3001 车辆不存在"), failures(CarService.InstanceHolder.getInstance().getCarDetail("999")));
        assertEquals("车辆不存在", ShadowToast.getTextOfLatestToast());

        // Ends the session on the server, so the next request carries no valid token and is
        // refused with 4002.
        UserService.InstanceHolder.getInstance().api.loginOut("").blockingFirst();
        assertEquals(List.of("4002 请先登录"), failures(CarService.InstanceHolder.getInstance().getCars(1)));
    }

    @Test
    public void refusedConnectionIs862WithToast() throws Exception {
        int port;
        // Port 0 lets the system pick a free loopback port, and closing the socket at once leaves
        // nothing listening there, so the download is refused.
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

        // transformHttp keeps the whole HttpResponse so its msg can be read, while
        // transformResponse hands back only the data.
        HttpResponse toggled = result(RxTransformers.transformHttp(CarService.InstanceHolder.getInstance().carApi.toggleFavorite("2")));
        assertEquals("收藏成功", toggled.msg);
        List<CarEntity> favorites = result(RxTransformers.transformResponse(UserService.InstanceHolder.getInstance().api.getFavoriteList(1)));
        assertEquals("2", favorites.get(0).id);
    }
}
