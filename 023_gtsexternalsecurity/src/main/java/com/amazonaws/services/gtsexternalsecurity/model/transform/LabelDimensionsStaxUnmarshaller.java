/*
 * Builds a LabelDimensions from a StAX event stream by passing its length and width child elements
 * to the shared Dimension unmarshaller. Parsing stops at the end of the document, or when an end
 * element brings the context above the depth where it began.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.LabelDimensions;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * LabelDimensions StAX Unmarshaller
 */
public class LabelDimensionsStaxUnmarshaller implements Unmarshaller<LabelDimensions, StaxUnmarshallerContext> {

    @Override
    public LabelDimensions unmarshall(StaxUnmarshallerContext context) throws Exception {
        LabelDimensions labelDimensions = new LabelDimensions();
        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;

        // Starting at the document start shifts the field depth by 2; otherwise length and width
        // are tested one level below the current depth.
        if (context.isStartOfDocument())
            targetDepth += 2;

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();

            if (xmlEvent.isEndDocument())
                return labelDimensions;

            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                // A repeated length or width element replaces the earlier value, because these are
                // setters rather than list additions.
                if (context.testExpression("length", targetDepth)) {
                    labelDimensions.setLength(DimensionStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("width", targetDepth)) {
                    labelDimensions.setWidth(DimensionStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                if (context.getCurrentDepth() < originalDepth) {
                    return labelDimensions;
                }
            }
        }
    }

    /**
     * One shared instance, built on the first getInstance call; the class has no per-parse fields
     * to carry between uses.
     */
    private static LabelDimensionsStaxUnmarshaller instance;

    public static LabelDimensionsStaxUnmarshaller getInstance() {
        if (instance == null)
            instance = new LabelDimensionsStaxUnmarshaller();
        return instance;
    }
}
