/*
 * Reads a PreferenceResponseCode from StAX events, taking carrierPreferenceResponseCode as a
 * string when its start element appears at the target depth. All other elements are ignored, and
 * the method returns when the starting element closes or the document ends. A response without the
 * element yields an object whose code is null.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.PreferenceResponseCode;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.*;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * PreferenceResponseCode StAX Unmarshaller: reads carrierPreferenceResponseCode.
 */
public class PreferenceResponseCodeStaxUnmarshaller implements Unmarshaller<PreferenceResponseCode, StaxUnmarshallerContext> {

    public PreferenceResponseCode unmarshall(StaxUnmarshallerContext context) throws Exception {
        PreferenceResponseCode preferenceResponseCode = new PreferenceResponseCode();
        int originalDepth = context.getCurrentDepth();
        // Fields are direct children of the start element; starting at the document adds two
        // levels for the wrapper elements.
        int targetDepth = originalDepth + 1;
        if (context.isStartOfDocument()) {
            targetDepth += 2;
        }

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument()) {
                return preferenceResponseCode;
            }
            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                // A second carrierPreferenceResponseCode element at the same depth overwrites the
                // first.
                if (context.testExpression("carrierPreferenceResponseCode", targetDepth)) {
                    preferenceResponseCode.setCarrierPreferenceResponseCode(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Returns as soon as depth falls below where this object began.
                if (context.getCurrentDepth() < originalDepth) {
                    return preferenceResponseCode;
                }
            }
        }
    }

    private static PreferenceResponseCodeStaxUnmarshaller instance;

    /**
     * Created once on demand and handed to every caller.
     */
    public static PreferenceResponseCodeStaxUnmarshaller getInstance() {
        if (instance == null) {
            instance = new PreferenceResponseCodeStaxUnmarshaller();
        }
        return instance;
    }
}
