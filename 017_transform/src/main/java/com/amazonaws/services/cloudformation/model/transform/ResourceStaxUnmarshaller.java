/*
 * Builds a Resource from a StAX event stream. It records the depth at which it starts and tests
 * each start or attribute event against ResourceType and PhysicalResourceId one level below that
 * depth. A matched element's text is read by the shared string unmarshaller. It returns when an
 * end element drops below the starting depth or when the document ends, and it ignores elements
 * with other names.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.services.cloudformation.model.Resource;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * Resource StAX unmarshaller
 */
public class ResourceStaxUnmarshaller implements
    Unmarshaller<Resource, StaxUnmarshallerContext> {

  private static ResourceStaxUnmarshaller instance;

  @Override
  public Resource unmarshall(StaxUnmarshallerContext context) throws Exception {
    Resource resource = new Resource();
    int originalDepth = context.getCurrentDepth();
    int targetDepth = originalDepth + 1;
    if (context.isStartOfDocument())
      targetDepth += 2;

    // Reaching the end of the document returns whatever has been filled so far, so a cut-off reply
    // gives a partly filled Resource instead of an error.
    while (true) {
      XMLEvent xmlEvent = context.nextEvent();
      if (xmlEvent.isEndDocument())
        return resource;
      if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
        if (context.testExpression("ResourceType", targetDepth)) {
          resource.setResourceType(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
              .getInstance().unmarshall(context));
          // continue moves straight to the next event; once one name has matched, the other test
          // cannot match the same event.
          continue;
        }
        if (context.testExpression("PhysicalResourceId", targetDepth)) {
          resource.setPhysicalResourceId(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
              .getInstance().unmarshall(context));
          continue;
        }
      } else if (xmlEvent.isEndElement()) {
        // End elements at or above the starting depth, such as the end of a field element, keep
        // the loop going.
        if (context.getCurrentDepth() < originalDepth) {
          return resource;
        }
      }
    }
  }

  public static ResourceStaxUnmarshaller getInstance() {
    if (instance == null)
      instance = new ResourceStaxUnmarshaller();
    return instance;
  }
}
