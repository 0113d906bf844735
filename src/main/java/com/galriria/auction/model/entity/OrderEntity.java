/*
 * Holds one order as public fields. Amounts and times are strings, state fields are ints, and the
 * order state also has a text form.
 */
package com.galriria.auction.model.entity;

public class OrderEntity {

    public String id;
    public String uid;
    public String car_base_id;
    public String img;
    public String title;
    public String amount;
    public String created_at;
    public String updated_at;
    public String order_no;
    public String total_amount;
    public String service_amount;
    public String other_amount;
    public int order_state;
    public int is_refunded;
    public int pai_state;
    /**
     * Deposit is an int here, whereas BidResultEntity keeps the same-named field as a string.
     */
    public int deposit;
    public String order_state_cn;
}
