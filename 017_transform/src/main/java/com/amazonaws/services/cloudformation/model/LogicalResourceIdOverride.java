/*
 * Pairs a resource, named by its type and physical ID, with a logical ID, using three plain
 * strings and no checks. SynthesizeTemplateRequest keeps a list of these.
 */
package com.amazonaws.services.cloudformation.model;

/**
 * Logical ID to give a resource of the snapshot in the synthesized template.
 */
public class LogicalResourceIdOverride {
    private String resourceType;
    private String physicalResourceId;
    /**
     * Any of the three fields may stay null, because nothing here requires them to be set
     * together.
     */
    private String logicalResourceId;

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getPhysicalResourceId() {
        return physicalResourceId;
    }

    public void setPhysicalResourceId(String physicalResourceId) {
        this.physicalResourceId = physicalResourceId;
    }

    public String getLogicalResourceId() {
        return logicalResourceId;
    }

    public void setLogicalResourceId(String logicalResourceId) {
        this.logicalResourceId = logicalResourceId;
    }
}
