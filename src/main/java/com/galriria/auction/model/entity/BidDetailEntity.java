/*
 * Holds one bid's amount and time as strings, plus one int field.
 */
package com.galriria.auction.model.entity;

public class BidDetailEntity {

    public String amount;
    public String created_at;
    public int red_color;

}
