/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.common;

import java.util.Map;

/** A node the step runs on. */
public interface INodeEntry {
    Map<String, String> getAttributes();

    String getOsFamily();
}
