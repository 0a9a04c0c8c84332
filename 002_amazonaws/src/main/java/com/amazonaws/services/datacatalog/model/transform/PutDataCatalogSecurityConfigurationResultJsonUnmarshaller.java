/*
 * Provides the unmarshaller for PutDataCatalogSecurityConfigurationResult: unmarshall returns a
 * newly created result on each call without reading the JSON context, and getInstance lazily
 * builds one unmarshaller and reuses it.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.PutDataCatalogSecurityConfigurationResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * PutDataCatalogSecurityConfigurationResult JSON Unmarshaller
 */
public class PutDataCatalogSecurityConfigurationResultJsonUnmarshaller
        implements Unmarshaller<PutDataCatalogSecurityConfigurationResult, JsonUnmarshallerContext> {

    /**
     * Because nothing is consumed from the context, the result carries only its constructor
     * defaults whatever the response holds.
     */
    public PutDataCatalogSecurityConfigurationResult unmarshall(JsonUnmarshallerContext context)
            throws Exception {
        PutDataCatalogSecurityConfigurationResult putDataCatalogSecurityConfigurationResult = new PutDataCatalogSecurityConfigurationResult();

        return putDataCatalogSecurityConfigurationResult;
    }

    private static PutDataCatalogSecurityConfigurationResultJsonUnmarshaller instance;

    /**
     * Creates the unmarshaller on the first call and returns that same object on every later call.
     */
    public static PutDataCatalogSecurityConfigurationResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new PutDataCatalogSecurityConfigurationResultJsonUnmarshaller();
        return instance;
    }
}
