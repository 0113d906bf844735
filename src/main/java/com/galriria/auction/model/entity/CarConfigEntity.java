/*
 * Wraps a version string and a DataBean that holds four lists: categories, years, brands and
 * cities.
 */
package com.galriria.auction.model.entity;

import java.util.List;

public class CarConfigEntity {

    public String version;
    public DataBean data;

    public static class DataBean {

        public List<CategoryBean> category;
        public List<YearBean> year;
        /**
         * These BrandBean items carry their own sub lists, which may already be filled or may be
         * loaded later through a DAO session.
         */
        public List<BrandBean> brand;
        public List<CityBean> city;

    }

}
