/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.storage;

/** Key storage, by path such as "keys/aws/secret". */
public interface StorageTree {
    Resource getResource(String path);
}
