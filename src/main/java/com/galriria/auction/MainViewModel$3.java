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
import com.galriria.auction.model.entity.CategoryBean;
import com.galriria.auction.model.entity.CityBean;
import com.galriria.auction.model.entity.CitySubBean;
import com.galriria.auction.model.entity.YearBean;

import java.util.List;

/**
 * Writes the fetched car configuration into the local database; runs in doOnNext on the background
 * scheduler chosen before it.
 */
final class MainViewModel$3
    implements Consumer
{

    final MainViewModel mainViewModel;

    MainViewModel$3(MainViewModel mainviewmodel)
    {
        mainViewModel = mainviewmodel;
    }

    public final void accept(Object obj)
        throws Exception
    {
        CarConfigEntity.DataBean data = ((CarConfigEntity) obj).data;
        AuctionSession auctionsession = AuctionApplication.getInstance().database;
        BrandBeanDao brandbeandao = auctionsession.brandBeanDao;
        BrandSubBeanDao brandsubbeandao = auctionsession.brandSubBeanDao;
        CityBeanDao citybeandao = auctionsession.cityBeanDao;
        CitySubBeanDao citysubbeandao = auctionsession.citySubBeanDao;
        List<BrandBean> brand = data.brand;
        // Null or empty lists are skipped instead of failing.
        if (brand != null && !brand.isEmpty())
        {
            for (BrandBean brandbean : brand)
            {
                brandbeandao.insertOrReplace(brandbean);
                if (brandbean.sub != null && !brandbean.sub.isEmpty())
                {
                    for (BrandSubBean brandsubbean : brandbean.sub)
                    {
                        // Each child row is linked to its parent's id before insert; e.g. a brand
                        // with id 7 gives every sub entry brand_id 7.
                        brandsubbean.setBrand_id(brandbean.getId());
                        brandsubbeandao.insertOrReplace(brandsubbean);
                    }
                }
            }
        }
        List<CityBean> city = data.city;
        if (city != null && !city.isEmpty())
        {
            for (CityBean citybean : city)
            {
                citybeandao.insertOrReplace(citybean);
                if (citybean.sub != null && !citybean.sub.isEmpty())
                {
                    for (CitySubBean citysubbean : citybean.sub)
                    {
                        citysubbean.setCity_id(citybean.getId());
                        citysubbeandao.insertOrReplace(citysubbean);
                    }
                }
            }
        }
        List<CategoryBean> category = data.category;
        // Categories and years are passed straight through with no null or empty check, unlike
        // brand and city.
        auctionsession.categoryBeanDao.insertOrReplaceInTx(category);
        List<YearBean> year = data.year;
        auctionsession.yearBeanDao.insertOrReplaceInTx(year);
    }
}
