/*
 * Mutable holder for the manifest documents and the request identifiers.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Result of the ManifestPackages operation: the printable manifest documents.
 */
public class ManifestPackagesResult {
    /**
     * Starts as an empty list, so the getter returns non-null until the setter stores another
     * list. The getter returns the stored list itself, so additions made through it change this
     * result.
     */
    private java.util.List<ManifestDocuments> manifestDocumentsList = new java.util.ArrayList<ManifestDocuments>();
    private RequestIdentifiers requestIdentifiers;

    public java.util.List<ManifestDocuments> getManifestDocumentsList() {
        return manifestDocumentsList;
    }

    public void setManifestDocumentsList(java.util.List<ManifestDocuments> manifestDocumentsList) {
        this.manifestDocumentsList = manifestDocumentsList;
    }

    public RequestIdentifiers getRequestIdentifiers() {
        return requestIdentifiers;
    }

    public void setRequestIdentifiers(RequestIdentifiers requestIdentifiers) {
        this.requestIdentifiers = requestIdentifiers;
    }
}
