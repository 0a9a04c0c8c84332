/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.execution.utils;

import com.dtolabs.bradaria.core.common.IFramework;
import com.dtolabs.bradaria.core.common.IFrameworkProject;
import com.dtolabs.bradaria.core.common.INodeEntry;

/** Looks a plug-in property up on the node, then the project, then the framework. */
public class ResolverUtil {

    /**
     * The node attribute {@code name}, else project property "project.name", else framework
     * property "framework.name", else the default.
     */
    public static String resolveProperty(String name, String defaultValue, INodeEntry node,
                                         IFrameworkProject project, IFramework framework) {
        if (node != null && node.getAttributes() != null && node.getAttributes().get(name) != null) {
            return node.getAttributes().get(name);
        }
        if (project != null && project.getProperty("project." + name) != null) {
            return project.getProperty("project." + name);
        }
        if (framework != null && framework.getPropertyRetriever().getProperty("framework." + name) != null) {
            return framework.getPropertyRetriever().getProperty("framework." + name);
        }
        return defaultValue;
    }
}
