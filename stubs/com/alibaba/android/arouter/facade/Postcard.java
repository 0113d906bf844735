package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

/** Stand-in for ARouter's Postcard: the extras of one navigation, and the navigation itself. */
public final class Postcard extends RouteMeta {
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        setPath(path);
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null, -1);
    }

    /** Starts the route's activity, for a result when an activity and a request code are given. */
    public Object navigation(Activity activity, int requestCode) {
        // The route is looked up only in the tables that init loaded; the library's interceptors
        // and degrade handling do not run here.
        RouteMeta route = ARouter.route(getPath());
        if (route == null) {
            Log.w("ARouter", "There is no route matched: " + getPath());
            return null;
        }
        Context context = activity != null ? activity : ARouter.context();
        Intent intent = new Intent(context, route.getDestination()).putExtras(extras);
        if (activity != null && requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return null;
    }
}
