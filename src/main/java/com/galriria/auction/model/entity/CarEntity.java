/*
 * Holds the summary fields of one car as plain public fields, mostly strings plus two ints.
 */
package com.galriria.auction.model.entity;

public class CarEntity {

    public String img;
    public String title;
    public String type;
    public String first_reg_time;
    public String origin_place;
    public String stop_place;
    public String id;
    public int expires_day;
    public int    is_fav;
    public String bid_end_time;
}
