/*
 * Emits city beans from the application's database when subscribed: every city when id is null or
 * empty, otherwise the rows whose _id equals id. getSub is called on each bean first, on the
 * subscribing thread.
 */
package com.galriria.auction.home.accident;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.text.TextUtils;

import com.galriria.auction.AuctionApplication;
import com.galriria.auction.model.db.AuctionSession;
import com.galriria.auction.model.entity.CityBean;

import java.util.List;

public final class CityQuery implements ObservableOnSubscribe<List<CityBean>> {
    final AccidentViewModel viewModel;
    final String id;

    public CityQuery(AccidentViewModel viewModel, String id) {
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<CityBean>> emitter) throws Exception {
        AuctionSession session = AuctionApplication.getInstance().database;
        // The id is bound as a query argument rather than joined into the where text.
        List<CityBean> cityBeans = TextUtils.isEmpty(this.id) ? session.loadAll(CityBean.class) : session.queryRaw(CityBean.class, " where _id = ?", this.id);
        int count = cityBeans.size();
        for (int i = 0; i < count; i++) {
            cityBeans.get(i).getSub();
        }
        emitter.onNext(cityBeans);
    }
}
