/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.execution;

/** Log of the running execution; level 0 is error, 5 debug. */
public interface ExecutionLogger {
    void log(int level, String message);
}
