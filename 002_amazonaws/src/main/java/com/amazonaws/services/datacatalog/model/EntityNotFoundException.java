package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class EntityNotFoundException extends AmazonDataCatalogException {
    private static final long serialVersionUID = 1L;

    public EntityNotFoundException(String message) { super(message); }
}
