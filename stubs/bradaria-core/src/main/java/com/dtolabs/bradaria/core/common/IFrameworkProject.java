/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.common;

/** One project and its properties (project.properties). */
public interface IFrameworkProject {
    String getProperty(String name);
}
