/*
 * Maps BrandSubBean rows of the BRAND_SUB_BEAN table, which hold an _id key, a BRAND_ID value and
 * a NAME. It also offers a lookup of all rows for one BRAND_ID value. Binding writes id, brand id
 * and name into slots 1 to 3; reading takes cursor columns 0 to 2 in the same order, as do the
 * Properties ordinals. queryByBrandId builds its filtered query once under the DAO's lock, then
 * runs a per-thread copy with the requested brand id bound. Unlike BrandBeanDao it keeps no
 * session reference and does not override attachEntity.
 */
package com.galriria.auction.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galriria.auction.model.entity.BrandSubBean;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class BrandSubBeanDao extends org.greenrobot.greendao.AbstractDao<BrandSubBean, Long> {

    public static final String TABLENAME = "BRAND_SUB_BEAN";

    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Java-side name is brand_id, matching the entity's getBrand_id and setBrand_id;
         * queryByBrandId filters on this property's BRAND_ID column.
         */
        public final static Property brandId = new Property(1, Long.class, "brand_id", false, "BRAND_ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
    };

    public BrandSubBeanDao(org.greenrobot.greendao.internal.DaoConfig config, AuctionSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db) {
        String constraint = "";
        db.execSQL("CREATE TABLE " + constraint + "\"BRAND_SUB_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BRAND_ID\" INTEGER," + // 1: brandId
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db) {
        String sql = "DROP TABLE IF EXISTS \"BRAND_SUB_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BrandSubBean entity) {
        // Clearing first stops a null field from inheriting the value bound for the previous
        // entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null brand id is stored as NULL, so such a row is not returned by queryByBrandId for
        // any concrete id.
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
    protected final void bindValues(DatabaseStatement stmt, BrandSubBean entity) {
        // Mirrors the SQLiteStatement overload slot for slot; keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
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
    public final Long getKey(BrandSubBean entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override 
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    /** @inheritdoc */
    @Override
    public final BrandSubBean readEntity(Cursor cursor, int offset) {
        // Cursor columns 0, 1 and 2 feed the constructor as id, brand id and name; reordering
        // either side swaps fields silently.
        BrandSubBean entity = new BrandSubBean( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getLong(1), // brandId
            cursor.isNull(2) ? null : cursor.getString(2) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, BrandSubBean entity, int offset) {
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setBrand_id(cursor.isNull(1) ? null : cursor.getLong(1));
        entity.setName(cursor.isNull(2) ? null : cursor.getString(2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BrandSubBean entity, long rowId) {
        // The returned rowid equals _id because of INTEGER PRIMARY KEY, so the entity now carries
        // its assigned key.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Built on first use, guarded by this DAO's monitor and shared by all threads; parameters are
     * never bound on it directly.
     */
    private Query<BrandSubBean> brandSubQuery;
    
    /**
     * Returns all rows whose BRAND_ID equals brandId; the query is built once and kept in
     * brandSubQuery.
     */
    public final List<BrandSubBean> queryByBrandId(Long brandId){
    	// The lock stops two threads from both seeing null and building separate queries; running
    	// the query happens outside it.
    	synchronized (this) {
            if (brandSubQuery == null) {
                QueryBuilder<BrandSubBean> queryBuilder = QueryBuilder.internalCreate(this);
                // eq(null) only reserves parameter index 0, which setParameter fills on each call.
                queryBuilder.where(Properties.brandId.eq(null));
                brandSubQuery = queryBuilder.build();
            }
        }
        // forCurrentThread() is called on the cached query before binding, so brandId goes into the
        // object that query returns, not into the shared cached one.
        Query<BrandSubBean> query = brandSubQuery.forCurrentThread();
        query.setParameter(0, brandId);
        // An id with no matching rows gives an empty list.
        return query.list();
    }

    @Override
    public final boolean hasKey(BrandSubBean entity) {
        // Requires a non-null entity; a null id means no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
