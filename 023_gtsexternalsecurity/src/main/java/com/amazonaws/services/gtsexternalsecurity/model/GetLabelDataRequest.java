package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Container for the parameters of the GetLabelData operation: the package identifiers by kind (see PkgIdentifier).
 */
public class GetLabelDataRequest extends com.amazonaws.AmazonWebServiceRequest {
    private java.util.Map<String, String> pkgIdentifierMap;

    public java.util.Map<String, String> getPkgIdentifierMap() {
        return pkgIdentifierMap;
    }

    public void setPkgIdentifierMap(java.util.Map<String, String> pkgIdentifierMap) {
        this.pkgIdentifierMap = pkgIdentifierMap;
    }
}
