/*
 * Carries the DescribeResource reply: the described resource, the resources it refers to,
 * resources that could not be identified and paths left unresolved. Unlike the request types, its
 * list getters return null until a with-method sets the list. Each list has a replacing variant
 * that builds a new ArrayList from a collection and an appending variant that adds varargs in
 * order. Both variants return this for chaining.
 */
package com.amazonaws.services.cloudformation.model;

/**
 * Result of the DescribeResource action.
 */
public class DescribeResourceResult {
    private Resource resource;
    private java.util.List<ResourceReference> resourceReferences;
    private java.util.List<Resource> unidentifiableResources;
    private java.util.List<String> unresolvedPaths;

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public java.util.List<ResourceReference> getResourceReferences() {
        return resourceReferences;
    }

    /** Replaces the list. */
    public DescribeResourceResult withResourceReferences(java.util.Collection<ResourceReference> resourceReferences) {
        // A null collection sets the list back to null, not to an empty list, so callers of the
        // getter must handle null.
        this.resourceReferences = resourceReferences == null ? null : new java.util.ArrayList<ResourceReference>(resourceReferences);
        return this;
    }

    /** Appends to the list. */
    public DescribeResourceResult withResourceReferences(ResourceReference... resourceReferences) {
        // Creating the list on the first append lets the varargs form start from an unset field;
        // if a replacing call came earlier, its list is kept and added to, not discarded.
        if (this.resourceReferences == null) {
            this.resourceReferences = new java.util.ArrayList<ResourceReference>();
        }
        java.util.Collections.addAll(this.resourceReferences, resourceReferences);
        return this;
    }

    public java.util.List<Resource> getUnidentifiableResources() {
        return unidentifiableResources;
    }

    /** Replaces the list. */
    public DescribeResourceResult withUnidentifiableResources(java.util.Collection<Resource> unidentifiableResources) {
        this.unidentifiableResources = unidentifiableResources == null ? null : new java.util.ArrayList<Resource>(unidentifiableResources);
        return this;
    }

    /** Appends to the list. */
    public DescribeResourceResult withUnidentifiableResources(Resource... unidentifiableResources) {
        if (this.unidentifiableResources == null) {
            this.unidentifiableResources = new java.util.ArrayList<Resource>();
        }
        java.util.Collections.addAll(this.unidentifiableResources, unidentifiableResources);
        return this;
    }

    public java.util.List<String> getUnresolvedPaths() {
        return unresolvedPaths;
    }

    /** Replaces the list. */
    public DescribeResourceResult withUnresolvedPaths(java.util.Collection<String> unresolvedPaths) {
        this.unresolvedPaths = unresolvedPaths == null ? null : new java.util.ArrayList<String>(unresolvedPaths);
        return this;
    }

    /** Appends to the list. */
    public DescribeResourceResult withUnresolvedPaths(String... unresolvedPaths) {
        // For example, withUnresolvedPaths(list of "/a") followed by withUnresolvedPaths("/b",
        // "/c") leaves three paths, in the order "/a", "/b", "/c".
        if (this.unresolvedPaths == null) {
            this.unresolvedPaths = new java.util.ArrayList<String>();
        }
        java.util.Collections.addAll(this.unresolvedPaths, unresolvedPaths);
        return this;
    }
}
