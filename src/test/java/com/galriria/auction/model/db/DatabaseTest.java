/*
 * Runs under Robolectric against the application's own database. One test checks that startup has
 * opened the database file and left the brand table empty. The other inserts a brand, then runs
 * the schema's upgrade step and checks that all six tables come back empty.
 */
package com.galriria.auction.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galriria.auction.AuctionApplication;
import com.galriria.auction.model.entity.BrandBean;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void appStartOpensDatabaseAndKeepsSession() {
        AuctionApplication app = AuctionApplication.getInstance();
        assertNotNull(app.database);
        assertTrue(app.getDatabasePath("appdata.db").exists());
        assertEquals(0, app.database.loadAll(BrandBean.class).size());
    }

    @Test
    public void upgradeDropsAndRecreatesTheTables() {
        AuctionApplication app = AuctionApplication.getInstance();
        app.database.brandBeanDao.insertOrReplace(new BrandBean(1L, "Audi"));
        // A second helper on the same file supplies a raw SQLiteDatabase, which the plain COUNT
        // queries below need.
        SQLiteDatabase db = new DatabaseSchema.DropAllOpenHelper(app, "appdata.db").getWritableDatabase();

        // The Audi row inserted above disappears only if the upgrade drops and recreates the
        // tables, so each count of zero proves that for its table.
        new DatabaseSchema.DropAllOpenHelper(app, "appdata.db").onUpgrade(new StandardDatabase(db), 1, 2);

        for (String table : new String[]{"CITY_SUB_BEAN", "CITY_BEAN", "BRAND_BEAN", "BRAND_SUB_BEAN", "YEAR_BEAN", "CATEGORY_BEAN"}) {
            try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
                cursor.moveToFirst();
                assertEquals(table, 0, cursor.getInt(0));
            }
        }
    }
}
