/*
 * Failure reasons the SSM plugins attach to exceptions, such as key storage or upload errors.
 */
package com.bradaria.plugins.aws.ssmexecutor;

import com.dtolabs.bradaria.core.execution.workflow.steps.FailureReason;

public enum AwsFailureReason implements FailureReason {
    ConnectionIssue, KeyStorageAccess, FileCopierUpload, InstanceIdNotFound
}
