/*
 * Builds the query-style POST request for the CreateResourceType action from a request object,
 * copying each field that is set into a parameter named after it. Fields left null are not sent at
 * all, and the Handlers map is flattened into numbered key and value parameters.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.SdkClientException;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.services.cloudformation.model.CreateResourceTypeRequest;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

import java.util.Map;

/**
 * Create resource type request marshaller
 */
public class CreateResourceTypeRequestMarshaller implements
    Marshaller<Request<CreateResourceTypeRequest>, CreateResourceTypeRequest> {

  @Override
  public Request<CreateResourceTypeRequest> marshall(
      CreateResourceTypeRequest createResourceTypeRequest) {

    // A null request cannot be marshalled, so it fails at once with a client-side exception
    // instead of producing a call with no fields.
    if (createResourceTypeRequest == null) {
      throw new SdkClientException(
          "Invalid argument passed to marshall(...)");
    }

    Request<CreateResourceTypeRequest> request = new DefaultRequest<CreateResourceTypeRequest>(
        createResourceTypeRequest, "AmazonCloudFormation");
    // Action and Version are added to every request before any field and together select the
    // operation the other parameters belong to.
    request.addParameter("Action", "CreateResourceType");
    request.addParameter("Version", "2010-05-15");
    request.setHttpMethod(HttpMethodName.POST);

    if (createResourceTypeRequest.getTypeName() != null) {
      request.addParameter("TypeName",
          StringUtils.fromString(createResourceTypeRequest.getTypeName()));
    }

    if (createResourceTypeRequest.getSchema() != null) {
      request.addParameter("Schema",
          StringUtils.fromString(createResourceTypeRequest.getSchema()));
    }

    if (createResourceTypeRequest.getSchemaUrl() != null) {
      request.addParameter("SchemaUrl",
          StringUtils.fromString(createResourceTypeRequest.getSchemaUrl()));
    }

    // The map is flattened in its own iteration order with a counter starting at 1, so two entries
    // become Handlers.entry.1.key/value and Handlers.entry.2.key/value; which entry gets number 1
    // depends on the map type the request holds.
    Map<String, String> handlers = createResourceTypeRequest.getHandlers();
    if (handlers != null) {
      int handlersListIndex = 1;

      for (Map.Entry<String, String> entry : handlers.entrySet()) {
        // A null key or value is skipped on its own, while its partner is still sent under the
        // same entry number.
        if (entry.getKey() != null) {
          request.addParameter("Handlers.entry." + handlersListIndex + ".key",
              StringUtils.fromString(entry.getKey()));
        }

        if (entry.getValue() != null) {
          request.addParameter(
              "Handlers.entry." + handlersListIndex + ".value",
              StringUtils.fromString(entry.getValue()));
        }

        // The counter advances for every entry, even one whose key and value were both null, so
        // the numbering can have gaps.
        handlersListIndex++;
      }
    }

    if (createResourceTypeRequest.getDocumentation() != null) {
      request.addParameter("Documentation",
          StringUtils.fromString(createResourceTypeRequest.getDocumentation()));
    }

    if (createResourceTypeRequest.getDocumentationUrl() != null) {
      request
          .addParameter("DocumentationUrl",
              StringUtils.fromString(createResourceTypeRequest
                  .getDocumentationUrl()));
    }

    if (createResourceTypeRequest.getDescription() != null) {
      request.addParameter("Description",
          StringUtils.fromString(createResourceTypeRequest.getDescription()));
    }

    if (createResourceTypeRequest.getSourceUrl() != null) {
      request.addParameter("SourceUrl",
          StringUtils.fromString(createResourceTypeRequest.getSourceUrl()));
    }

    // The token is sent exactly as given, and no token is generated here when it is null.
    if (createResourceTypeRequest.getClientRequestToken() != null) {
      request.addParameter("ClientRequestToken",
          StringUtils.fromString(createResourceTypeRequest
              .getClientRequestToken()));
    }

    return request;
  }
}
