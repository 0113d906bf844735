/*
 * Holds one bank card record as plain public fields. It implements Serializable, so it can go
 * through Java serialization. It has no logic beyond its fields.
 */
package com.galriria.auction.model.entity;

import java.io.Serializable;

public class BankCardEntity implements Serializable {

    public String id;
    public String u_base_id;
    public String bank_name;
    public String bank_sub_name;
    public String bank_number;
    public String province;
    public String city;
    public int is_def;
    public int state;
    public String user_name;
    public String info;
    public String created_at;
    public String updated_at;

}
