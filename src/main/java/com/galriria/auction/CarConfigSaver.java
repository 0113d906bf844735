/*
 * Writes a downloaded car configuration into the local database; VersionCheckObserver runs it in
 * doOnNext on the io scheduler. Brands and cities are stored one at a time, each followed by its
 * sub entries, which are first linked to their parent by copying the parent's id. Categories and
 * years are then stored in one batch call each. An exception thrown in accept propagates out of
 * the consumer, and RxJava's doOnNext turns it into an error for the downstream observer.
 */
package com.galriria.auction;

import io.reactivex.functions.Consumer;

import com.galriria.auction.model.db.AuctionSession;
import com.galriria.auction.model.db.BrandBeanDao;
import com.galriria.auction.model.db.BrandSubBeanDao;
import com.galriria.auction.model.db.CityBeanDao;
import com.galriria.auction.model.db.CitySubBeanDao;
import com.galriria.auction.model.entity.BrandBean;
import com.galriria.auction.model.entity.BrandSubBean;
import com.galriria.auction.model.entity.CarConfigEntity;
import com.galriria.auction.model.entity.CityBean;
import com.galriria.auction.model.entity.CitySubBean;

import java.util.List;

final class CarConfigSaver
    implements Consumer
{

    final MainViewModel mainViewModel;

    CarConfigSaver(MainViewModel mainViewModel)
    {
        this.mainViewModel = mainViewModel;
    }

    public final void accept(Object config)
        throws Exception
    {
        // The cast assumes the stream emits CarConfigEntity; any other type throws
        // ClassCastException, and a null data makes the reads below throw.
        CarConfigEntity.DataBean data = ((CarConfigEntity) config).data;
        AuctionSession session = AuctionApplication.getInstance().database;
        BrandBeanDao brandBeanDao = session.brandBeanDao;
        BrandSubBeanDao brandSubBeanDao = session.brandSubBeanDao;
        CityBeanDao cityBeanDao = session.cityBeanDao;
        CitySubBeanDao citySubBeanDao = session.citySubBeanDao;
        List<BrandBean> brand = data.brand;
        // A null or empty brand list skips both brand tables without error; cities are still
        // stored.
        if (brand != null && !brand.isEmpty())
        {
            for (BrandBean brandBean : brand)
            {
                brandBeanDao.insertOrReplace(brandBean);
                if (brandBean.sub != null && !brandBean.sub.isEmpty())
                {
                    for (BrandSubBean brandSubBean : brandBean.sub)
                    {
                        // The parent id is set on each child before its insert, so every stored
                        // sub row points at the brand written just before it.
                        brandSubBean.setBrand_id(brandBean.getId());
                        brandSubBeanDao.insertOrReplace(brandSubBean);
                    }
                }
            }
        }
        List<CityBean> city = data.city;
        if (city != null && !city.isEmpty())
        {
            for (CityBean cityBean : city)
            {
                cityBeanDao.insertOrReplace(cityBean);
                if (cityBean.sub != null && !cityBean.sub.isEmpty())
                {
                    for (CitySubBean citySubBean : cityBean.sub)
                    {
                        // Same linking as for brands: each city's sub entries get that city's id
                        // before they are written.
                        citySubBean.setCity_id(cityBean.getId());
                        citySubBeanDao.insertOrReplace(citySubBean);
                    }
                }
            }
        }
        // Categories and years have no children and go in one call each, passed as received,
        // without the null or empty checks used for brands and cities.
        session.categoryBeanDao.insertOrReplaceInTx(data.category);
        session.yearBeanDao.insertOrReplaceInTx(data.year);
    }
}
