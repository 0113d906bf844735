package com.galriria.auction.model.entity;

import com.galriria.auction.model.db.BrandBeanDao;
import com.galriria.auction.model.db.AuctionSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Brand row tied to a DAO session. The sub list loads lazily, and delete, refresh and update need
 * an attached session.
 */
public class BrandBean {

    public Long id;
    public String name;
    public List<BrandSubBean> sub;
    /**
     * Transient, so session references are left out of Java serialization.
     */
    private transient AuctionSession daoSession;
    private transient BrandBeanDao myDao;

    public BrandBean(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public BrandBean() {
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

    /**
     * Loads the sub list from the DAO session on first access.
     */
    public List<BrandSubBean> getSub() {
        // Lazy load. An already loaded or assigned list is returned without touching the session.
        if (sub == null) {
            final AuctionSession daoSession = this.daoSession;
            // A detached entity cannot load its sub list, so this fails fast instead of returning
            // null.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query. The lock below keeps
            // only the first result, so every caller sees the same list.
            List<BrandSubBean> subNew = daoSession.brandSubBeanDao.queryByBrandId(id);
            synchronized (this) {
                if (sub == null) {
                    sub = subNew;
                }
            }
        }
        return sub;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetSub() {
        // Synchronized with the assignment in getSub, so a reset cannot be lost to a concurrent
        // load.
        sub = null;
    }

    /**
     * Deletes this entity via its DAO; the entity must be attached to a DAO session.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Refreshes this entity via its DAO; the entity must be attached to a DAO session.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Updates this entity via its DAO; the entity must be attached to a DAO session.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Passing null detaches the entity. After that, getSub (when sub is unset), delete, refresh
     * and update all throw DaoException.
     */
    public void __setDaoSession(AuctionSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.brandBeanDao : null;
    }


}
