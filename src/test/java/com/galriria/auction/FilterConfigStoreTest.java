/*
 * Feeds a small car-filter configuration through CarConfigSaver twice, then reads the stored
 * brands, cities, categories and years back from the app's database.
 */
package com.galriria.auction;

import static org.junit.Assert.assertEquals;

import com.galriria.auction.model.db.AuctionSession;
import com.galriria.auction.model.entity.BrandBean;
import com.galriria.auction.model.entity.CarConfigEntity;
import com.galriria.auction.model.entity.CategoryBean;
import com.galriria.auction.model.entity.CityBean;
import com.galriria.auction.model.entity.YearBean;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterConfigStoreTest {

    /**
     * Two brands (the first with two sub-models), one province entry with one city, two categories
     * and one year entry, inside a version envelope.
     */
    private static final String CONFIG = "{\"version\":\"2\",\"data\":{"
            + "\"brand\":[{\"id\":1,\"name\":\"奥迪\",\"sub\":[{\"id\":11,\"name\":\"A4\"},{\"id\":12,\"name\":\"A6\"}]},"
            + "{\"id\":2,\"name\":\"宝马\",\"sub\":[{\"id\":21,\"name\":\"X5\"}]}],"
            + "\"city\":[{\"id\":5,\"name\":\"江苏\",\"sub\":[{\"id\":51,\"name\":\"南京\"}]}],"
            + "\"category\":[{\"id\":1,\"name\":\"轿车\"},{\"id\":2,\"name\":\"SUV\"}],"
            + "\"year\":[{\"id\":1,\"name\":\"1年内\"}]}}";

    @Test
    public void storesConfigAndReadsItBack() throws Exception {
        CarConfigSaver store = new CarConfigSaver(new MainViewModel());
        // The second save of the same configuration must replace rows: if rows were appended, the
        // brand count below would be 4, not 2.
        store.accept(new Gson().fromJson(CONFIG, CarConfigEntity.class));
        store.accept(new Gson().fromJson(CONFIG, CarConfigEntity.class));

        AuctionSession session = AuctionApplication.getInstance().database;
        assertEquals(2, session.loadAll(BrandBean.class).size());
        assertEquals(2, session.loadAll(CategoryBean.class).size());
        assertEquals(1, session.loadAll(YearBean.class).size());
        // The brand's JSON id is stored as the row's _id, so id 1 finds the first brand.
        List<BrandBean> audi = session.queryRaw(BrandBean.class, " where _id = ?", "1");
        assertEquals("奥迪", audi.get(0).name);
        assertEquals(2, audi.get(0).getSub().size());
        // Sub-entries come back in their JSON order, so index 1 is the second sub-model.
        assertEquals("A6", audi.get(0).getSub().get(1).name);
        CityBean city = session.loadAll(CityBean.class).get(0);
        assertEquals("南京", city.getSub().get(0).name);
    }
}
