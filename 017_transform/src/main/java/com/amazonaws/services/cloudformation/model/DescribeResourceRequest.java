/*
 * Holds the DescribeResource parameters: a resource type, a physical ID and a list of context
 * key-value pairs, each stored as given with no checks. The context list is created lazily on the
 * first get, and its setter builds a new SdkInternalList from the caller's collection rather than
 * keeping that collection.
 */
package com.amazonaws.services.cloudformation.model;

/**
 * Container for the parameters of the DescribeResource action.
 */
public class DescribeResourceRequest extends com.amazonaws.AmazonWebServiceRequest {
    private String resourceType;
    private String physicalResourceId;
    /**
     * Null means the list was never touched; an empty list stored through the setter is a
     * different state, and the transform test shows it sent as one empty parameter.
     */
    private com.amazonaws.internal.SdkInternalList<PhysicalResourceIdContextKeyValuePair> physicalResourceIdContext;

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

    /** Never null: an unset list reads as an empty auto-constructed list, which marshals to nothing. */
    public java.util.List<PhysicalResourceIdContextKeyValuePair> getPhysicalResourceIdContext() {
        if (physicalResourceIdContext == null) {
            physicalResourceIdContext = new com.amazonaws.internal.SdkInternalList<PhysicalResourceIdContextKeyValuePair>();
        }
        return physicalResourceIdContext;
    }

    /**
     * Null resets the field, so the next get hands out a fresh auto-constructed list; an empty
     * collection instead stores an empty list that still gets marshalled.
     */
    public void setPhysicalResourceIdContext(java.util.Collection<PhysicalResourceIdContextKeyValuePair> physicalResourceIdContext) {
        this.physicalResourceIdContext = physicalResourceIdContext == null ? null : new com.amazonaws.internal.SdkInternalList<PhysicalResourceIdContextKeyValuePair>(physicalResourceIdContext);
    }
}
