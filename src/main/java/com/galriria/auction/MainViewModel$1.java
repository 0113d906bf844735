package com.galriria.auction;

import android.arch.lifecycle.MutableLiveData;
import android.content.SharedPreferences;

import com.galriria.auction.model.entity.VersionEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.SettingService;
import com.galriria.auction.util.SpUtil;

/**
 * Observer for the version check; refreshes the local filter configuration when the server version
 * is higher.
 */
final class MainViewModel$1 extends BaseObserver {
    final MainViewModel mainViewModel;
    final MutableLiveData liveData;

    MainViewModel$1(MainViewModel mainViewModel1, MutableLiveData liveData1) {
        mainViewModel = mainViewModel1;
        liveData = liveData1;
    }

    @Override
    public final void onNext(Object o) {
        VersionEntity versionEntity = (VersionEntity) o;
        float f;
        try {
            // A missing or non-numeric version falls back to 0, which never exceeds the stored
            // default of 0, so no refresh happens.
            f = Float.parseFloat(versionEntity.filterConfVersion);
        } catch (NumberFormatException | NullPointerException numberformatexception) {
            numberformatexception.printStackTrace();
            f = 0.0F;
        }
        if (f > SpUtil.preferences.getFloat("filterConfVersion", 0.0F)) {
            // newer filter configuration on the server: fetch it and store it in the database
            final float version = f;
            SettingService.applySchedulers(SettingService.InstanceHolder.getInstance().settingApi.getCarConfig())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .doOnNext(new MainViewModel$3(mainViewModel))
                    // The new version is stored once the configuration is stored, so a failed
                    // fetch is tried again at the next check.
                    .doOnNext(config -> {
                        SharedPreferences.Editor editor = SpUtil.preferences.edit();
                        editor.putFloat("filterConfVersion", version);
                        editor.commit();
                    })
                    .subscribe(new MainViewModel$2(mainViewModel));
        }
        // Always posted, whether or not a refresh was triggered.
        liveData.setValue(versionEntity);
    }


}
