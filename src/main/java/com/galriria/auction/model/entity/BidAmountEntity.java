/*
 * Carries a single total amount, kept as a string, with no logic.
 */
package com.galriria.auction.model.entity;

public class BidAmountEntity {

    public String total_amount;

}
