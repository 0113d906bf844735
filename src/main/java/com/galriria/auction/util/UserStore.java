/*
 * Keeps the logged-in user through SpUtil: the entity is stored as Gson JSON under user_data, and
 * phone, token, user id and level are stored as separate strings. Login status depends only on
 * token and user_id.
 */
package com.galriria.auction.util;

import android.text.TextUtils;

import com.galriria.auction.model.entity.UserEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class UserStore {

    // 保存用户数据
    public static void saveUser(UserEntity user) {
        String json = new Gson().toJson(user);
        SpUtil.putString("user_data", json);
    }

    // 保存用户会话
    public static void saveUserSession(UserEntity user, String phone, String token, String userId, String level) {
        // The entity is saved first, then each session string, and each write commits on its own.
        saveUser(user);
        SpUtil.putString("phone", phone);
        SpUtil.putString("token", token);
        SpUtil.putString("user_id", userId);
        SpUtil.putString("user_level", level);
    }

    // 判断是否登录 token 与 user_id 都不为空
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(SpUtil.getString("token"))
                && !TextUtils.isEmpty(SpUtil.getString("user_id"));
    }

    public static UserEntity getUser() {
        String json = SpUtil.getString("user_data");
        // With nothing saved, the JSON is an empty string and Gson returns null, which is why
        // callers such as RefundActivity check for null.
        return new Gson().fromJson(json, new TypeToken<UserEntity>(){}.getType());
    }
}
