package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/** Stand-in for ARouter's route-group template (arouter-api is not served as a jar). */
public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
