/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.execution.workflow.steps;

/** Why a step failed; plug-ins define their own reasons. */
public interface FailureReason {
}
