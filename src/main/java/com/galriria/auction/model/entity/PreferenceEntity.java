/*
 * Holds pid, a name, an int count and a list of id strings.
 */
package com.galriria.auction.model.entity;

import java.util.ArrayList;

public class PreferenceEntity {

    public String           pid;
    public String           name;
    public int              num;
    public ArrayList<String> ids;

}
