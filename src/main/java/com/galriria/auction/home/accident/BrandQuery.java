/*
 * Emits the brand beans from the application's database when subscribed: all of them when id is
 * empty, otherwise the rows whose _id equals id. Its subscribe runs on whatever thread subscribes
 * to it.
 */
package com.galriria.auction.home.accident;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.text.TextUtils;

import com.galriria.auction.AuctionApplication;
import com.galriria.auction.model.db.AuctionSession;
import com.galriria.auction.model.entity.BrandBean;

import java.util.List;

public final class BrandQuery implements ObservableOnSubscribe<List<BrandBean>> {
    final AccidentViewModel viewModel;
    final String id;

    public BrandQuery(AccidentViewModel viewModel, String id) {
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<BrandBean>> emitter) throws Exception {
        AuctionSession session = AuctionApplication.getInstance().database;
        // TextUtils.isEmpty treats both null and "" as no id, so either one loads every brand.
        List<BrandBean> brandBeans = TextUtils.isEmpty(this.id) ? session.loadAll(BrandBean.class) : session.queryRaw(BrandBean.class, " where _id = ?", this.id);
        int count = brandBeans.size();
        for (int i = 0; i < count; i++) {
            // getSub is called on each bean before the list is emitted, and its return value is
            // not used.
            brandBeans.get(i).getSub();
        }
        emitter.onNext(brandBeans);
    }
}
