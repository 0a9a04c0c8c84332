/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.plugins.descriptions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Title and description the host shows for a plug-in. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginDescription {
    String title();

    String description();
}
