/*
 * Reads a DescribeResource response from a StAX event stream, passing the Resource element and the
 * members of three lists to their own unmarshallers and storing what they return. Each list's
 * container element installs a fresh empty list and each member element under it is passed to the
 * matching with method, so a container with no members still yields an empty list. Parsing ends at
 * the end of the document or once the depth drops below where it began.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.services.cloudformation.model.DescribeResourceResult;
import com.amazonaws.services.cloudformation.model.Resource;
import com.amazonaws.services.cloudformation.model.ResourceReference;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import java.util.ArrayList;

import javax.xml.stream.events.XMLEvent;

/**
 * Describe resource result StAX unmarshaller
 */
public class DescribeResourceResultStaxUnmarshaller implements
    Unmarshaller<DescribeResourceResult, StaxUnmarshallerContext> {

  private static DescribeResourceResultStaxUnmarshaller instance;

  @Override
  public DescribeResourceResult unmarshall(StaxUnmarshallerContext context)
      throws Exception {
    DescribeResourceResult describeResourceResult = new DescribeResourceResult();
    int originalDepth = context.getCurrentDepth();
    // Field names are matched one level below the starting element; when parsing begins at the
    // start of the document the target moves two levels deeper, past the wrapping elements of the
    // response.
    int targetDepth = originalDepth + 1;
    if (context.isStartOfDocument())
      targetDepth += 2;

    while (true) {
      XMLEvent xmlEvent = context.nextEvent();
      if (xmlEvent.isEndDocument())
        return describeResourceResult;
      if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
        // Each match ends with continue because the nested unmarshaller or the list setup has
        // dealt with that element; elements matching no name fall through and are ignored.
        if (context.testExpression("Resource", targetDepth)) {
          describeResourceResult.setResource(ResourceStaxUnmarshaller
              .getInstance().unmarshall(context));
          continue;
        }
        if (context.testExpression("ResourceReferences", targetDepth)) {
          describeResourceResult
              .withResourceReferences(new ArrayList<ResourceReference>());
          continue;
        }
        // The member path is matched relative to the target depth, so only members of
        // ResourceReferences match here, each parsed as its own ResourceReference.
        if (context.testExpression("ResourceReferences/member", targetDepth)) {
          describeResourceResult
              .withResourceReferences(ResourceReferenceStaxUnmarshaller
                  .getInstance().unmarshall(context));
          continue;
        }
        if (context.testExpression("UnidentifiableResources", targetDepth)) {
          describeResourceResult
              .withUnidentifiableResources(new ArrayList<Resource>());
          continue;
        }
        if (context.testExpression("UnidentifiableResources/member",
            targetDepth)) {
          describeResourceResult
              .withUnidentifiableResources(ResourceStaxUnmarshaller
                  .getInstance().unmarshall(context));
          continue;
        }
        if (context.testExpression("UnresolvedPaths", targetDepth)) {
          describeResourceResult.withUnresolvedPaths(new ArrayList<String>());
          continue;
        }
        if (context.testExpression("UnresolvedPaths/member", targetDepth)) {
          describeResourceResult
              .withUnresolvedPaths(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
                  .getInstance().unmarshall(context));
          continue;
        }
      } else if (xmlEvent.isEndElement()) {
        // Returns when an end element takes the depth below the starting depth, leaving the rest
        // of the stream to the caller.
        if (context.getCurrentDepth() < originalDepth) {
          return describeResourceResult;
        }
      }
    }
  }

  public static DescribeResourceResultStaxUnmarshaller getInstance() {
    if (instance == null)
      instance = new DescribeResourceResultStaxUnmarshaller();
    return instance;
  }
}
