/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.plugins.configuration;

/** A plug-in that describes its properties. */
public interface Describable {
    Description getDescription();
}
