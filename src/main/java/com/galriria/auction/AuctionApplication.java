/*
 * Sets up process-wide state once at startup. It keeps static references to itself and to the
 * application context, gives SpUtil its shared preferences, initializes ARouter routing, and opens
 * the database session that other code reaches through the public database field.
 */
package com.galriria.auction;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.model.db.AuctionSession;
import com.galriria.auction.model.db.DatabaseSchema;
import com.galriria.auction.util.SpUtil;

public class AuctionApplication extends Application {
    private static Context appContext;
    private static AuctionApplication instance;
    public AuctionSession database;

    /**
     * Returns null until onCreate has run, because the field is set only there.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        SpUtil.preferences = getSharedPreferences("warehouse", Context.MODE_PRIVATE);
        ARouter.init(this);
        this.database = new DatabaseSchema(new DatabaseSchema.DropAllOpenHelper(this, "appdata.db").getWritableDatabase()).newSession();
    }

    public static AuctionApplication getInstance() {
        return instance;
    }
}
