/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.plugins.configuration;

/** Rendering options of string properties. */
public class StringRenderingConstants {
    public enum DisplayType {
        PASSWORD
    }

    public enum SelectionAccessor {
        STORAGE_PATH
    }
}
