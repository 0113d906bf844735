/*
 * Plain data holder for an entry tied to a city: its own id, its city's id in city_id, and a
 * display name. The fields are public and also reachable through accessors, and the no-argument
 * constructor leaves all three null.
 */
package com.galriria.auction.model.entity;

public class CitySubBean {

    public Long id;
    public Long city_id;
    public String name;
    public CitySubBean(Long id, Long city_id, String name) {
        this.id = id;
        this.city_id = city_id;
        this.name = name;
    }
    public CitySubBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getCity_id() {
        return this.city_id;
    }
    public void setCity_id(Long city_id) {
        this.city_id = city_id;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }

}
