/*
 * Mutable holder for the label data of a package and the identifiers of the request that produced
 * it. Both stay null until set, and the getters return the stored objects themselves.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Result of the GetLabelData operation.
 */
public class GetLabelDataResult {
    private PkgLabelData pkgLabelData;
    private RequestIdentifiers requestIdentifiers;

    public PkgLabelData getPkgLabelData() {
        return pkgLabelData;
    }

    public void setPkgLabelData(PkgLabelData pkgLabelData) {
        this.pkgLabelData = pkgLabelData;
    }

    public RequestIdentifiers getRequestIdentifiers() {
        return requestIdentifiers;
    }

    public void setRequestIdentifiers(RequestIdentifiers requestIdentifiers) {
        this.requestIdentifiers = requestIdentifiers;
    }
}
