/*
 * Reads a CancelPackageShippingResult from the StAX stream: the isCanceled flag is parsed as a
 * Boolean, and requestIdentifiers is handed to its own unmarshaller. Fields are matched only at
 * the target depth. Parsing stops at the end of the document or when an end element takes the
 * depth below its value on entry.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.CancelPackageShippingResult;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.BooleanStaxUnmarshaller;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * CancelPackageShippingResultStax Unmarshaller
 */
public class CancelPackageShippingResultStaxUnmarshaller
        implements Unmarshaller<CancelPackageShippingResult, StaxUnmarshallerContext> {

    public CancelPackageShippingResult unmarshall(StaxUnmarshallerContext context) throws Exception {
        CancelPackageShippingResult cancelPackageShippingResult =
                new CancelPackageShippingResult();
        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;

        // At the start of the document the fields lie two levels further down, so matching uses
        // entry depth plus three instead of plus one.
        if (context.isStartOfDocument()) {
            targetDepth += 2;
        }

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument()) {
                return cancelPackageShippingResult;
            }
            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                if (context.testExpression("isCanceled", targetDepth)) {
                    cancelPackageShippingResult.setIsCanceled(BooleanStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("requestIdentifiers", targetDepth)) {
                    // The whole requestIdentifiers element is delegated to the shared instance of
                    // its own unmarshaller.
                    cancelPackageShippingResult.setRequestIdentifiers(RequestIdentifiersStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Closing a field element keeps the depth at or above the entry depth, so only
                // closing the enclosing element returns.
                if (context.getCurrentDepth() < originalDepth) {
                    return cancelPackageShippingResult;
                }
            }
        }
    }

    private static CancelPackageShippingResultStaxUnmarshaller instance;

    public static CancelPackageShippingResultStaxUnmarshaller getInstance() {
        // Built on the first call and reused afterwards.
        if (instance == null) {
            instance = new CancelPackageShippingResultStaxUnmarshaller();
        }
        return instance;
    }

}
