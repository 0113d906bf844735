/*
 * Holds one SettingApi proxy from the shared ApiClient, created on first access to the nested
 * holder; it adds no wrapped calls, so callers use settingApi directly.
 */
package com.galriria.auction.model.net.request;

import com.galriria.auction.model.net.ApiClient;
import com.galriria.auction.model.net.api.SettingApi;

public final class SettingService extends RxTransformers {
    public SettingApi settingApi;

    private SettingService() {
        settingApi = ApiClient.getInstance().create(SettingApi.class);
    }

    public static final class InstanceHolder {
        private static final SettingService instance = new SettingService();

        public static SettingService getInstance() {
            return instance;
        }
    }
}
