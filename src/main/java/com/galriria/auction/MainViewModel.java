package com.galriria.auction;

import android.arch.lifecycle.MutableLiveData;

import com.galriria.auction.base.BaseViewModel;
import com.galriria.auction.model.entity.VersionEntity;
import com.galriria.auction.model.net.BaseObserver;
import com.galriria.auction.model.net.request.SettingService;
import com.galriria.auction.util.ApkSaver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads an APK off the main thread, saves it through ApkSaver, and reports the outcome as a
 * status string on the returned live data.
 */
public class MainViewModel extends BaseViewModel {
    /**
     * Asks the server for its newest version; VersionCheckObserver refreshes the filter configuration
     * when needed and then sets the version on the returned live data.
     */
    public final MutableLiveData<VersionEntity> checkVersion() {
        final MutableLiveData<VersionEntity> liveData = new MutableLiveData<>();
        SettingService.transformResponse(SettingService.InstanceHolder.getInstance().settingApi.checkVersion())
                .subscribe(new VersionCheckObserver(this, liveData));
        return liveData;
    }

    public final MutableLiveData<String> download(String downloadUrl) {
        final MutableLiveData<String> liveData = new MutableLiveData<>();
        // The request and the save step in map run on a background scheduler, so the file is
        // written there; only the outcome is handed to the main thread.
        SettingService.InstanceHolder.getInstance().settingApi.downloadApk(downloadUrl)
                .subscribeOn(Schedulers.io())
                .map(ApkSaver::saveApk)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Error path still posts a message so observers always receive exactly one
                        // result.
                        liveData.setValue("\u4e0b\u8f7d\u5931\u8d25");
                    }

                    @Override
                    public void onNext(Object file) {
                        liveData.setValue("\u4e0b\u8f7d\u5b8c\u6210");
                    }
                })
        ;
        return liveData;
    }
}
