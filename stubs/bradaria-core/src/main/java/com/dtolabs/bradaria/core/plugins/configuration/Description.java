/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.plugins.configuration;

import java.util.List;
import java.util.Map;

/** A plug-in description: names, properties and where each property is read in project/framework settings. */
public class Description {
    private final String name;
    private final String title;
    private final String description;
    private final Class<?> pluginGroup;
    private final List<Property> properties;
    private final Map<String, String> mapping;
    private final Map<String, String> frameworkMapping;

    public Description(String name, String title, String description, Class<?> pluginGroup, List<Property> properties,
                       Map<String, String> mapping, Map<String, String> frameworkMapping) {
        this.name = name;
        this.title = title;
        this.description = description;
        this.pluginGroup = pluginGroup;
        this.properties = properties;
        this.mapping = mapping;
        this.frameworkMapping = frameworkMapping;
    }
}
