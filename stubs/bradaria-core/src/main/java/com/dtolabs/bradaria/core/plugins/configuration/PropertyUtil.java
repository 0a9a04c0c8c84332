/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.plugins.configuration;

import java.util.List;
import java.util.Map;

/** Makes plug-in properties. */
public class PropertyUtil {

    public static Property string(String name, String title, String description, boolean required,
                                  String defaultValue, List<String> values, Object validator,
                                  Map<String, Object> renderingOptions) {
        return new Property(name, title, description, required, defaultValue, values, validator, renderingOptions);
    }
}
