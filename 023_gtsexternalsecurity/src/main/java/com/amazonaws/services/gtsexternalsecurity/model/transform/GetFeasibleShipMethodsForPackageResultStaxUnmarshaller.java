/*
 * Builds a GetFeasibleShipMethodsForPackageResult by walking StAX events from the current
 * position. Each shipMethodsInfo/member element found one level below the start is parsed by
 * PackageShippingInfoStaxUnmarshaller and appended to the result's list, in document order.
 * Reading stops when the starting element closes or the document ends.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.GetFeasibleShipMethodsForPackageResult;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.*;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * GetFeasibleShipMethodsForPackageResult StAX Unmarshaller: collects each shipMethodsInfo member.
 */
public class GetFeasibleShipMethodsForPackageResultStaxUnmarshaller implements Unmarshaller<GetFeasibleShipMethodsForPackageResult, StaxUnmarshallerContext> {

    public GetFeasibleShipMethodsForPackageResult unmarshall(StaxUnmarshallerContext context) throws Exception {
        GetFeasibleShipMethodsForPackageResult getFeasibleShipMethodsForPackageResult = new GetFeasibleShipMethodsForPackageResult();
        int originalDepth = context.getCurrentDepth();
        // At document start the result's children sit under the response and result wrappers,
        // hence the extra two levels; nested use matches children one level down.
        int targetDepth = originalDepth + 1;
        if (context.isStartOfDocument()) {
            targetDepth += 2;
        }

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument()) {
                return getFeasibleShipMethodsForPackageResult;
            }
            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                // The path includes member, so each list entry is matched individually; ten
                // members give ten add calls and no members leave the list untouched.
                if (context.testExpression("shipMethodsInfo/member", targetDepth)) {
                    // The nested unmarshaller consumes the whole member element before control
                    // returns here.
                    getFeasibleShipMethodsForPackageResult.getShipMethodsInfo().add(PackageShippingInfoStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Closing of the starting element is the normal exit; end tags of deeper elements
                // do not count.
                if (context.getCurrentDepth() < originalDepth) {
                    return getFeasibleShipMethodsForPackageResult;
                }
            }
        }
    }

    private static GetFeasibleShipMethodsForPackageResultStaxUnmarshaller instance;

    /**
     * One lazily built instance, reused by every caller of getInstance.
     */
    public static GetFeasibleShipMethodsForPackageResultStaxUnmarshaller getInstance() {
        if (instance == null) {
            instance = new GetFeasibleShipMethodsForPackageResultStaxUnmarshaller();
        }
        return instance;
    }
}
