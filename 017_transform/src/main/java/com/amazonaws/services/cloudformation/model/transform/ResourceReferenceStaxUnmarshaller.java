/*
 * Reads one ResourceReference from a StAX event stream, pulling events until its enclosing element
 * closes. Field elements are matched one level below the starting depth, and each match is handed
 * to the shared string unmarshaller, which reads the element's text. Any other element is passed
 * over, so a field absent from the XML stays null.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.services.cloudformation.model.ResourceReference;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * ResourceReference StAX unmarshaller
 */
public class ResourceReferenceStaxUnmarshaller implements
    Unmarshaller<ResourceReference, StaxUnmarshallerContext> {

  private static ResourceReferenceStaxUnmarshaller instance;

  @Override
  public ResourceReference unmarshall(StaxUnmarshallerContext context) throws Exception {
    ResourceReference resourceReference = new ResourceReference();
    int originalDepth = context.getCurrentDepth();
    int targetDepth = originalDepth + 1;
    // Reading straight from the start of a document places fields two levels deeper. For example,
    // a starting depth of 0 gives a target depth of 0 + 1 + 2 = 3.
    if (context.isStartOfDocument())
      targetDepth += 2;

    while (true) {
      XMLEvent xmlEvent = context.nextEvent();
      if (xmlEvent.isEndDocument())
        return resourceReference;
      if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
        if (context.testExpression("ResourceType", targetDepth)) {
          resourceReference.setResourceType(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
              .getInstance().unmarshall(context));
          continue;
        }
        if (context.testExpression("PhysicalResourceId", targetDepth)) {
          resourceReference.setPhysicalResourceId(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
              .getInstance().unmarshall(context));
          continue;
        }
      } else if (xmlEvent.isEndElement()) {
        // Dropping below the starting depth means the element that enclosed this reference has
        // closed, so the object is complete.
        if (context.getCurrentDepth() < originalDepth) {
          return resourceReference;
        }
      }
    }
  }

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static ResourceReferenceStaxUnmarshaller getInstance() {
    if (instance == null)
      instance = new ResourceReferenceStaxUnmarshaller();
    return instance;
  }
}
