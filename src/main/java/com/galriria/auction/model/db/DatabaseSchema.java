/*
 * Defines schema version 1 over the six lookup tables and opens sessions on them. The constructor
 * registers each DAO class with greenDAO's master, which builds a config for each, and newSession
 * passes those configs to a fresh AuctionSession. The nested open helpers create every table when
 * the database file is first created. DropAllOpenHelper drops and recreates all of them when an
 * older stored version triggers an upgrade. createAllTables and the drop sequence list the same
 * six DAOs.
 */
package com.galriria.auction.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class DatabaseSchema extends AbstractDaoMaster {

    /**
     * Passed both to the master and to the open helpers; raising it makes an existing database
     * trigger onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

	
	/**
	 * Wraps the raw Android database in greenDAO's StandardDatabase so the private constructor
	 * works against the Database interface.
	 */
	public DatabaseSchema(SQLiteDatabase db){
		this(new StandardDatabase(db));
	}
	
	private DatabaseSchema(Database db) {
		super(db, SCHEMA_VERSION);
		// Every DAO that AuctionSession fetches from daoConfigMap must be registered here, or
		// creating a session fails.
		registerDaoClass(CitySubBeanDao.class);
        registerDaoClass(CityBeanDao.class);
        registerDaoClass(BrandBeanDao.class);
        registerDaoClass(BrandSubBeanDao.class);
        registerDaoClass(YearBeanDao.class);
        registerDaoClass(CategoryBeanDao.class);
	}

	public final AuctionSession newSession() {
        // Session scope means that, within one session, loading the same key returns the same
        // cached object.
        return new AuctionSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets callers pick another scope, e.g. IdentityScopeType.None for no caching.
     */
    public final AuctionSession newSession(IdentityScopeType type) {
        return new AuctionSession(db, type, daoConfigMap);
    }

    /** Creates all tables when the database is first created. */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
 
        @Override
        public final void onCreate(Database db) {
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
        public final void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every row in all six tables is lost; nothing is migrated.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            CitySubBeanDao.dropTable(db);
            CityBeanDao.dropTable(db);
            BrandBeanDao.dropTable(db);
            BrandSubBeanDao.dropTable(db);
            YearBeanDao.dropTable(db);
            CategoryBeanDao.dropTable(db);
            // onCreate(db) is the create callback, so the tables come back with the current schema.
            onCreate(db);
        }
    }
 
    /**
     * Order does not matter, since no table's SQL references another table.
     */
    public static void createAllTables(Database db) {
        CitySubBeanDao.createTable(db);
        CityBeanDao.createTable(db);
        BrandBeanDao.createTable(db);
        BrandSubBeanDao.createTable(db);
        YearBeanDao.createTable(db);
        CategoryBeanDao.createTable(db);
        
    }

}
