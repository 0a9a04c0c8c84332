/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.plugins.configuration;

import java.util.List;
import java.util.Map;

/** One plug-in property. */
public class Property {
    private final String name;
    private final String title;
    private final String description;
    private final boolean required;
    private final String defaultValue;
    private final List<String> values;
    private final Object validator;
    private final Map<String, Object> renderingOptions;

    Property(String name, String title, String description, boolean required, String defaultValue,
             List<String> values, Object validator, Map<String, Object> renderingOptions) {
        this.name = name;
        this.title = title;
        this.description = description;
        this.required = required;
        this.defaultValue = defaultValue;
        this.values = values;
        this.validator = validator;
        this.renderingOptions = renderingOptions;
    }
}
