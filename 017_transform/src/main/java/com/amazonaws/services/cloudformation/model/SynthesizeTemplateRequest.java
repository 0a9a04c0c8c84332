/*
 * Holds the SynthesizeTemplate parameters, all stored as set without checks: a snapshot ID, a
 * template body, a template URL, an output format, a list of logical ID overrides and a
 * retain-policies string. The override list is created lazily as an auto-constructed empty list,
 * and its setter builds a new list from the given collection. The other fields are plain strings,
 * and null means unset. Nothing here checks that the fields agree with each other; for example, a
 * body and a URL may both be set.
 */
package com.amazonaws.services.cloudformation.model;

/**
 * Container for the parameters of the SynthesizeTemplate action.
 */
public class SynthesizeTemplateRequest extends com.amazonaws.AmazonWebServiceRequest {
    private String resourcesSnapshotId;
    private String templateBody;
    private String templateURL;
    private String outputFormat;
    /**
     * The getter returns this stored list itself, so callers may add overrides to it directly:
     * after getLogicalResourceIdOverride().add(override) on a fresh request, the list holds one
     * entry.
     */
    private com.amazonaws.internal.SdkInternalList<LogicalResourceIdOverride> logicalResourceIdOverride;
    private String retainPolicies;

    public String getResourcesSnapshotId() {
        return resourcesSnapshotId;
    }

    public void setResourcesSnapshotId(String resourcesSnapshotId) {
        this.resourcesSnapshotId = resourcesSnapshotId;
    }

    public String getTemplateBody() {
        return templateBody;
    }

    public void setTemplateBody(String templateBody) {
        this.templateBody = templateBody;
    }

    public String getTemplateURL() {
        return templateURL;
    }

    public void setTemplateURL(String templateURL) {
        this.templateURL = templateURL;
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }

    /** Never null: an unset list reads as an empty auto-constructed list, which marshals to nothing. */
    public java.util.List<LogicalResourceIdOverride> getLogicalResourceIdOverride() {
        if (logicalResourceIdOverride == null) {
            logicalResourceIdOverride = new com.amazonaws.internal.SdkInternalList<LogicalResourceIdOverride>();
        }
        return logicalResourceIdOverride;
    }

    public void setLogicalResourceIdOverride(java.util.Collection<LogicalResourceIdOverride> logicalResourceIdOverride) {
        this.logicalResourceIdOverride = logicalResourceIdOverride == null ? null : new com.amazonaws.internal.SdkInternalList<LogicalResourceIdOverride>(logicalResourceIdOverride);
    }

    public String getRetainPolicies() {
        return retainPolicies;
    }

    public void setRetainPolicies(String retainPolicies) {
        this.retainPolicies = retainPolicies;
    }
}
