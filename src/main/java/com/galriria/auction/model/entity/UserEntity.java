/*
 * Holds one user's profile and account fields, including a token string, with a nested AmountBean
 * for the stored amounts.
 */
package com.galriria.auction.model.entity;

public class UserEntity{

    public AmountBean amount;
    public String    id;
    public String    mobile;
    public String    level;
    public String    level_amount;
    public int       state;
    public int       is_cert;
    public String    identity;
    public String    real_name;
    public String    id_card;
    /**
     * Balance and freeze are strings here, while AmountBean keeps its amount and freeze_amount as
     * ints, so code that mixes them must convert.
     */
    public String    balance;
    public int       ap_freeze;
    public int       ap_deposit;
    public String    freeze;
    public String    token;
    public String    salt;
    public String    created_at;
    public String    updated_at;
    public String    name;
    public String    avatar;
    public int       sex;
    public String    qq;
    public String    weixin;
    public String    service_tel;

    /**
     * Nested record carrying its own id, owner id, the amount and frozen amount as ints, and times
     * as strings.
     */
    public static class AmountBean {

        public String id;
        public int    u_base_id;
        public int    amount;
        public int    freeze_amount;
        public String created_at;
        public String updated_at;
    }
}
