package com.galriria.auction.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galriria.auction.model.entity.BrandSubBean;

import java.util.List;

import org.greenrobot.a.a.c;
import org.greenrobot.a.d.e;
import org.greenrobot.a.d.f;

/**
 * Stores BrandSubBean rows, each linked to a brand through BRAND_ID, which has no foreign-key
 * constraint.
 */
public class BrandSubBeanDao extends org.greenrobot.a.a_2<BrandSubBean, Long> {

    public static final String TABLENAME = "BRAND_SUB_BEAN";

    public static class Properties {
        public final static org.greenrobot.a.f id = new org.greenrobot.a.f(0, Long.class, "id", true, "_id");
        /**
         * The property name "brand_id" differs from the column name "BRAND_ID"; queries use this
         * property object, not the raw column text.
         */
        public final static org.greenrobot.a.f brandId = new org.greenrobot.a.f(1, Long.class, "brand_id", false, "BRAND_ID");
        public final static org.greenrobot.a.f name = new org.greenrobot.a.f(2, String.class, "name", false, "NAME");
    };

    public BrandSubBeanDao(org.greenrobot.a.c.a_2 config, AuctionSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.a.a_2 db) {
        String constraint = "";
        db.a("CREATE TABLE " + constraint + "\"BRAND_SUB_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BRAND_ID\" INTEGER," + // 1: brandId
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.a.a.a_2 db) {
        String sql = "DROP TABLE IF EXISTS \"BRAND_SUB_BEAN\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    public final void a(SQLiteStatement stmt, BrandSubBean entity) {
        // Slots are 1-based: id 1, brandId 2, name 3; a null field leaves its slot unbound after
        // the clear, which stores NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null brand id is stored as NULL, and such rows never match queryByBrandId.
        Long brandId = entity.getBrand_id();
        if (brandId != null) {
            stmt.bindLong(2, brandId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /** @inheritdoc */
    @Override
    public final void a(c stmt, BrandSubBean entity) {
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        Long brandId = entity.getBrand_id();
        if (brandId != null) {
            stmt.a(2, brandId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.a(3, name);
        }
    }

    /** @inheritdoc */
    @Override
    public final Long a(BrandSubBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override 
    public final Long a(Cursor cursor) {
        // The key is always read from column 0, which matches the Properties ordinal of id.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    /** @inheritdoc */
    @Override
    public final BrandSubBean b(Cursor cursor) {
        BrandSubBean entity = new BrandSubBean( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getLong(1), // brandId
            cursor.isNull(2) ? null : cursor.getString(2) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void a(Cursor cursor, BrandSubBean entity) {
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setBrand_id(cursor.isNull(1) ? null : cursor.getLong(1));
        entity.setName(cursor.isNull(2) ? null : cursor.getString(2));
     }
    
    /** @inheritdoc */
    @Override
    public final Long a(BrandSubBean entity, long rowId) {
        // Sets the row id returned by the insert as the entity key and hands it back.
        entity.setId(rowId);
        return rowId;
    }
    
    private e<BrandSubBean> brandSubQuery;
    
    /**
     * Returns all rows whose BRAND_ID equals bId; the query is built once and kept in
     * brandSubQuery.
     */
    public final List<BrandSubBean> queryByBrandId(Long bId){
    	// The lock only guards the lazy build, so two threads cannot each build and overwrite the
    	// cached query.
    	synchronized (this) {
            if (brandSubQuery == null) {
                f queryBuilder = f.a(this);
                queryBuilder.a(Properties.brandId.a());
                brandSubQuery = queryBuilder.a();
            }
        }
        // b() is called on the cached query before binding, so bId goes into the object that query
        // returns, not into the shared cached one.
        e<BrandSubBean> query = brandSubQuery.b();
        // Parameter index 0 is the single placeholder added by the brandId condition above.
        query.c(0, bId);
        return query.c();
    }

}
