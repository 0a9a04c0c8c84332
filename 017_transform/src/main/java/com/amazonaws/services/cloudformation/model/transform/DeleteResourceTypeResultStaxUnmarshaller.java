/*
 * Reads a DeleteResourceType response from a StAX event stream into a new, empty result object,
 * consuming events without copying any element into it. getInstance hands out one lazily created
 * shared instance.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.services.cloudformation.model.DeleteResourceTypeResult;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * Delete resource type result StAX unmarshaller
 */
public class DeleteResourceTypeResultStaxUnmarshaller implements
    Unmarshaller<DeleteResourceTypeResult, StaxUnmarshallerContext> {

  private static DeleteResourceTypeResultStaxUnmarshaller instance;

  @Override
  public DeleteResourceTypeResult unmarshall(StaxUnmarshallerContext context)
      throws Exception {
    DeleteResourceTypeResult deleteResourceTypeResult = new DeleteResourceTypeResult();
    // The depth on entry marks the element this call owns; the loop stops once an end element
    // brings the depth below it, leaving the events after that to the caller.
    int originalDepth = context.getCurrentDepth();
    int targetDepth = originalDepth + 1;
    if (context.isStartOfDocument())
      targetDepth += 2;

    while (true) {
      XMLEvent xmlEvent = context.nextEvent();
      if (xmlEvent.isEndDocument())
        return deleteResourceTypeResult;
      // Start elements and attributes are read past with no effect, so every child of the response
      // is ignored.
      if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {

      } else if (xmlEvent.isEndElement()) {
        if (context.getCurrentDepth() < originalDepth) {
          return deleteResourceTypeResult;
        }
      }
    }
  }

  public static DeleteResourceTypeResultStaxUnmarshaller getInstance() {
    if (instance == null)
      instance = new DeleteResourceTypeResultStaxUnmarshaller();
    return instance;
  }
}
