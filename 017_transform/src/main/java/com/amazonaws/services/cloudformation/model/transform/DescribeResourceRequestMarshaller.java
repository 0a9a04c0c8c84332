/*
 * Builds the POST query request for DescribeResource, sending the resource type and physical id
 * when set and flattening the context pair list into numbered member parameters. An explicitly set
 * empty context list is sent as a bare parameter with an empty value, while the auto-constructed
 * default list is omitted.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.SdkClientException;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.internal.SdkInternalList;
import com.amazonaws.services.cloudformation.model.DescribeResourceRequest;
import com.amazonaws.services.cloudformation.model.PhysicalResourceIdContextKeyValuePair;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

/**
 * Describe resource request marshaller
 */
public class DescribeResourceRequestMarshaller
    implements
    Marshaller<Request<DescribeResourceRequest>, DescribeResourceRequest> {

  @Override
  public Request<DescribeResourceRequest> marshall(
      DescribeResourceRequest describeResourceRequest) {

    // A null request is rejected with a client-side exception before any parameter is built.
    if (describeResourceRequest == null) {
      throw new SdkClientException(
          "Invalid argument passed to marshall(...)");
    }

    Request<DescribeResourceRequest> request = new DefaultRequest<DescribeResourceRequest>(
        describeResourceRequest, "AmazonCloudFormation");
    request.addParameter("Action", "DescribeResource");
    request.addParameter("Version", "2010-05-15");
    request.setHttpMethod(HttpMethodName.POST);

    if (describeResourceRequest.getResourceType() != null) {
      request.addParameter("ResourceType", StringUtils
          .fromString(describeResourceRequest.getResourceType()));
    }

    if (describeResourceRequest.getPhysicalResourceId() != null) {
      request.addParameter("PhysicalResourceId", StringUtils
          .fromString(describeResourceRequest.getPhysicalResourceId()));
    }

    // Empty and not auto-constructed means the caller set an empty list on purpose, so
    // PhysicalResourceIdContext is sent with an empty value to mark the list as present but empty.
    if (describeResourceRequest.getPhysicalResourceIdContext().isEmpty()
        && !((SdkInternalList<PhysicalResourceIdContextKeyValuePair>) describeResourceRequest
            .getPhysicalResourceIdContext()).isAutoConstruct()) {
      request.addParameter("PhysicalResourceIdContext", "");
    }

    // Runs for any non-empty list and for an explicitly empty one, where the loop does nothing;
    // only the untouched default list is skipped.
    if (!describeResourceRequest.getPhysicalResourceIdContext().isEmpty()
        || !((SdkInternalList<PhysicalResourceIdContextKeyValuePair>) describeResourceRequest
            .getPhysicalResourceIdContext()).isAutoConstruct()) {
      @SuppressWarnings("unchecked")
      SdkInternalList<PhysicalResourceIdContextKeyValuePair> physicalResourceIdContextList = (SdkInternalList<PhysicalResourceIdContextKeyValuePair>) describeResourceRequest
          .getPhysicalResourceIdContext();
      // Pairs are numbered from 1 in list order, so the second pair becomes
      // PhysicalResourceIdContext.member.2.Key and PhysicalResourceIdContext.member.2.Value.
      int physicalResourceIdContextListIndex = 1;

      for (PhysicalResourceIdContextKeyValuePair physicalResourceIdContextListValue : physicalResourceIdContextList) {
        // A null key or value is omitted on its own; the other half is still sent under the same
        // member number.
        if (physicalResourceIdContextListValue.getKey() != null) {
          request.addParameter("PhysicalResourceIdContext.member."
              + physicalResourceIdContextListIndex + ".Key", StringUtils
              .fromString(physicalResourceIdContextListValue.getKey()));
        }

        if (physicalResourceIdContextListValue.getValue() != null) {
          request.addParameter("PhysicalResourceIdContext.member."
              + physicalResourceIdContextListIndex + ".Value", StringUtils
              .fromString(physicalResourceIdContextListValue.getValue()));
        }

        // The counter advances for every pair, so a pair with both parts null leaves a gap in the
        // numbering.
        physicalResourceIdContextListIndex++;
      }
    }

    return request;
  }
}
