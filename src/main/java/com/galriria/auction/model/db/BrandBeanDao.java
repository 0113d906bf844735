/*
 * Maps BrandBean objects to rows of the BRAND_BEAN table, which has an _id key column and a NAME
 * text column, for greenDAO's generic insert, load, update and query code. The two bindValues
 * overloads write an entity into statement slots 1 and 2. readKey and readEntity read cursor
 * columns 0 and 1, and updateKeyAfterInsert writes the SQLite row id back as the entity's id. The
 * Properties ordinals, the CREATE TABLE column order, the bind slots and the cursor indexes all
 * line up. Entities attached by greenDAO are handed the owning session through attachEntity.
 */
package com.galriria.auction.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galriria.auction.model.entity.BrandBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class BrandBeanDao extends org.greenrobot.greendao.AbstractDao<BrandBean, Long> {

    /**
     * Kept so attachEntity can pass the session to each entity; the superclass constructor
     * receives it as well.
     */
    private AuctionSession session;
    public static final String TABLENAME = "BRAND_BEAN";

    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the cursor indexes read in readKey and readEntity, and the
         * bind slots minus one.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
    };

    public BrandBeanDao(org.greenrobot.greendao.internal.DaoConfig config, AuctionSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db) {
        String constraint = "";
        // An _id declared INTEGER PRIMARY KEY is an alias of SQLite's rowid, which is why an
        // insert without an id still gets one.
        db.execSQL("CREATE TABLE " + constraint + "\"BRAND_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db) {
        String sql = "DROP TABLE IF EXISTS \"BRAND_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BrandBean entity) {
        // Statements are reused across entities, so clearing first makes a null field go in as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite chooses the key; e.g. inserting a brand with
        // id null into a table whose highest _id is 4 normally yields 5.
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
    protected final void bindValues(DatabaseStatement stmt, BrandBean entity) {
        // Same binding as the SQLiteStatement overload, through greenDAO's DatabaseStatement
        // wrapper; a change to one must be made in the other.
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
    public final Long getKey(BrandBean entity) {
        // A null entity yields a null key instead of throwing.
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
    public final BrandBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh object; the overload below overwrites an existing one, with NULL columns
        // becoming null fields.
        BrandBean entity = new BrandBean( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, BrandBean entity, int offset) {
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setName(cursor.isNull(1) ? null : cursor.getString(1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BrandBean entity, long rowId) {
        // rowId is the new row's rowid, the same value as _id here, so a brand inserted with id
        // null leaves with its id set.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final void attachEntity(BrandBean entity) {
        super.attachEntity(entity);
        // The superclass attachment runs first, then the entity receives this DAO's session
        // through __setDaoSession.
        entity.__setDaoSession(session);
    }

    @Override
    public final boolean hasKey(BrandBean entity) {
        // Needs a non-null entity; any null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
