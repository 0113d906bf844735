/*
 * Builds one database session over the six lookup-table DAOs. The constructor takes the
 * schema-wide config map and clones each DAO's config. Each clone gets its own identity scope of
 * the requested type, so entity caches belong to this session and are not shared with other
 * sessions built from the same map. It then constructs each DAO with its clone and registers it
 * under its entity class, so the session's generic entity calls reach the right DAO. The public
 * fields give typed access to those same DAO instances.
 */
package com.galriria.auction.model.db;

import com.galriria.auction.model.entity.BrandBean;
import com.galriria.auction.model.entity.BrandSubBean;
import com.galriria.auction.model.entity.CategoryBean;
import com.galriria.auction.model.entity.CityBean;
import com.galriria.auction.model.entity.CitySubBean;
import com.galriria.auction.model.entity.YearBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class AuctionSession extends AbstractDaoSession {

	/**
	 * The same instances registered by entity class at the end of the constructor; being final,
	 * they stay fixed for the session's lifetime.
	 */
	public final CitySubBeanDao citySubBeanDao;
	public final CityBeanDao cityBeanDao;
	public final BrandBeanDao brandBeanDao;
	public final BrandSubBeanDao brandSubBeanDao;
	public final YearBeanDao yearBeanDao;
	public final CategoryBeanDao categoryBeanDao;
	
	/**
	 * Per-session clones of the shared configs; each DAO keeps its own one, and that clone carries
	 * the DAO's identity scope.
	 */
	private final org.greenrobot.greendao.internal.DaoConfig citySubConfig;
    private final org.greenrobot.greendao.internal.DaoConfig cityConfig;
    private final org.greenrobot.greendao.internal.DaoConfig brandConfig;
    private final org.greenrobot.greendao.internal.DaoConfig brandSubConfig;
    private final org.greenrobot.greendao.internal.DaoConfig yearConfig;
    private final org.greenrobot.greendao.internal.DaoConfig categoryConfig;
	
	public AuctionSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
			Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap){
		super(db);
		// Each DAO class must be present in daoConfigMap, or get returns null and clone throws;
		// DatabaseSchema registers all six. Cloning before initIdentityScope keeps the scope off
		// the shared template config.
		citySubConfig = daoConfigMap.get(CitySubBeanDao.class).clone();
        citySubConfig.initIdentityScope(type);
        
        cityConfig = daoConfigMap.get(CityBeanDao.class).clone();
        cityConfig.initIdentityScope(type);
        
        brandConfig = daoConfigMap.get(BrandBeanDao.class).clone();
        brandConfig.initIdentityScope(type);
        
        brandSubConfig = daoConfigMap.get(BrandSubBeanDao.class).clone();
        brandSubConfig.initIdentityScope(type);
        
        yearConfig = daoConfigMap.get(YearBeanDao.class).clone();
        yearConfig.initIdentityScope(type);
        
        categoryConfig = daoConfigMap.get(CategoryBeanDao.class).clone();
        categoryConfig.initIdentityScope(type);
        
        // DAOs are built only after every config has its scope, because each constructor takes its
        // finished config.
        citySubBeanDao = new CitySubBeanDao(citySubConfig, this);
        cityBeanDao = new CityBeanDao(cityConfig, this);
        brandBeanDao = new BrandBeanDao(brandConfig, this);
        brandSubBeanDao = new BrandSubBeanDao(brandSubConfig, this);
        yearBeanDao = new YearBeanDao(yearConfig, this);
        categoryBeanDao = new CategoryBeanDao(categoryConfig, this);
        
        // Keys are entity classes, so a call such as insert on a CityBean finds cityBeanDao
        // without the caller naming it.
        registerDao(CitySubBean.class, citySubBeanDao);
        registerDao(CityBean.class, cityBeanDao);
        registerDao(BrandBean.class, brandBeanDao);
        registerDao(BrandSubBean.class, brandSubBeanDao);
        registerDao(YearBean.class, yearBeanDao);
        registerDao(CategoryBean.class, categoryBeanDao);
        
	}
	
}
