/*
 * Builds a PreparePackageForShippingResult from the StAX events of a shipping preparation
 * response. Shipping info, request identifiers and each label go to their own unmarshallers, while
 * the tracking id and barcode are read as plain strings. The same depth-driven loop as the other
 * unmarshallers here matches children by name and ends when the enclosing element closes or the
 * document ends.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.PreparePackageForShippingResult;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * PreparePackageForShippingResult StAX Unmarshaller
 */
public class PreparePackageForShippingResultStaxUnmarshaller implements
        Unmarshaller<PreparePackageForShippingResult, StaxUnmarshallerContext> {

    public PreparePackageForShippingResult unmarshall(
            StaxUnmarshallerContext context) throws Exception {
        PreparePackageForShippingResult preparePackageForShippingResult = new PreparePackageForShippingResult();

        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;
        // When reading starts at the document start, the result fields sit three levels below the
        // entry depth rather than one.
        if (context.isStartOfDocument())
            targetDepth += 2;

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument())
                return preparePackageForShippingResult;

            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                if (context.testExpression("shippingInfo", targetDepth)) {
                    preparePackageForShippingResult.setShippingInfo(PackageShippingInfoStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                // Each labels/member child adds one label to the list from getLabels, so several
                // members give several labels in document order, and no members leave that list as
                // it was.
                if (context.testExpression("labels/member", targetDepth)) {
                    preparePackageForShippingResult.getLabels().add(PackageShippingLabelStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("trackingId", targetDepth)) {
                    preparePackageForShippingResult.setTrackingId(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("amazonBarcode", targetDepth)) {
                    preparePackageForShippingResult.setAmazonBarcode(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("requestIdentifiers", targetDepth)) {
                    preparePackageForShippingResult.setRequestIdentifiers(RequestIdentifiersStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Ending only when depth falls below the entry depth lets the end tags of the
                // nested shipping info, labels and identifiers pass without stopping the loop.
                if (context.getCurrentDepth() < originalDepth)
                    return preparePackageForShippingResult;
            }
        }
    }

    private static PreparePackageForShippingResultStaxUnmarshaller instance;

    /**
     * Creates one shared unmarshaller on the first call and returns it on every later call.
     */
    public static PreparePackageForShippingResultStaxUnmarshaller getInstance() {
        if (instance == null)
            instance = new PreparePackageForShippingResultStaxUnmarshaller();
        return instance;
    }
}
