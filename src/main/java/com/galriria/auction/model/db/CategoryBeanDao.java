/*
 * Maps CategoryBean objects to the CATEGORY_BEAN table, which has an _id key column and a NAME
 * text column, for greenDAO's generic persistence calls. bindValues fills statement slots 1 and 2
 * from the entity, readKey and readEntity take cursor columns 0 and 1, and updateKeyAfterInsert
 * stores the SQLite row id as the entity's id. It has the same shape as BrandBeanDao except that
 * it keeps no session reference and does not override attachEntity.
 */
package com.galriria.auction.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galriria.auction.model.entity.CategoryBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class CategoryBeanDao extends org.greenrobot.greendao.AbstractDao<CategoryBean, Long> {

    public static final String TABLENAME = "CATEGORY_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 is the primary key; each ordinal is one less than its bind slot and equal to
         * its cursor column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
    };

    public CategoryBeanDao(org.greenrobot.greendao.internal.DaoConfig config, AuctionSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db) {
        String constraint = "";
        // An INTEGER PRIMARY KEY _id aliases SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db) {
        String sql = "DROP TABLE IF EXISTS \"CATEGORY_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryBean entity) {
        // Needed because statements are reused: an unbound slot left from an earlier entity would
        // otherwise keep that entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving slot 1 unbound for a null id lets SQLite assign the key on insert.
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
    protected final void bindValues(DatabaseStatement stmt, CategoryBean entity) {
        // Same slots as the SQLiteStatement overload, through greenDAO's DatabaseStatement type.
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
    public final Long getKey(CategoryBean entity) {
        // A null entity returns null rather than failing.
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
    public final CategoryBean readEntity(Cursor cursor, int offset) {
        // Column 0 becomes the id and column 1 the name; NULL columns become null fields.
        CategoryBean entity = new CategoryBean( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, CategoryBean entity, int offset) {
        // Overwrites both fields of the given instance, setting them to null where the columns are
        // NULL.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setName(cursor.isNull(1) ? null : cursor.getString(1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CategoryBean entity, long rowId) {
        // For a category inserted with id null, the rowid SQLite assigned becomes its id here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final boolean hasKey(CategoryBean entity) {
        // Needs a non-null entity; a null id counts as no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
