/*
 * Builds an AddressInfo from a StAX event stream by reading events until its enclosing element
 * closes. Each start element or attribute at the target depth is checked against the known field
 * names and handed to the shared String or Boolean unmarshaller. Unknown elements are read past
 * without effect. The single instance from getInstance holds no per-call state, since unmarshall
 * keeps everything in locals.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.AddressInfo;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.BooleanStaxUnmarshaller;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * AddressInfo StAX Unmarshaller
 */
public class AddressInfoStaxUnmarshaller implements Unmarshaller<AddressInfo, StaxUnmarshallerContext> {

    public AddressInfo unmarshall(StaxUnmarshallerContext context) throws Exception {
        AddressInfo addressInfo = new AddressInfo();
        // The depth on entry marks this object's own element: fields are its direct children one
        // level down, and an end element that takes the depth below this value means the object is
        // finished.
        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;
        
        // When parsing begins at the very start of the document, field elements sit two levels
        // deeper than otherwise, so the target is raised by two; for example, entry depth 0 gives
        // target 3 rather than 1.
        if (context.isStartOfDocument()) targetDepth += 2;
        
        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            // Reaching the end of the document also ends the object, returning whatever fields
            // were set so far; fields never seen stay unset.
            if (xmlEvent.isEndDocument()) return addressInfo;
            
            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                if (context.testExpression("name", targetDepth)) {
                    // Each continue skips the remaining name checks once a field is taken, since
                    // the nested unmarshaller has already read that element's text.
                    addressInfo.setName(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("addressLine1", targetDepth)) {
                    addressInfo.setAddressLine1(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("addressLine2", targetDepth)) {
                    addressInfo.setAddressLine2(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("addressLine3", targetDepth)) {
                    addressInfo.setAddressLine3(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("district", targetDepth)) {
                    addressInfo.setDistrict(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("city", targetDepth)) {
                    addressInfo.setCity(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("stateOrProvinceCode", targetDepth)) {
                    addressInfo.setStateOrProvinceCode(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("postalCode", targetDepth)) {
                    addressInfo.setPostalCode(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("countryCode", targetDepth)) {
                    addressInfo.setCountryCode(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("email", targetDepth)) {
                    addressInfo.setEmail(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("phoneNumber", targetDepth)) {
                    addressInfo.setPhoneNumber(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("canReceiveAdultItems", targetDepth)) {
                    // The only non-string field; its text is converted by the shared Boolean
                    // unmarshaller.
                    addressInfo.setCanReceiveAdultItems(BooleanStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("addressId", targetDepth)) {
                    addressInfo.setAddressId(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // End elements of the fields leave the depth at or above the entry depth and are
                // passed over; only closing the enclosing element stops the loop.
                if (context.getCurrentDepth() < originalDepth) {
                    return addressInfo;
                }
            }
        }
    }

    private static AddressInfoStaxUnmarshaller instance;
    
    public static AddressInfoStaxUnmarshaller getInstance() {
        // Created lazily on the first call and reused afterwards.
        if (instance == null) instance = new AddressInfoStaxUnmarshaller();
        return instance;
    }
    
}
