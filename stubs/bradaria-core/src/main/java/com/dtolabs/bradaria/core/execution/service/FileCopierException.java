/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.execution.service;

import com.dtolabs.bradaria.core.execution.workflow.steps.FailureReason;

/** A file copy that failed, with its reason. */
public class FileCopierException extends Exception {
    private static final long serialVersionUID = 1L;

    private final FailureReason failureReason;

    public FileCopierException(String message, FailureReason failureReason) {
        super(message);
        this.failureReason = failureReason;
    }

    public FailureReason getFailureReason() {
        return failureReason;
    }
}
