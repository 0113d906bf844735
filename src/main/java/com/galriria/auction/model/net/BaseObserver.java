/*
 * Gives RxJava observers a shared error path. onError sorts each failure by type: an ApiException
 * goes to onApiError, and every other failure goes to onRequestError with a numeric code and
 * message, after which a toast shows that message. Subclasses supply onNext and may override the
 * other hooks, which do nothing here except for onApiError's default handling. isNetworkError lets
 * callers test whether a code came from a connection failure.
 */
package com.galriria.auction.model.net;

import android.net.ParseException;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.model.net.exception.ApiException;
import com.galriria.auction.util.ToastUtil;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Maps request failures to error codes and shows a toast for each of them.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * No-op; the Disposable is not kept, so this class itself offers no way to cancel the stream.
     */
    @Override
    public void onSubscribe(Disposable disposable) {

    }


    @Override
    public void onError(Throwable e) {
        // ApiException is thrown by the code check functions when a response code is not 1. No
        // toast is shown here; onApiError decides what to show.
        if (e instanceof ApiException) {
            onApiError(((ApiException) e).code, e.getMessage());
        } else if (e instanceof UnknownHostException) {
            onRequestError(861, "网络连接失败");
            ToastUtil.showToast("网络连接失败");
            e.printStackTrace();
        } else if (e instanceof ConnectException) {
            onRequestError(862, "网络连接失败");
            ToastUtil.showToast("网络连接失败");
            e.printStackTrace();
        } else if (e instanceof SocketException) {
            onRequestError(863, "网络异常");
            ToastUtil.showToast("网络异常");
            e.printStackTrace();
        } else if (e instanceof SocketTimeoutException) {
            onRequestError(864, "网络连接超时");
            ToastUtil.showToast("网络连接超时");
            e.printStackTrace();
        } else if (e instanceof IOException) {
            onRequestError(865, "网络错误");
            ToastUtil.showToast("网络错误");
            e.printStackTrace();
        } else if ((e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException)) {
            onRequestError(881, "数据解析错误");
            ToastUtil.showToast("数据解析错误");
            e.printStackTrace();
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            onRequestError(httpException.code(), "服务器网络错误");
            ToastUtil.showToast("服务器网络错误");
            e.printStackTrace();
        } else {
            onRequestError(882, "服务器繁忙");
            ToastUtil.showToast("服务器繁忙");
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * 接口错误
     *
     * @param code
     * @param message
     */
    public void onApiError(int code, String message) {
        // Code 4002 opens the login route without a toast; every other API code shows the server
        // message as a toast.
        switch (code) {
            case 4002:
                // not logged in: open the login page
                ARouter.getInstance().build("/auction/user/login")
                        .navigation();
                break;
            default:
                ToastUtil.showToast(message);
                break;
        }
    }

    /**
     * 请求错误
     *
     * @param code
     * @param message
     */
    public void onRequestError(int code, String message) {
    }


    /**
     * 是否网络异常
     *
     * @param code
     * @return
     */
    public static boolean isNetworkError(int code) {
        // True only for the codes onError gives to connection-level failures, 861 through 865;
        // 881, 882 and HTTP statuses give false.
        return code == 861 || code == 862 || code == 863 || code == 864 || code == 865;
    }
}
