/*
 * Builds a LabelSpecification from a StAX event stream, reading the same seven fields that the
 * request marshaller flattens into labelSpecification.* parameters. Six string fields are read
 * with the shared string unmarshaller, and the labelDimensions element is handed to
 * LabelDimensionsStaxUnmarshaller. The loop tests each start element or attribute against the
 * field names at the target depth. It returns at the end of the document, or once an end element
 * takes the context above the starting depth.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.LabelSpecification;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * LabelSpecification StAX Unmarshaller
 */
public class LabelSpecificationStaxUnmarshaller implements Unmarshaller<LabelSpecification, StaxUnmarshallerContext> {

    @Override
    public LabelSpecification unmarshall(StaxUnmarshallerContext context) throws Exception {
        LabelSpecification labelSpecification = new LabelSpecification();
        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;

        // From the document start the field depth becomes originalDepth + 3 instead of
        // originalDepth + 1, and each field name below is tested at that depth.
        if (context.isStartOfDocument())
            targetDepth += 2;

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();

            if (xmlEvent.isEndDocument())
                return labelSpecification;

            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                if (context.testExpression("formatType", targetDepth)) {
                    labelSpecification.setFormatType(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("clientRefBarCodeData", targetDepth)) {
                    labelSpecification.setClientRefBarCodeData(StringStaxUnmarshaller.getInstance().unmarshall(
                            context));
                    continue;
                        }
                if (context.testExpression("clientRefData", targetDepth)) {
                    labelSpecification.setClientRefData(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                // labelDimensions is the one nested object here; its own unmarshaller reads length
                // and width before control returns to this loop.
                if (context.testExpression("labelDimensions", targetDepth)) {
                    labelSpecification.setLabelDimensions(LabelDimensionsStaxUnmarshaller.getInstance().unmarshall(
                            context));
                    continue;
                }
                if (context.testExpression("labelLayout", targetDepth)) {
                    labelSpecification.setLabelLayout(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("labelSpecificationId", targetDepth)) {
                    labelSpecification
                            .setLabelSpecificationId(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                        }
                // The last test has no continue, which changes nothing, since after it the loop
                // moves to the next event either way.
                if (context.testExpression("labelSpecificationDisplayName", targetDepth)) {
                    labelSpecification.setLabelSpecificationDisplayName(StringStaxUnmarshaller.getInstance()
                            .unmarshall(context));
                }
            } else if (xmlEvent.isEndElement()) {
                if (context.getCurrentDepth() < originalDepth) {
                    return labelSpecification;
                }
            }
        }
    }

    /**
     * One shared instance, made on first use; the class has no instance fields, so sharing it
     * across parses carries no state.
     */
    private static LabelSpecificationStaxUnmarshaller instance;

    public static LabelSpecificationStaxUnmarshaller getInstance() {
        if (instance == null)
            instance = new LabelSpecificationStaxUnmarshaller();
        return instance;
    }
}
