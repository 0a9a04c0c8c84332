/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.plugins.config;

/** A plug-in configured by a shared plug-in group. */
public interface ConfiguredBy<T> {
    void setPluginGroup(T pluginGroup);
}
