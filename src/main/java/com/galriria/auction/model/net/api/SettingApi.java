/*
 * Retrofit endpoints for the settings screens, each returning an RxJava Observable that sends its
 * request only when subscribed.
 */
package com.galriria.auction.model.net.api;

import com.galriria.auction.model.entity.CarConfigEntity;
import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.model.entity.VersionEntity;
import com.galriria.auction.model.net.response.HttpResponse;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * User profile, version check, filter configuration and the APK download.
 */
public interface SettingApi {

    @GET("user/info")
    Observable<HttpResponse<UserEntity>> getUserInfo();

    /**
     * Form-encoded post of four profile fields; the answer's data is decoded as a UserEntity.
     */
    @FormUrlEncoded
    @POST("user/update_info")
    Observable<HttpResponse<UserEntity>> updateUserInfo(@Field("name") String nickname, @Field("weixin") String wx, @Field("real_name") String name, @Field("id_card") String idCard);

    @GET("app/version")
    Observable<HttpResponse<VersionEntity>> checkVersion();

    /** The answer is the envelope itself, with the configuration's version beside its data. */
    @GET("app/car_config")
    Observable<CarConfigEntity> getCarConfig();

    @Streaming
    @GET
    Observable<ResponseBody> downloadApk(@Url String url);
}
