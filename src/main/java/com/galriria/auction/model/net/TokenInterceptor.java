/*
 * An OkHttp interceptor that reads the token from SpUtil on each request and adds it as a
 * parameter named token. For GET it goes into the URL query; for a form-encoded POST it goes after
 * the existing fields. Other methods, and POST bodies that are not a FormBody, pass through
 * unchanged.
 */
package com.galriria.auction.model.net;

import com.galriria.auction.util.SpUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored token to GET query strings and to form-encoded POST bodies.
 */

public final class TokenInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String method = request.method();
        HttpUrl url;
        FormBody body;
        FormBody.Builder builder;
        switch (method) {
            case "GET":
                // If the URL already has a token parameter, addQueryParameter adds a second one
                // rather than replacing it.
                url = request.url().newBuilder()
                        .addQueryParameter("token", SpUtil.getString("token"))
                        .build();
                request = request.newBuilder().url(url).build();
                break;
            case "POST":
                if (request.body() instanceof FormBody) {
                    builder = new FormBody.Builder();
                    FormBody formBody = (FormBody) request.body();
                    //把原来的参数添加到新的构造器
                    for (int i = 0; i < formBody.size(); i++) {
                        // addEncoded takes the already-encoded name and value, so the copied
                        // fields are not encoded a second time.
                        builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                    }
                    //添加公共参数
                    body = builder.add("token", SpUtil.getString("token")).build();
                    // A FormBody cannot be changed, so the request is rebuilt around the new body
                    // and the old body is not sent.
                    request = request.newBuilder().post(body).build();
                }
                break;
        }
        return chain.proceed(request);
    }
}
