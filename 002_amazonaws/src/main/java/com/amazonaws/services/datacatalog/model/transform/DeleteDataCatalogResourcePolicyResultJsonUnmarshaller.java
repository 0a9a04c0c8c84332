/*
 * Produces a DeleteDataCatalogResourcePolicyResult for a delete-resource-policy response. Nothing
 * is read from the JSON context, so every call returns a new, empty result whatever the service
 * sent in the body.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.DeleteDataCatalogResourcePolicyResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class DeleteDataCatalogResourcePolicyResultJsonUnmarshaller implements
        Unmarshaller<DeleteDataCatalogResourcePolicyResult, JsonUnmarshallerContext> {

    /**
     * The context argument is part of the Unmarshaller interface signature but is never used here.
     */
    public DeleteDataCatalogResourcePolicyResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeleteDataCatalogResourcePolicyResult deleteDataCatalogResourcePolicyResult = new DeleteDataCatalogResourcePolicyResult();

        return deleteDataCatalogResourcePolicyResult;
    }

    private static DeleteDataCatalogResourcePolicyResultJsonUnmarshaller instance;

    /**
     * Creates the instance on the first call and reuses it afterwards.
     */
    public static DeleteDataCatalogResourcePolicyResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeleteDataCatalogResourcePolicyResultJsonUnmarshaller();
        return instance;
    }
}
