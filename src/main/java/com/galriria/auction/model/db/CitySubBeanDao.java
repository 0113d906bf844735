/*
 * Maps CitySubBean rows of the CITY_SUB_BEAN table, each holding an _id key, a CITY_ID value and a
 * NAME. It also provides a lookup of every row with a given CITY_ID. Binding puts id, city id and
 * name into slots 1 to 3; reading takes them from cursor columns 0 to 2, and the Properties
 * ordinals follow the same order. queryByCityId builds a parameterised query once under the DAO's
 * lock, then binds the city id on a per-thread copy and lists the matches. It keeps no session
 * reference and does not override attachEntity.
 */
package com.galriria.auction.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galriria.auction.model.entity.CitySubBean;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class CitySubBeanDao extends org.greenrobot.greendao.AbstractDao<CitySubBean, Long> {

    public static final String TABLENAME = "CITY_SUB_BEAN";

    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Java-side name city_id matches the entity's getCity_id and setCity_id; queryByCityId
         * filters on this property's CITY_ID column.
         */
        public final static Property cityId = new Property(1, Long.class, "city_id", false, "CITY_ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
    };

    public CitySubBeanDao(org.greenrobot.greendao.internal.DaoConfig config, AuctionSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db) {
        String constraint = "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_SUB_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CITY_ID\" INTEGER," + // 1: cityId
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db) {
        String sql = "DROP TABLE IF EXISTS \"CITY_SUB_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CitySubBean entity) {
        // The statement is reused, so without clearing, a null field would keep whatever the
        // previous entity bound there.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long cityId = entity.getCity_id();
        // A null city id is stored as NULL, so such a row is never returned by queryByCityId for a
        // concrete id.
        if (cityId != null) {
            stmt.bindLong(2, cityId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CitySubBean entity) {
        // Same three slots as the SQLiteStatement overload; a change to one must be made in the
        // other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long cityId = entity.getCity_id();
        if (cityId != null) {
            stmt.bindLong(2, cityId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /** @inheritdoc */
    @Override
    public final Long getKey(CitySubBean entity) {
        // A null entity gives a null key.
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
    public final CitySubBean readEntity(Cursor cursor, int offset) {
        // Columns 0 to 2 map to the constructor's id, city id and name; the order must match the
        // CREATE TABLE above.
        CitySubBean entity = new CitySubBean( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getLong(1), // cityId
            cursor.isNull(2) ? null : cursor.getString(2) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, CitySubBean entity, int offset) {
        // Updates an existing instance in place, with NULL columns giving null fields.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setCity_id(cursor.isNull(1) ? null : cursor.getLong(1));
        entity.setName(cursor.isNull(2) ? null : cursor.getString(2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CitySubBean entity, long rowId) {
        // rowId equals _id here, so an entity inserted without an id comes back holding the key
        // SQLite gave it.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Shared template query, built on first use under this DAO's monitor; parameters go only into
     * per-thread copies.
     */
    private Query<CitySubBean> citySubQuery;
    
    /**
     * Returns every CITY_SUB_BEAN row whose CITY_ID equals cityId, or an empty list if none match.
     */
    public final List<CitySubBean> queryByCityId(Long cityId){
		// The lock makes sure only one thread builds citySubQuery; the thread copy and the query
		// run outside it.
		synchronized (this) {
	        if (citySubQuery == null) {
	            QueryBuilder<CitySubBean> queryBuilder = QueryBuilder.internalCreate(this);
	            // eq(null) reserves the parameter at index 0 that setParameter fills below.
	            queryBuilder.where(Properties.cityId.eq(null));
	            citySubQuery = queryBuilder.build();
	        }
	    }
	    // Binds cityId into the object forCurrentThread() returns, not into the cached citySubQuery itself.
	    Query<CitySubBean> query = citySubQuery.forCurrentThread();
	    query.setParameter(0, cityId);
	    return query.list();
    	
    }

    @Override
    public final boolean hasKey(CitySubBean entity) {
        // Needs a non-null entity; a null id means no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
