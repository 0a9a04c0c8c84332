/*
 * Reads one PackageShippingInfo from a stream of StAX XML events, starting at the context's
 * current position. It consumes events until the element it started in closes or the document
 * ends. Each start element or attribute is matched by path at a single target depth, and its value
 * is handed to a string, date or nested-type unmarshaller. For list elements, one item is appended
 * per member element. A single shared instance is handed out by getInstance.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.PackageShippingInfo;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * PackageShippingInfo StAX Unmarshaller
 */
public class PackageShippingInfoStaxUnmarshaller implements
        Unmarshaller<PackageShippingInfo, StaxUnmarshallerContext> {

    /**
     * Fields absent from the XML stay unset on the returned object; an element whose path matches
     * none of the names below is passed over, and the loop moves on to the next event.
     */
    public PackageShippingInfo unmarshall(StaxUnmarshallerContext context) throws Exception {
        PackageShippingInfo packageShippingInfo = new PackageShippingInfo();
        // originalDepth records the depth of the enclosing element; an end element that takes the
        // depth below it means that element has closed.
        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;
        // At the start of a document the fields sit two levels deeper: with originalDepth 0,
        // targetDepth becomes 3 instead of 1.
        if (context.isStartOfDocument()) {
            targetDepth ++;
            targetDepth ++;
        }
        while (true) {
            // Each pass takes one event; the value unmarshallers called below advance the same
            // context through the element they read.
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument()) {
                // Reaching the end of the document returns whatever has been filled in so far.
                return packageShippingInfo;
            } else if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {

                if (context.testExpression("shipMethod", targetDepth)) {

                    // After a match, continue skips the remaining tests, so each event sets at
                    // most one field.
                    packageShippingInfo.setShipMethod(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("shipMethodDescription", targetDepth)) {

                    packageShippingInfo.setShipMethodDescription(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("sortCode", targetDepth)) {

                    packageShippingInfo.setSortCode(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("transInternalSortCode", targetDepth)) {

                    packageShippingInfo.setTransInternalSortCode(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("shipCost", targetDepth)) {

                    // Cost and weight are structured values, so they go to their own type-specific
                    // unmarshallers instead of the string one.
                    packageShippingInfo.setShipCost(CurrencyStaxUnmarshaller.getInstance()
                            .unmarshall(context));
                    continue;
                }
                if (context.testExpression("billWeight", targetDepth)) {

                    packageShippingInfo.setBillWeight(WeightStaxUnmarshaller.getInstance()
                            .unmarshall(context));
                    continue;
                }
                if (context.testExpression("estimatedDeliveryDateUTC", targetDepth)) {

                    // The three date fields all use the SDK's date unmarshaller and differ only in
                    // the element name matched.
                    packageShippingInfo.setEstimatedDeliveryDateUTC(SimpleTypeStaxUnmarshallers.DateStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("pickUpDateUTC", targetDepth)) {

                    packageShippingInfo.setPickUpDateUTC(SimpleTypeStaxUnmarshallers.DateStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("carrierName", targetDepth)) {

                    packageShippingInfo.setCarrierName(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("shippingOfferingId", targetDepth)) {

                    packageShippingInfo.setShippingOfferingId(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("preferenceResponseCode", targetDepth)) {

                    // The preference response code is read by its own unmarshaller rather than
                    // kept as a plain string.
                    packageShippingInfo.setPreferenceResponseCode(PreferenceResponseCodeStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("earliestEstimatedDeliveryDate", targetDepth)) {

                    packageShippingInfo.setEarliestEstimatedDeliveryDate(SimpleTypeStaxUnmarshallers.DateStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                // Each rateComponents/member element adds one RateComponent to the list the getter
                // returns, so repeated members build up in document order; the wrapping
                // rateComponents element itself matches no test.
                if (context.testExpression("rateComponents/member", targetDepth)) {

                    packageShippingInfo.getRateComponents().add(RateComponentStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("tenderMethodList/member", targetDepth)) {

                    // Tender methods are collected as plain strings, one per member element,
                    // appended in document order.
                    packageShippingInfo.getTenderMethodList().add(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("carrierDisplayName", targetDepth)) {

                    packageShippingInfo.setCarrierDisplayName(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("shipMethodAdditionalInfo", targetDepth)) {

                    packageShippingInfo.setShipMethodAdditionalInfo(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("supportedLabelSpecificationList/member", targetDepth)) {

                    // Label specifications are appended one per member element, each built by the
                    // nested label-specification unmarshaller.
                    packageShippingInfo.getSupportedLabelSpecificationList().add(LabelSpecificationStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("shortRestrictionDescription", targetDepth)) {

                    packageShippingInfo.setShortRestrictionDescription(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("deliveryInstructions", targetDepth)) {

                    packageShippingInfo.setDeliveryInstructions(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Closing tags of the fields leave the depth at or above originalDepth, so only
                // the close of the starting element ends the loop.
                if (context.getCurrentDepth() < originalDepth) {
                    return packageShippingInfo;
                }
            }
        }
    }

    /**
     * Created on first use by getInstance; the class keeps no per-call state, since all parsing
     * state lives in the context and in local variables.
     */
    private static PackageShippingInfoStaxUnmarshaller instance;

    public static PackageShippingInfoStaxUnmarshaller getInstance() {
        if (instance == null)
            instance = new PackageShippingInfoStaxUnmarshaller();
        return instance;
    }
}
