/*
 * A described resource as two plain strings, its type and physical ID, stored without checks.
 * ResourceStaxUnmarshaller fills it from the ResourceType and PhysicalResourceId elements.
 */
package com.amazonaws.services.cloudformation.model;

/**
 * A resource as described by the service.
 */
public class Resource {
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
