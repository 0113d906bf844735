/*
 * Handles the server's version reply by comparing its filter configuration version with the one
 * stored in shared preferences. When the server's value is higher, it starts a download that saves
 * the configuration to the database and then records the new version. The reply is posted to the
 * live data right away, without waiting for that download.
 */
package com.galriria.auction;

import android.arch.lifecycle.MutableLiveData;
import android.content.SharedPreferences;

import com.galriria.auction.model.entity.VersionEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.SettingService;
import com.galriria.auction.util.SpUtil;

final class VersionCheckObserver extends BaseObserver {
    final MainViewModel mainViewModel;
    final MutableLiveData liveData;

    VersionCheckObserver(MainViewModel mainViewModel, MutableLiveData liveData) {
        this.mainViewModel = mainViewModel;
        this.liveData = liveData;
    }

    @Override
    public final void onNext(Object value) {
        VersionEntity versionEntity = (VersionEntity) value;
        float serverVersion;
        try {
            // A missing or non-numeric version counts as 0.0, which is not greater than the stored
            // default 0.0, so no download starts; e.g. "1.2" against a stored 1.0 starts one.
            serverVersion = Float.parseFloat(versionEntity.filterConfVersion);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            serverVersion = 0.0F;
        }
        if (serverVersion > SpUtil.preferences.getFloat("filterConfVersion", 0.0F)) {
            // newer filter configuration on the server: fetch it and store it in the database
            final float version = serverVersion;
            SettingService.applySchedulers(SettingService.InstanceHolder.getInstance().settingApi.getCarConfig())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .doOnNext(new CarConfigSaver(mainViewModel))
                    // The new version is stored once the configuration is stored, so a failed
                    // fetch is tried again at the next check.
                    .doOnNext(config -> {
                        SharedPreferences.Editor editor = SpUtil.preferences.edit();
                        editor.putFloat("filterConfVersion", version);
                        // commit writes synchronously; this is acceptable because the step runs on
                        // the io scheduler set by observeOn above.
                        editor.commit();
                    })
                    .subscribe(new CarConfigObserver(mainViewModel));
        }
        liveData.setValue(versionEntity);
    }


}
