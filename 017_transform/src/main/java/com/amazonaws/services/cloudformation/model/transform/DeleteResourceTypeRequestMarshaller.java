/*
 * Builds the POST query request for the DeleteResourceType action, adding the Arn parameter only
 * when the request has one set; otherwise only Action and Version go out.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.SdkClientException;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.services.cloudformation.model.DeleteResourceTypeRequest;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

/**
 * Delete resource type request marshaller
 */
public class DeleteResourceTypeRequestMarshaller
    implements
    Marshaller<Request<DeleteResourceTypeRequest>, DeleteResourceTypeRequest> {

  @Override
  public Request<DeleteResourceTypeRequest> marshall(
      DeleteResourceTypeRequest deleteResourceTypeRequest) {

    // A null request is rejected with a client-side exception before any parameter is built.
    if (deleteResourceTypeRequest == null) {
      throw new SdkClientException(
          "Invalid argument passed to marshall(...)");
    }

    Request<DeleteResourceTypeRequest> request = new DefaultRequest<DeleteResourceTypeRequest>(
        deleteResourceTypeRequest, "AmazonCloudFormation");
    request.addParameter("Action", "DeleteResourceType");
    request.addParameter("Version", "2010-05-15");
    request.setHttpMethod(HttpMethodName.POST);

    // Without an Arn the request is still built and returned with just Action and Version; nothing
    // here checks that an identifier was supplied.
    if (deleteResourceTypeRequest.getArn() != null) {
      request.addParameter("Arn",
          StringUtils.fromString(deleteResourceTypeRequest.getArn()));
    }

    return request;
  }
}
