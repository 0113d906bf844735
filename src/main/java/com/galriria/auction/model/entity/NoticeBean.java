/*
 * Holds one notice's id and title as strings, nothing else.
 */
package com.galriria.auction.model.entity;

public class NoticeBean {

    public    String id;
    public String title;
}
