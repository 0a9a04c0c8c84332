/*
 * Reads RequestIdentifiers from StAX events, setting requestId as a string and sequenceNumber as
 * an Integer when their elements appear one level below the start. Parsing stops when the starting
 * element closes or the document ends. GetLabelDataResultStaxUnmarshaller and
 * ManifestPackagesResultStaxUnmarshaller call it for their requestIdentifiers element.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.RequestIdentifiers;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.*;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * RequestIdentifiers StAX Unmarshaller: reads requestId and sequenceNumber.
 */
public class RequestIdentifiersStaxUnmarshaller implements Unmarshaller<RequestIdentifiers, StaxUnmarshallerContext> {

    public RequestIdentifiers unmarshall(StaxUnmarshallerContext context) throws Exception {
        RequestIdentifiers requestIdentifiers = new RequestIdentifiers();
        int originalDepth = context.getCurrentDepth();
        // When called for a nested requestIdentifiers element at depth 3, its fields are matched
        // at depth 4.
        int targetDepth = originalDepth + 1;
        if (context.isStartOfDocument()) {
            targetDepth += 2;
        }

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument()) {
                return requestIdentifiers;
            }
            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                // Each field is tested only at target depth, so identically named elements deeper
                // down are ignored.
                if (context.testExpression("requestId", targetDepth)) {
                    requestIdentifiers.setRequestId(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("sequenceNumber", targetDepth)) {
                    // IntegerStaxUnmarshaller parses the text into a boxed Integer; an absent
                    // element leaves sequenceNumber null.
                    requestIdentifiers.setSequenceNumber(IntegerStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Closing the requestIdentifiers element drops depth below the start and returns
                // control to the parent unmarshaller.
                if (context.getCurrentDepth() < originalDepth) {
                    return requestIdentifiers;
                }
            }
        }
    }

    private static RequestIdentifiersStaxUnmarshaller instance;

    /**
     * Lazily built single instance shared by all parents.
     */
    public static RequestIdentifiersStaxUnmarshaller getInstance() {
        if (instance == null) {
            instance = new RequestIdentifiersStaxUnmarshaller();
        }
        return instance;
    }
}
