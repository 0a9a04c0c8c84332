package com.amazonaws.services.cloudformation.model;

/**
 * Container for the parameters of the CreateResourcesSnapshot action.
 */
public class CreateResourcesSnapshotRequest extends com.amazonaws.AmazonWebServiceRequest {
    private com.amazonaws.internal.SdkInternalList<ResourceToSnapshot> resources;

    /** Never null: an unset list reads as an empty auto-constructed list, which marshals to nothing. */
    public java.util.List<ResourceToSnapshot> getResources() {
        if (resources == null) {
            resources = new com.amazonaws.internal.SdkInternalList<ResourceToSnapshot>();
        }
        return resources;
    }

    public void setResources(java.util.Collection<ResourceToSnapshot> resources) {
        this.resources = resources == null ? null : new com.amazonaws.internal.SdkInternalList<ResourceToSnapshot>(resources);
    }
}
