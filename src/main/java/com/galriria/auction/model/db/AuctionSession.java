package com.galriria.auction.model.db;

import com.galriria.auction.model.entity.BrandBean;
import com.galriria.auction.model.entity.BrandSubBean;
import com.galriria.auction.model.entity.CategoryBean;
import com.galriria.auction.model.entity.CityBean;
import com.galriria.auction.model.entity.CitySubBean;
import com.galriria.auction.model.entity.YearBean;

import java.util.Map;

import org.greenrobot.a.b.d;
import org.greenrobot.a.c_2;

/**
 * Holds one DAO per entity, each with its own copy of the registered config.
 */
public final class AuctionSession extends c_2 {

	public final CitySubBeanDao citySubBeanDao;
	public final CityBeanDao cityBeanDao;
	public final BrandBeanDao brandBeanDao;
	public final BrandSubBeanDao brandSubBeanDao;
	public final YearBeanDao yearBeanDao;
	public final CategoryBeanDao categoryBeanDao;
	
	private final org.greenrobot.a.c.a_2 citySubConfig;
    private final org.greenrobot.a.c.a_2 cityConfig;
    private final org.greenrobot.a.c.a_2 brandConfig;
    private final org.greenrobot.a.c.a_2 brandSubConfig;
    private final org.greenrobot.a.c.a_2 yearConfig;
    private final org.greenrobot.a.c.a_2 categoryConfig;
	
	public AuctionSession(org.greenrobot.a.a.a_2 db, d type,
			Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, org.greenrobot.a.c.a_2> daoConfigMap){
		super(db);
		// Copies the registered config before applying the session type, so changes here do not
		// reach the shared config.
		citySubConfig = daoConfigMap.get(CitySubBeanDao.class).a();
        citySubConfig.a(type);
        
        cityConfig = daoConfigMap.get(CityBeanDao.class).a();
        cityConfig.a(type);
        
        brandConfig = daoConfigMap.get(BrandBeanDao.class).a();
        brandConfig.a(type);
        
        brandSubConfig = daoConfigMap.get(BrandSubBeanDao.class).a();
        brandSubConfig.a(type);
        
        yearConfig = daoConfigMap.get(YearBeanDao.class).a();
        yearConfig.a(type);
        
        categoryConfig = daoConfigMap.get(CategoryBeanDao.class).a();
        categoryConfig.a(type);
        
        // The DAOs are built after all configs are ready and take this session, which City and
        // Brand DAOs attach to the beans they load.
        citySubBeanDao = new CitySubBeanDao(citySubConfig, this);
        cityBeanDao = new CityBeanDao(cityConfig, this);
        brandBeanDao = new BrandBeanDao(brandConfig, this);
        brandSubBeanDao = new BrandSubBeanDao(brandSubConfig, this);
        yearBeanDao = new YearBeanDao(yearConfig, this);
        categoryBeanDao = new CategoryBeanDao(categoryConfig, this);
        
        // Links each entity class to its DAO so the session can find the DAO from an entity's
        // class.
        a(CitySubBean.class, citySubBeanDao);
        a(CityBean.class, cityBeanDao);
        a(BrandBean.class, brandBeanDao);
        a(BrandSubBean.class, brandSubBeanDao);
        a(YearBean.class, yearBeanDao);
        a(CategoryBean.class, categoryBeanDao);
        
	}
	
}
