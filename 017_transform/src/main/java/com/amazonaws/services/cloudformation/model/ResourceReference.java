/*
 * Holds the same two strings as Resource, a type and a physical ID, but as its own type.
 * ResourceReferenceStaxUnmarshaller fills it, and DescribeResourceResult keeps a list of these.
 */
package com.amazonaws.services.cloudformation.model;

/**
 * A resource that a described resource refers to.
 */
public class ResourceReference {
    private String resourceType;
    private String physicalResourceId;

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
}
