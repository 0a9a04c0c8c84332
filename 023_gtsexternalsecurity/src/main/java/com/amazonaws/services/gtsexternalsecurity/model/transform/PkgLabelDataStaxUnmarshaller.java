/*
 * Reads a package label element from a StAX event stream into a PkgLabelData, one child field at a
 * time. Each start element one level below the entry depth is matched by name. A matched element
 * goes to the reader for its kind: address, currency, dimension, weight, or a plain string, date
 * or boolean reader. That reader's result is set on the object. Parsing ends when the element open
 * at entry closes or the document ends, and callers reach the class through one shared instance
 * from getInstance.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.PkgLabelData;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.BooleanStaxUnmarshaller;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.DateStaxUnmarshaller;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * PkgLabelData StAX Unmarshaller
 */
public class PkgLabelDataStaxUnmarshaller implements
        Unmarshaller<PkgLabelData, StaxUnmarshallerContext> {

    /**
     * Pulls events from the shared context, so when this returns the context has already consumed
     * this object's events and the caller reads on from there.
     */
    public PkgLabelData unmarshall(StaxUnmarshallerContext context) throws Exception {
        PkgLabelData pkgLabelData = new PkgLabelData();

        int originalDepth = context.getCurrentDepth();
        // Fields are direct children, so they are matched one level below the entry depth; for
        // example an entry depth of 2 means fields are expected at depth 3.
        int targetDepth = originalDepth + 1;
        // When reading starts at the very start of the document, two more wrapping levels lie
        // above the fields, so an entry depth d gives a target depth of d + 3.
        if (context.isStartOfDocument())
            targetDepth += 2;

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            // An early end of document returns the fields filled so far instead of failing.
            if (xmlEvent.isEndDocument())
                return pkgLabelData;

            // A matching branch hands the context to a nested unmarshaller, which consumes that
            // element's own events, and continue skips the remaining name tests; a start element
            // matching no name is ignored and the loop reads on.
            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                // Both addresses use the same address unmarshaller and differ only in the setter
                // called.
                if (context.testExpression("shipToAddress", targetDepth)) {
                    pkgLabelData.setShipToAddress(AddressInfoStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("returnAddress", targetDepth)) {
                    pkgLabelData.setReturnAddress(AddressInfoStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("carrier", targetDepth)) {
                    pkgLabelData.setCarrier(StringStaxUnmarshaller.getInstance()
                            .unmarshall(context));
                    continue;
                }
                if (context.testExpression("serviceLevel", targetDepth)) {
                    pkgLabelData.setServiceLevel(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("trackingId", targetDepth)) {
                    pkgLabelData.setTrackingId(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("amazonBarcode", targetDepth)) {
                    pkgLabelData.setAmazonBarcode(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("humanReadableBarcode", targetDepth)) {
                    pkgLabelData.setHumanReadableBarcode(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("packageType", targetDepth)) {
                    pkgLabelData.setPackageType(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("expectedDeliveryDate", targetDepth)) {
                    pkgLabelData.setExpectedDeliveryDate(DateStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("balanceDue", targetDepth)) {
                    pkgLabelData.setBalanceDue(CurrencyStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("packageValue", targetDepth)) {
                    pkgLabelData.setPackageValue(CurrencyStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                // Length, width and height are each nested elements with their own children, so
                // they go to the dimension unmarshaller rather than a text reader.
                if (context.testExpression("packageLength", targetDepth)) {
                    pkgLabelData.setPackageLength(DimensionStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("packageWidth", targetDepth)) {
                    pkgLabelData.setPackageWidth(DimensionStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("packageHeight", targetDepth)) {
                    pkgLabelData.setPackageHeight(DimensionStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                // The three weight fields share the weight unmarshaller, which reads a unit and a
                // value child for each.
                if (context.testExpression("billWeight", targetDepth)) {
                    pkgLabelData.setBillWeight(WeightStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("packageWeight", targetDepth)) {
                    pkgLabelData.setPackageWeight(WeightStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("dimensionalWeight", targetDepth)) {
                    pkgLabelData.setDimensionalWeight(WeightStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("dimensionalWeightCalcMethod", targetDepth)) {
                    pkgLabelData.setDimensionalWeightCalcMethod(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("hasHazmatItem", targetDepth)) {
                    pkgLabelData.setHasHazmatItem(BooleanStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                // List entries arrive as repeated member children of hazmatMessages; each one adds
                // a string to the list from getHazmatMessages, so entries keep document order and
                // duplicates are kept.
                if (context.testExpression("hazmatMessages/member", targetDepth)) {
                    pkgLabelData.getHazmatMessages().add(StringStaxUnmarshaller
                            .getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // A depth below the entry depth means the element open at entry has closed; end
                // tags of nested fields leave the depth at or above it and are passed over.
                if (context.getCurrentDepth() < originalDepth)
                    return pkgLabelData;
            }
        }
    }

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static PkgLabelDataStaxUnmarshaller instance;

    /**
     * Returns the same object on every call after the first; the unmarshaller keeps no per-call
     * state, as all parsing state lives in the context and local variables.
     */
    public static PkgLabelDataStaxUnmarshaller getInstance() {
        if (instance == null)
            instance = new PkgLabelDataStaxUnmarshaller();
        return instance;
    }
}
