/*
 * Turns an UpdateResourceTypeRequest into a POST query request for the CloudFormation
 * UpdateResourceType action. The action name and the fixed API version are set before any field.
 * Each non-null field becomes one parameter: strings are copied, the default-version flag is
 * written as a boolean string, and the handlers map is flattened into numbered key and value
 * pairs. Fields left null are left out of the request.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.SdkClientException;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.services.cloudformation.model.UpdateResourceTypeRequest;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

/**
 * UpdateResourceTypeRequest Marshaller
 */
public class UpdateResourceTypeRequestMarshaller implements Marshaller<Request<UpdateResourceTypeRequest>, UpdateResourceTypeRequest> {

    public Request<UpdateResourceTypeRequest> marshall(UpdateResourceTypeRequest updateResourceTypeRequest) {

        // Rejects a null request up front with a client exception rather than failing on the first
        // getter call.
        if (updateResourceTypeRequest == null) {
            throw new SdkClientException(
                    "Invalid argument passed to marshall(...)");
        }

        Request<UpdateResourceTypeRequest> request = new DefaultRequest<UpdateResourceTypeRequest>(updateResourceTypeRequest, "AmazonCloudFormation");
        request.addParameter("Action", "UpdateResourceType");
        request.addParameter("Version", "2010-05-15");
        request.setHttpMethod(HttpMethodName.POST);

        java.lang.String typeName = updateResourceTypeRequest.getTypeName();
        if (typeName != null) {
            request.addParameter("TypeName", StringUtils.fromString(typeName));
        }

        java.lang.String schema = updateResourceTypeRequest.getSchema();
        if (schema != null) {
            request.addParameter("Schema", StringUtils.fromString(schema));
        }

        java.lang.String schemaUrl = updateResourceTypeRequest.getSchemaUrl();
        if (schemaUrl != null) {
            request.addParameter("SchemaUrl", StringUtils.fromString(schemaUrl));
        }

        java.util.Map<String, String> handlers = updateResourceTypeRequest.getHandlers();
        // A null map adds nothing. An empty map also adds nothing, because the loop never runs,
        // and unlike the list handling elsewhere no bare parameter marks an explicitly empty map.
        if (handlers != null) {
            // Entries are numbered from 1 in the map's own iteration order. A map with two
            // handlers gives Handlers.entry.1.key/value and Handlers.entry.2.key/value, in
            // whatever order entrySet returns them.
            int handlersListIndex = 1;

            for (java.util.Map.Entry<String, String> handlersValue : handlers.entrySet()) {
                if (handlersValue.getKey() != null) {
                    request.addParameter("Handlers.entry." + handlersListIndex + ".key", StringUtils.fromString(handlersValue.getKey()));
                }
                if (handlersValue.getValue() != null) {
                    request.addParameter("Handlers.entry." + handlersListIndex + ".value", StringUtils.fromString(handlersValue.getValue()));
                }

                // Advanced even when the key or value is null, so a key and its value always share
                // one entry number.
                handlersListIndex++;
            }
        }

        java.lang.String documentation = updateResourceTypeRequest.getDocumentation();
        if (documentation != null) {
            request.addParameter("Documentation", StringUtils.fromString(documentation));
        }

        java.lang.String documentationUrl = updateResourceTypeRequest.getDocumentationUrl();
        if (documentationUrl != null) {
            request.addParameter("DocumentationUrl", StringUtils.fromString(documentationUrl));
        }

        java.lang.String sourceUrl = updateResourceTypeRequest.getSourceUrl();
        if (sourceUrl != null) {
            request.addParameter("SourceUrl", StringUtils.fromString(sourceUrl));
        }

        java.lang.Boolean setAsDefault = updateResourceTypeRequest.getSetAsDefault();
        if (setAsDefault != null) {
            // Only sent when the caller set the flag; the Boolean is written in its text form by
            // the SDK string helper.
            request.addParameter("SetAsDefault", StringUtils.fromBoolean(setAsDefault));
        }

        java.lang.String defaultVersionId = updateResourceTypeRequest.getDefaultVersionId();
        if (defaultVersionId != null) {
            request.addParameter("DefaultVersionId", StringUtils.fromString(defaultVersionId));
        }

        java.lang.String clientRequestToken = updateResourceTypeRequest.getClientRequestToken();
        if (clientRequestToken != null) {
            request.addParameter("ClientRequestToken", StringUtils.fromString(clientRequestToken));
        }

        return request;
    }

}
