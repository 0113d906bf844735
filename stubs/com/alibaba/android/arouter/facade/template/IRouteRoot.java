package com.alibaba.android.arouter.facade.template;

import java.util.Map;

/** Stand-in for ARouter's route-root template (arouter-api is not served as a jar). */
public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
