/*
 * Builds one shared Retrofit instance when the class loads, over an OkHttp client with two
 * interceptors, a Gson converter and RxJava 2 call adapters; create hands out service interfaces
 * from it. The token interceptor is added before the progress interceptor, so it sees each request
 * first. The progress interceptor wraps the body of responses from methods marked @Streaming so
 * that reading the body reports progress; other responses pass through unchanged.
 */
package com.galriria.auction.model.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Streaming;

/**
 * The one Retrofit client of the app. The server's address is the system property
 * "auction.baseUrl", read once when the client is first used.
 */
public final class ApiClient {
    /**
     * A value set after class initialization has no effect; the default applies when the property
     * is unset.
     */
    public static final String BASE_URL = System.getProperty("auction.baseUrl", "https://api.auction.example/v1/");

    private static final ApiClient instance = new ApiClient();

    private final Retrofit retrofit;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new ProgressInterceptor())
                .build();
        // Retrofit requires the base URL to end in a slash so the relative paths of the API
        // interfaces resolve under it.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static ApiClient getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /** Streamed downloads report their progress through ProgressResponseBody. */
    private static final class ProgressInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            // Retrofit tags each request with the Invocation of the interface method that made it;
            // a missing tag means the call did not come through Retrofit.
            Invocation invocation = chain.request().tag(Invocation.class);
            if (invocation == null || !invocation.method().isAnnotationPresent(Streaming.class)) {
                return response;
            }
            // The wrapper gets the request URL so its progress can be matched to that download.
            return response.newBuilder()
                    .body(new ProgressResponseBody(response.body(), chain.request().url()))
                    .build();
        }
    }
}
