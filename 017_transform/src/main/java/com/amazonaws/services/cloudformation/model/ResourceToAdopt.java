/*
 * A type, a physical ID and a logical ID as plain strings with no checks.
 * ResourceToAdoptStaxUnmarshaller fills all three from elements of the same names, and
 * SynthesizeTemplateResult keeps a list of these.
 */
package com.amazonaws.services.cloudformation.model;

/**
 * A resource of a synthesized template and the logical ID it is adopted under.
 */
public class ResourceToAdopt {
    private String resourceType;
    private String physicalResourceId;
    /**
     * A field whose element does not appear in the reply stays null.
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
