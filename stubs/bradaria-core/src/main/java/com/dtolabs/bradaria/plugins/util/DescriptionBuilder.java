/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.plugins.util;

import com.dtolabs.bradaria.core.plugins.configuration.Description;
import com.dtolabs.bradaria.core.plugins.configuration.Property;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds a plug-in {@link Description}. */
public class DescriptionBuilder {
    private String name;
    private String title;
    private String description;
    private Class<?> pluginGroup;
    private final List<Property> properties = new ArrayList<>();
    private final Map<String, String> mapping = new LinkedHashMap<>();
    private final Map<String, String> frameworkMapping = new LinkedHashMap<>();

    public static DescriptionBuilder builder() {
        return new DescriptionBuilder();
    }

    public DescriptionBuilder name(String name) {
        this.name = name;
        return this;
    }

    public DescriptionBuilder title(String title) {
        this.title = title;
        return this;
    }

    public DescriptionBuilder description(String description) {
        this.description = description;
        return this;
    }

    public DescriptionBuilder pluginGroup(Class<?> pluginGroup) {
        this.pluginGroup = pluginGroup;
        return this;
    }

    public DescriptionBuilder property(Property property) {
        properties.add(property);
        return this;
    }

    /** The project property that sets a plug-in property. */
    public DescriptionBuilder mapping(String property, String projectProperty) {
        mapping.put(property, projectProperty);
        return this;
    }

    /** The framework property that sets a plug-in property. */
    public DescriptionBuilder frameworkMapping(String property, String frameworkProperty) {
        frameworkMapping.put(property, frameworkProperty);
        return this;
    }

    public Description build() {
        return new Description(name, title, description, pluginGroup, properties, mapping, frameworkMapping);
    }
}
