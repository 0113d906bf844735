/*
 * Holds the details of one car as public fields. Text, times and prices are strings, two fields
 * are ints, and the images are a list of strings.
 */
package com.galriria.auction.model.entity;

import java.util.List;

public class CarDetailEntity {

    public String title;
    public String type;
    public String first_reg_time;
    public String origin_place;
    public String stop_place;
    public int    expires_day;
    public String other_price;
    public String service_price;
    public String total_amount;
    public String bid_price_base;
    public String my_amount;
    public int    is_fav;
    public String bid_end_time;
    public String is_bail_amount;
    public List<String> imgs;
}
