package com.galriria.auction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.model.net.ApiClient;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.UserService;
import com.galriria.auction.server.AuctionServer;
import com.galriria.auction.util.SpUtil;
import com.galriria.auction.util.UserStore;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of every test against the stand-in server: extend it (it runs under Robolectric). The server
 * starts once per sandbox (once per JVM here) on a free port of 127.0.0.1, and auction.baseUrl
 * points at it before ApiClient loads (so no test may touch ApiClient before this base has run).
 * Before each test the server is back at its seed (stubs/com/galriria/auction/server/seed.json),
 * the app's SharedPreferences session is empty and Rx's io scheduler runs on the calling thread.
 * idle() delivers main-thread results (AndroidSchedulers.mainThread, LiveData posts); login(mobile)
 * stores a seed user's session (seed users 13800000001 verified VIP, ...02 verified, ...03 neither,
 * password 123456); result(observable) is the first value an app observable delivers;
 * answerLate(request, then) lets request's answer arrive after then's; server.smsCode(mobile, type)
 * reads the code the server printed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /**
     * Started once and then shared by every test in the JVM; tests never get a fresh server, only
     * reset() back to the seed.
     */
    protected static AuctionServer server;

    @Before
    public final void startServer() throws Exception {
        // Only the first test gets here. Later tests reuse the server and the baseUrl property
        // already set.
        if (server == null) {
            // Started from a daemon thread, so the server's threads do not keep the test JVM alive.
            AuctionServer[] started = new AuctionServer[1];
            Thread starter = new Thread(() -> {
                try {
                    started[0] = AuctionServer.start(0);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            });
            starter.setDaemon(true);
            starter.start();
            // join() waits for start(0) to return, so started[0] holds the running server when it
            // is read.
            starter.join();
            server = started[0];
            System.setProperty("auction.baseUrl", server.baseUrl());
        }
        // ApiClient.BASE_URL is read once, when the class loads. If a test touched ApiClient
        // before the property was set, every request would go elsewhere.
        assertEquals("ApiClient loaded before the server started", server.baseUrl(), ApiClient.BASE_URL);
        server.reset();
        // commit() writes synchronously, so the cleared session is in place before the test reads
        // it.
        SpUtil.preferences.edit().clear().commit();
        // Runs io work inline, so a request's network call finishes inside subscribe().
        // Main-thread delivery still waits for idle().
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public final void resetRx() {
        // Drops any scheduler handler a test left behind, such as a held TestScheduler.
        RxJavaPlugins.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends request with its answer held, runs then (a refresh, say), and only then lets the held
     * answer arrive, as a slow network would.
     */
    protected static void answerLate(Runnable request, Runnable then) {
        TestScheduler held = new TestScheduler();
        // Work subscribed on io now queues on held and does not run until triggerActions().
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> held);
        request.run();
        // Back to inline, so then's requests answer at once, ahead of the held one.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        then.run();
        // Only now does the held request reach the server; idle() then delivers its result last.
        held.triggerActions();
        idle();
    }

    protected static UserEntity login(String mobile) {
        UserEntity user = UserService.InstanceHolder.getInstance().api.login(mobile, "123456").blockingFirst().data;
        // Stores the session the app reads on later requests.
        UserStore.saveUserSession(user, user.mobile, user.token, user.id, user.level);
        return user;
    }

    protected static <T> T result(Observable<T> observable) {
        List<T> values = new ArrayList<>();
        observable.subscribe(new BaseObserver<T>() {
            @Override
            public void onNext(T value) {
                values.add(value);
            }
        });
        // The value arrives on the main thread, so nothing is collected before idle().
        idle();
        // null when the observable delivered nothing, as when the request failed.
        return values.isEmpty() ? null : values.get(0);
    }
}
