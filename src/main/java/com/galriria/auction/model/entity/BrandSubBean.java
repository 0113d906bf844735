/*
 * Plain data row with an id, a parent brand id and a name, with both constructors and a getter and
 * setter for each field.
 */
package com.galriria.auction.model.entity;

public class BrandSubBean {

    public Long id;
    /**
     * BrandBean.getSub passes its own id to brandSubBeanDao.queryByBrandId to load its list of
     * these rows.
     */
    public Long brand_id;
    public String name;
    public BrandSubBean(Long id, Long brand_id, String name) {
        this.id = id;
        this.brand_id = brand_id;
        this.name = name;
    }
    public BrandSubBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getBrand_id() {
        return this.brand_id;
    }
    public void setBrand_id(Long brand_id) {
        this.brand_id = brand_id;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }

    
}
