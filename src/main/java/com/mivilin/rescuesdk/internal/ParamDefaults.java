/*
 * Fills in missing parameters with one shared default value for a configured set of keys.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ParamDefaults {

    private final Set<String> keys;
    private final String defaultValue;

    @Inject
    public ParamDefaults(@DefaultedParams final Set<String> keys,
            @DefaultParamValue String defaultValue) {

        this.keys = keys;
        this.defaultValue = defaultValue;
    }

    /**
     * Returns a new map and leaves params unchanged; a key already present keeps its value, even a
     * null one. Example: keys {a, b} and params {a=x} give {a=x, b=default}.
     */
    public Map<String, String> withDefaults(Map<String, String> params) {
        final Map<String, String> result = new HashMap<String, String>(params);
        for (String key : keys) {
            if (!result.containsKey(key)) {
                result.put(key, defaultValue);
            }
        }

        return result;
    }

}
