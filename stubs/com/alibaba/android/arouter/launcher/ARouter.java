package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ARouter's runtime (arouter-api is an AAR built on the support library and finds its
 * routes by scanning the APK's dex files): init reads the generated route tables by name, and a
 * Postcard starts the activity of its route.
 */
public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, RouteMeta> ROUTES = new HashMap<>();
    private static Context context;

    private ARouter() {
    }

    public static void init(Application application) {
        context = application;
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        // Only the root table of the module named app is read, whereas ARouter loads every
        // generated root table it finds.
        try {
            ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$app")
                    .getDeclaredConstructor().newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                group.getDeclaredConstructor().newInstance().loadInto(ROUTES);
            }
        } catch (ReflectiveOperationException e) {
            Log.w("ARouter", "No route tables", e);
        }
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The route registered for the path, or null. */
    public static RouteMeta route(String path) {
        return ROUTES.get(path);
    }

    public static Context context() {
        return context;
    }
}
