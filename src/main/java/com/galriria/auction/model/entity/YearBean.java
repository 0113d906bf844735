/*
 * Plain data holder pairing an id with a display name, as public fields with accessors; the
 * no-argument constructor leaves both null.
 */
package com.galriria.auction.model.entity;

public class YearBean {

    public Long id;
    public String name;
    public YearBean(Long id, String name) {
        this.id = id;
        this.name = name;
    }
    public YearBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
