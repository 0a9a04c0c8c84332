/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.storage;

/** A key-storage entry. */
public interface Resource {
    ResourceMeta getContents();
}
