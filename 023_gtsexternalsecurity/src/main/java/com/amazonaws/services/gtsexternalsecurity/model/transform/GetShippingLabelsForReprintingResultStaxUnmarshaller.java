/*
 * Reads a GetShippingLabelsForReprintingResult from a StAX event stream. It fills the list of
 * labels and the request identifiers object by handing each matching element to that element's own
 * unmarshaller. The loop pulls events until the document ends, or until an end element takes the
 * context above the depth it started at. Elements that match neither path are passed over.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.GetShippingLabelsForReprintingResult;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * GetShippingLabelsForReprintingResult StAX Unmarshaller
 */
public class GetShippingLabelsForReprintingResultStaxUnmarshaller implements
        Unmarshaller<GetShippingLabelsForReprintingResult, StaxUnmarshallerContext> {

    @Override
    public GetShippingLabelsForReprintingResult unmarshall(
            StaxUnmarshallerContext context) throws Exception {
        GetShippingLabelsForReprintingResult getShippingLabelsForReprintingResult = new GetShippingLabelsForReprintingResult();
        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;

        // At the start of the document the expected field depth is raised by 2, so with an
        // original depth of 0 fields are tested at depth 3 instead of 1.
        if (context.isStartOfDocument())
            targetDepth += 2;

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();

            if (xmlEvent.isEndDocument())
                return getShippingLabelsForReprintingResult;

            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                // Each labels/member element adds one entry to the existing labels list, so
                // repeated members accumulate in document order.
                if (context.testExpression("labels/member", targetDepth)) {
                    getShippingLabelsForReprintingResult.getLabels().add(
                            PackageShippingLabelStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("requestIdentifiers", targetDepth)) {
                    getShippingLabelsForReprintingResult.setRequestIdentifiers(RequestIdentifiersStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                if (context.getCurrentDepth() < originalDepth) {
                    return getShippingLabelsForReprintingResult;
                }
            }
        }
    }

    /**
     * Created on the first getInstance call and reused afterwards; the unmarshaller keeps no
     * per-call fields, so one instance serves every parse.
     */
    private static GetShippingLabelsForReprintingResultStaxUnmarshaller instance;

    public static GetShippingLabelsForReprintingResultStaxUnmarshaller getInstance() {
        if (instance == null)
            instance = new GetShippingLabelsForReprintingResultStaxUnmarshaller();
        return instance;
    }
}
