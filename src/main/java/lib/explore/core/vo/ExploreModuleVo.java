package lib.explore.core.vo;

import lib.explore.core.event.ExploreCallback;

import org.json.JSONObject;

/**
 * A module's data read from its JSON. init answers whether the module can be shown; extra is what
 * the host hands the module type (an ad, a listener, a config).
 */
public abstract class ExploreModuleVo<T> {
    public abstract boolean init(int moduleId, JSONObject json, ExploreCallback callback, T extra);

    public abstract int getModuleType();
}
