/*
 * Holds one bill entry: id, name, amount, time, and a state kept both as an int and as text.
 */
package com.galriria.auction.model.entity;

public class MyBillEntity {

    public String id;
    public String name;
    public String amount;
    public int state;
    public String created_at;
    public String state_cn;

}
