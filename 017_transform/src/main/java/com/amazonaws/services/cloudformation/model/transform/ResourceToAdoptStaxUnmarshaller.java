/*
 * Builds a ResourceToAdopt from a StAX event stream by matching ResourceType, PhysicalResourceId
 * and LogicalResourceId one level below the depth at which it starts, or three levels below when
 * it starts at the document's beginning. Each matched element's text goes through the shared
 * string unmarshaller into the matching setter. The order of the elements in the XML does not
 * matter, and an element with any other name is skipped.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.services.cloudformation.model.ResourceToAdopt;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * ResourceToAdopt StAX unmarshaller
 */
public class ResourceToAdoptStaxUnmarshaller implements
    Unmarshaller<ResourceToAdopt, StaxUnmarshallerContext> {

  private static ResourceToAdoptStaxUnmarshaller instance;

  @Override
  public ResourceToAdopt unmarshall(StaxUnmarshallerContext context) throws Exception {
    ResourceToAdopt resourceToAdopt = new ResourceToAdopt();
    int originalDepth = context.getCurrentDepth();
    int targetDepth = originalDepth + 1;
    // This extra offset is why a reply parsed from the very start of a document must wrap its
    // fields in two more elements than an embedded one does.
    if (context.isStartOfDocument())
      targetDepth += 2;

    while (true) {
      XMLEvent xmlEvent = context.nextEvent();
      if (xmlEvent.isEndDocument())
        return resourceToAdopt;
      if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
        if (context.testExpression("ResourceType", targetDepth)) {
          resourceToAdopt.setResourceType(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
              .getInstance().unmarshall(context));
          continue;
        }
        if (context.testExpression("PhysicalResourceId", targetDepth)) {
          resourceToAdopt.setPhysicalResourceId(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
              .getInstance().unmarshall(context));
          continue;
        }
        // Names are compared exactly and only at targetDepth, so a LogicalResourceId nested deeper
        // inside some other element does not match.
        if (context.testExpression("LogicalResourceId", targetDepth)) {
          resourceToAdopt.setLogicalResourceId(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
              .getInstance().unmarshall(context));
          continue;
        }
      } else if (xmlEvent.isEndElement()) {
        // For example, starting at depth 2 inside a member element, the close of that member
        // brings the depth below 2 and ends the read.
        if (context.getCurrentDepth() < originalDepth) {
          return resourceToAdopt;
        }
      }
    }
  }

  /**
   * Creates the instance once, on the first call, and hands back that same object on every later
   * call.
   */
  public static ResourceToAdoptStaxUnmarshaller getInstance() {
    if (instance == null)
      instance = new ResourceToAdoptStaxUnmarshaller();
    return instance;
  }
}
