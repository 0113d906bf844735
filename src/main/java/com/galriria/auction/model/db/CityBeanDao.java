/*
 * Maps CityBean objects to rows of the CITY_BEAN table, which has an _id key column and a NAME
 * text column. Writing goes through bindValues into slots 1 and 2, and reading through readKey and
 * readEntity from cursor columns 0 and 1. After an insert, updateKeyAfterInsert puts the SQLite
 * row id into the entity. Like BrandBeanDao it keeps the owning session and passes it to each
 * entity greenDAO attaches, so bind order, cursor order and Properties ordinals must all agree.
 */
package com.galriria.auction.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galriria.auction.model.entity.CityBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class CityBeanDao extends org.greenrobot.greendao.AbstractDao<CityBean, Long> {

    /**
     * Held only so attachEntity can hand it to entities; the superclass also receives it.
     */
    private AuctionSession session;
    public static final String TABLENAME = "CITY_BEAN";

    public static class Properties {
        /**
         * Ordinals 0 and 1 match cursor columns 0 and 1 and bind slots 1 and 2.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
    };

    public CityBeanDao(org.greenrobot.greendao.internal.DaoConfig config, AuctionSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db) {
        String constraint = "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid under another name, so inserts without an
        // id still get one.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db) {
        String sql = "DROP TABLE IF EXISTS \"CITY_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CityBean entity) {
        // Clearing first ensures a null name or id is inserted as NULL, not as the value left from
        // the last entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id, slot 1 stays unbound and SQLite assigns the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CityBean entity) {
        // Identical logic for greenDAO's DatabaseStatement; keep the two overloads matching.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /** @inheritdoc */
    @Override
    public final Long getKey(CityBean entity) {
        // Returns null for a null entity instead of throwing.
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
    public final CityBean readEntity(Cursor cursor, int offset) {
        // Reads id from column 0 and name from column 1 into a new instance.
        CityBean entity = new CityBean( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, CityBean entity, int offset) {
        // Refills an existing instance; NULL columns overwrite its fields with null.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setName(cursor.isNull(1) ? null : cursor.getString(1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CityBean entity, long rowId) {
        // e.g. inserting a city with id null gets rowid 7 from SQLite, and the entity's id becomes
        // 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final void attachEntity(CityBean entity) {
        super.attachEntity(entity);
        // The entity receives the session after the superclass's own attachment has run.
        entity.__setDaoSession(session);
    }

    @Override
    public final boolean hasKey(CityBean entity) {
        // Needs a non-null entity; a null id means it has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
