/*
 * Reads one PackageShippingLabel from StAX XML events. Fields are matched one level below the
 * starting element, or three levels down when parsing starts at the document's beginning. Reading
 * stops when the starting element closes or the document ends.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.PackageShippingLabel;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * PackageShippingLabel StAX Unmarshaller
 */
public class PackageShippingLabelStaxUnmarshaller implements
        Unmarshaller<PackageShippingLabel, StaxUnmarshallerContext> {

    /**
     * Each of the five recognised elements sets one property; missing elements leave their
     * property unset and unrecognised ones are passed over.
     */
    public PackageShippingLabel unmarshall(StaxUnmarshallerContext context) throws Exception {
        PackageShippingLabel packageShippingLabel = new PackageShippingLabel();
        int originalDepth = context.getCurrentDepth();
        // With originalDepth d, fields are expected at d + 1, or at d + 3 at document start, for
        // example depth 3 when starting from 0.
        int targetDepth = originalDepth + 1;
        if (context.isStartOfDocument()) {
            targetDepth ++;
            targetDepth ++;
        }
        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument()) {
                return packageShippingLabel;
            } else if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {

                if (context.testExpression("labelFormatType", targetDepth)) {

                    packageShippingLabel.setLabelFormatType(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("labelDimensions", targetDepth)) {

                    // Label dimensions are a nested structure and are delegated to their own
                    // unmarshaller.
                    packageShippingLabel.setLabelDimensions(LabelDimensionsStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("labelStream", targetDepth)) {

                    // labelStream is turned into a ByteBuffer by the SDK's ByteBuffer unmarshaller
                    // rather than kept as a string.
                    packageShippingLabel.setLabelStream(SimpleTypeStaxUnmarshallers.ByteBufferStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("containsSupplementaryLabels", targetDepth)) {

                    // containsSupplementaryLabels is parsed as a Boolean by the SDK's boolean
                    // unmarshaller.
                    packageShippingLabel.setContainsSupplementaryLabels(SimpleTypeStaxUnmarshallers.BooleanStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("labelLayout", targetDepth)) {

                    packageShippingLabel.setLabelLayout(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Closing tags of the fields keep the depth at or above originalDepth, so only the
                // close of the starting element returns here.
                if (context.getCurrentDepth() < originalDepth) {
                    return packageShippingLabel;
                }
            }
        }
    }

    /**
     * Shared instance, created the first time getInstance is called.
     */
    private static PackageShippingLabelStaxUnmarshaller instance;

    public static PackageShippingLabelStaxUnmarshaller getInstance() {
        if (instance == null)
            instance = new PackageShippingLabelStaxUnmarshaller();
        return instance;
    }
}
