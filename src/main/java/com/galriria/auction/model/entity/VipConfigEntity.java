/*
 * Holds one config item: id, amount, title and description, all strings.
 */
package com.galriria.auction.model.entity;

public class VipConfigEntity {

    public String id;
    public String amount;
    public String title;
    public String desc;
}
