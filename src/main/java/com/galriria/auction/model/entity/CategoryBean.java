/*
 * Plain data holder for a category's id and display name, with public fields and matching
 * accessors; the no-argument constructor leaves both fields null.
 */
package com.galriria.auction.model.entity;

public class CategoryBean {

    public Long id;
    public String name;
    public CategoryBean(Long id, String name) {
        this.id = id;
        this.name = name;
    }
    public CategoryBean() {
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
