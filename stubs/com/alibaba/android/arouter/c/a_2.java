package com.alibaba.android.arouter.c;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/** Alias of the ARouter stand-in under the name the project calls it by. */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public static Postcard a(String path) {
        return ARouter.getInstance().build(path);
    }

    public static void a(Application application) {
        ARouter.init(application);
    }
}
