package com.galriria.auction.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.a.a.d;

/**
 * Registers the six DAO classes on one database; each class must be registered here before
 * newSession can find its config.
 */
public final class DatabaseSchema extends org.greenrobot.a.b_2 {

	
	public DatabaseSchema(SQLiteDatabase db){
		// Wraps the platform SQLiteDatabase in the library's database adapter.
		this(new d(db));
	}
	
	private DatabaseSchema(org.greenrobot.a.a.a_2 db) {
		super(db);
		a(CitySubBeanDao.class);
        a(CityBeanDao.class);
        a(BrandBeanDao.class);
        a(BrandSubBeanDao.class);
        a(YearBeanDao.class);
        a(CategoryBeanDao.class);
	}

	public final AuctionSession newSession() {
        // Each call returns a new session over the same database, built from the configs
        // registered above.
        return new AuctionSession(a, org.greenrobot.a.b.d.Session, c);
    }

    /** Creates all tables when the database is first created. */
    public static abstract class SchemaOpenHelper extends org.greenrobot.a.a.b_2 {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name);
        }
 
        @Override
        public final void a(org.greenrobot.a.a.a_2 db) {
            // The creation log always reports version 1 and does not read the actual version
            // number.
            Log.i("greenDAO", "Creating tables for schema version 1");
            createAllTables(db);
        }
    }
 
    /** Drops all tables on upgrade and recreates them. */
    public static final class DropAllOpenHelper extends SchemaOpenHelper {
        public DropAllOpenHelper(Context context, String name) {
            super(context, name);
        }
 
        @Override
        public final void a(org.greenrobot.a.a.a_2 db, int oldVersion, int newVersion) {
            // Every upgrade, whatever the versions, drops all six tables and recreates them empty,
            // so all stored rows are lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            CitySubBeanDao.dropTable(db);
            CityBeanDao.dropTable(db);
            BrandBeanDao.dropTable(db);
            BrandSubBeanDao.dropTable(db);
            YearBeanDao.dropTable(db);
            CategoryBeanDao.dropTable(db);
            // a(db) is the create callback, so the tables come back with the current schema.
            a(db);
        }
    }
 
    /**
     * Each table is created with plain CREATE TABLE, so calling this on a database that already
     * has any of them fails.
     */
    public static void createAllTables(org.greenrobot.a.a.a_2 db) {
        CitySubBeanDao.createTable(db);
        CityBeanDao.createTable(db);
        BrandBeanDao.createTable(db);
        BrandSubBeanDao.createTable(db);
        YearBeanDao.createTable(db);
        CategoryBeanDao.createTable(db);
        
    }

}
