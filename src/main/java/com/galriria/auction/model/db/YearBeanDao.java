/*
 * Maps YearBean objects to the YEAR_BEAN table, which has an _id key column and a NAME text
 * column, for greenDAO's generic persistence code. bindValues writes the entity into statement
 * slots 1 and 2, readKey and readEntity read cursor columns 0 and 1, and updateKeyAfterInsert
 * copies the SQLite row id into the entity's id. It follows the same pattern as CategoryBeanDao:
 * no session reference and no attachEntity override.
 */
package com.galriria.auction.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galriria.auction.model.entity.YearBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class YearBeanDao extends org.greenrobot.greendao.AbstractDao<YearBean, Long> {

    public static final String TABLENAME = "YEAR_BEAN";

    public static class Properties {
        /**
         * Ordinals match cursor columns, and bind slots are each ordinal plus one.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
    };

    public YearBeanDao(org.greenrobot.greendao.internal.DaoConfig config, AuctionSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db) {
        String constraint = "";
        // INTEGER PRIMARY KEY makes _id the table's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"YEAR_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db) {
        String sql = "DROP TABLE IF EXISTS \"YEAR_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, YearBean entity) {
        // Reused statements keep old bindings, so clearing is what makes a null field land as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 empty and SQLite assigns the key.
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
    protected final void bindValues(DatabaseStatement stmt, YearBean entity) {
        // Same slots as the SQLiteStatement overload, for greenDAO's DatabaseStatement.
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
    public final Long getKey(YearBean entity) {
        // Null entity in, null key out.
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
    public final YearBean readEntity(Cursor cursor, int offset) {
        // Column 0 gives the id and column 1 the name; NULL gives null.
        YearBean entity = new YearBean( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, YearBean entity, int offset) {
        // Overwrites an existing instance's fields, nulling those whose columns are NULL.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setName(cursor.isNull(1) ? null : cursor.getString(1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(YearBean entity, long rowId) {
        // An entity inserted with id null leaves holding the rowid SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final boolean hasKey(YearBean entity) {
        // Requires a non-null entity; a null id counts as no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
