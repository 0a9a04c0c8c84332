/*
 * Provides the unmarshaller for ImportCatalogToGlueResult: each unmarshall call builds a fresh
 * result and reads nothing from the JSON context, and getInstance lazily creates one unmarshaller
 * that is then shared.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.ImportCatalogToGlueResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * ImportCatalogToGlueResult JSON Unmarshaller
 */
public class ImportCatalogToGlueResultJsonUnmarshaller implements
        Unmarshaller<ImportCatalogToGlueResult, JsonUnmarshallerContext> {

    /**
     * Ignoring the context means the returned result holds only its default state, whatever the
     * response contains.
     */
    public ImportCatalogToGlueResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        ImportCatalogToGlueResult importCatalogToGlueResult = new ImportCatalogToGlueResult();

        return importCatalogToGlueResult;
    }

    private static ImportCatalogToGlueResultJsonUnmarshaller instance;

    /**
     * Built on first call; every later call gets the same instance.
     */
    public static ImportCatalogToGlueResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new ImportCatalogToGlueResultJsonUnmarshaller();
        return instance;
    }
}
