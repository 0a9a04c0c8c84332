/*
 * Creates an empty result and reads no field from the response, only consuming StAX events so that
 * the stream ends up past this element.
 */
package com.amazonaws.services.accounts.model.transform;

import com.amazonaws.services.accounts.model.CreateLinkedAccountResult;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * Reads a CreateLinkedAccountResponse document to its end.
 */
public class CreateLinkedAccountResultStaxUnmarshaller implements Unmarshaller<CreateLinkedAccountResult, StaxUnmarshallerContext> {

    public CreateLinkedAccountResult unmarshall(StaxUnmarshallerContext context) throws Exception {
        CreateLinkedAccountResult result = new CreateLinkedAccountResult();
        int originalDepth = context.getCurrentDepth();
        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            // Stops at document end, or when an end tag brings the depth below the depth at entry,
            // meaning the element being read has closed.
            if (xmlEvent.isEndDocument() || (xmlEvent.isEndElement() && context.getCurrentDepth() < originalDepth)) {
                return result;
            }
        }
    }
}
