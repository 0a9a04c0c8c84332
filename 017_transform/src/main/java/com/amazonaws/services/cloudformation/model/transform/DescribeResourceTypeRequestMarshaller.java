/*
 * Builds the POST query request for DescribeResourceType, copying string, boolean and integer
 * fields into parameters named after them. Each field is sent only when non-null, so an unset
 * option is omitted rather than sent as false or zero.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.SdkClientException;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.services.cloudformation.model.DescribeResourceTypeRequest;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

/**
 * Describe resource type request marshaller
 */
public class DescribeResourceTypeRequestMarshaller
    implements
    Marshaller<Request<DescribeResourceTypeRequest>, DescribeResourceTypeRequest> {

  @Override
  public Request<DescribeResourceTypeRequest> marshall(
      DescribeResourceTypeRequest describeResourceTypeRequest) {

    // A null request is rejected with a client-side exception before any parameter is built.
    if (describeResourceTypeRequest == null) {
      throw new SdkClientException(
          "Invalid argument passed to marshall(...)");
    }

    Request<DescribeResourceTypeRequest> request = new DefaultRequest<DescribeResourceTypeRequest>(
        describeResourceTypeRequest, "AmazonCloudFormation");
    request.addParameter("Action", "DescribeResourceType");
    request.addParameter("Version", "2010-05-15");
    request.setHttpMethod(HttpMethodName.POST);

    // TypeName and Arn are both sent when both are set; nothing here requires exactly one of them.
    if (describeResourceTypeRequest.getTypeName() != null) {
      request.addParameter("TypeName",
          StringUtils.fromString(describeResourceTypeRequest.getTypeName()));
    }

    if (describeResourceTypeRequest.getArn() != null) {
      request.addParameter("Arn",
          StringUtils.fromString(describeResourceTypeRequest.getArn()));
    }

    // Booleans are written as text by fromBoolean, so a set true flag goes out as
    // HideVersions=true and an explicit false as HideVersions=false.
    if (describeResourceTypeRequest.getHideVersions() != null) {
      request.addParameter("HideVersions", StringUtils
          .fromBoolean(describeResourceTypeRequest.getHideVersions()));
    }

    if (describeResourceTypeRequest.getHideSchema() != null) {
      request.addParameter("HideSchema", StringUtils
          .fromBoolean(describeResourceTypeRequest.getHideSchema()));
    }

    if (describeResourceTypeRequest.getHideDocumentation() != null) {
      request.addParameter("HideDocumentation", StringUtils
          .fromBoolean(describeResourceTypeRequest.getHideDocumentation()));
    }

    if (describeResourceTypeRequest.getHideHandlers() != null) {
      request.addParameter("HideHandlers", StringUtils
          .fromBoolean(describeResourceTypeRequest.getHideHandlers()));
    }

    // MaxResults is written as decimal text, so 50 becomes "50"; no range check happens here.
    if (describeResourceTypeRequest.getMaxResults() != null) {
      request.addParameter("MaxResults",
          StringUtils.fromInteger(describeResourceTypeRequest.getMaxResults()));
    }

    // NextToken is passed through unchanged, so a token taken from an earlier response can be sent
    // back as it is.
    if (describeResourceTypeRequest.getNextToken() != null) {
      request.addParameter("NextToken",
          StringUtils.fromString(describeResourceTypeRequest.getNextToken()));
    }

    return request;
  }
}
