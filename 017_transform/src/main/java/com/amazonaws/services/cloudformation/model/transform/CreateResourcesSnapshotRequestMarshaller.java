/*
 * Builds the POST query request for CreateResourcesSnapshot, flattening a list of resources, each
 * with its own nested list of context key/value pairs, into dotted member parameters numbered from
 * 1. Scalar fields are sent only when non-null. Both list levels use the same test to tell an
 * untouched list from one the caller set empty: an explicitly set empty list is sent as a bare
 * parameter with an empty value, while the auto-constructed default list is left out entirely.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.SdkClientException;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.internal.SdkInternalList;
import com.amazonaws.services.cloudformation.model.CreateResourcesSnapshotRequest;
import com.amazonaws.services.cloudformation.model.PhysicalResourceIdContextKeyValuePair;
import com.amazonaws.services.cloudformation.model.ResourceToSnapshot;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

/**
 * Create resources snapshot request marshaller
 */
public class CreateResourcesSnapshotRequestMarshaller
    implements
    Marshaller<Request<CreateResourcesSnapshotRequest>, CreateResourcesSnapshotRequest> {

  @Override
  public Request<CreateResourcesSnapshotRequest> marshall(
      CreateResourcesSnapshotRequest createResourcesSnapshotRequest) {

    // A null request is rejected with a client-side exception before any parameter is built.
    if (createResourcesSnapshotRequest == null) {
      throw new SdkClientException(
          "Invalid argument passed to marshall(...)");
    }

    Request<CreateResourcesSnapshotRequest> request = new DefaultRequest<CreateResourcesSnapshotRequest>(
        createResourcesSnapshotRequest, "AmazonCloudFormation");
    request.addParameter("Action", "CreateResourcesSnapshot");
    request.addParameter("Version", "2010-05-15");
    request.setHttpMethod(HttpMethodName.POST);

    // An empty list that is not auto-constructed was set empty on purpose, so Resources is sent
    // with an empty value to mark the list as present but empty rather than absent.
    if (createResourcesSnapshotRequest.getResources().isEmpty()
        && !((SdkInternalList<ResourceToSnapshot>) createResourcesSnapshotRequest
            .getResources()).isAutoConstruct()) {
      request.addParameter("Resources", "");
    }

    // This branch runs for any non-empty list and also for an explicitly set empty one, where the
    // loop simply runs zero times; only the untouched default list skips it.
    if (!createResourcesSnapshotRequest.getResources().isEmpty()
        || !((SdkInternalList<ResourceToSnapshot>) createResourcesSnapshotRequest
            .getResources()).isAutoConstruct()) {
      @SuppressWarnings("unchecked")
      SdkInternalList<ResourceToSnapshot> resourcesList = (SdkInternalList<ResourceToSnapshot>) createResourcesSnapshotRequest
          .getResources();
      // Resources are numbered from 1 in list order, so the second resource's type is sent as
      // Resources.member.2.ResourceType.
      int resourcesListIndex = 1;

      for (ResourceToSnapshot resourcesListValue : resourcesList) {
        if (resourcesListValue.getResourceType() != null) {
          request.addParameter("Resources.member." + resourcesListIndex
              + ".ResourceType",
              StringUtils
                  .fromString(resourcesListValue.getResourceType()));
        }

        if (resourcesListValue.getPhysicalResourceId() != null) {
          request.addParameter("Resources.member." + resourcesListIndex
              + ".PhysicalResourceId", StringUtils
              .fromString(resourcesListValue.getPhysicalResourceId()));
        }

        // The same empty-versus-untouched test is applied to each resource's context list,
        // producing Resources.member.N.PhysicalResourceIdContext with an empty value for an
        // explicitly empty one.
        if (resourcesListValue.getPhysicalResourceIdContext().isEmpty()
            && !((SdkInternalList<PhysicalResourceIdContextKeyValuePair>) resourcesListValue
                .getPhysicalResourceIdContext()).isAutoConstruct()) {
          request.addParameter("Resources.member." + resourcesListIndex
              + ".PhysicalResourceIdContext", "");
        }

        if (!resourcesListValue.getPhysicalResourceIdContext().isEmpty()
            || !((SdkInternalList<PhysicalResourceIdContextKeyValuePair>) resourcesListValue
                .getPhysicalResourceIdContext()).isAutoConstruct()) {
          @SuppressWarnings("unchecked")
          SdkInternalList<PhysicalResourceIdContextKeyValuePair> physicalResourceIdContextList = (SdkInternalList<PhysicalResourceIdContextKeyValuePair>) resourcesListValue
              .getPhysicalResourceIdContext();
          // The inner counter restarts at 1 for every resource, so the first pair of resource 2
          // becomes Resources.member.2.PhysicalResourceIdContext.member.1.Key.
          int physicalResourceIdContextListIndex = 1;

          for (PhysicalResourceIdContextKeyValuePair physicalResourceIdContextListValue : physicalResourceIdContextList) {
            if (physicalResourceIdContextListValue.getKey() != null) {
              request.addParameter("Resources.member." + resourcesListIndex
                  + ".PhysicalResourceIdContext.member."
                  + physicalResourceIdContextListIndex + ".Key", StringUtils
                  .fromString(physicalResourceIdContextListValue.getKey()));
            }

            if (physicalResourceIdContextListValue.getValue() != null) {
              request.addParameter("Resources.member." + resourcesListIndex
                  + ".PhysicalResourceIdContext.member."
                  + physicalResourceIdContextListIndex + ".Value",
                  StringUtils
                      .fromString(physicalResourceIdContextListValue
                          .getValue()));
            }

            // Advances for every pair, even one with both key and value null, so each number
            // matches the pair's position in the list.
            physicalResourceIdContextListIndex++;
          }
        }

        if (resourcesListValue.getSuggestedLogicalResourceId() != null) {
          request
              .addParameter("Resources.member." + resourcesListIndex
                  + ".SuggestedLogicalResourceId", StringUtils
                  .fromString(resourcesListValue
                      .getSuggestedLogicalResourceId()));
        }

        // The outer counter moves only after all of a resource's parameters, nested pairs
        // included, are written, so they all share one member number.
        resourcesListIndex++;
      }
    }

    return request;
  }
}
