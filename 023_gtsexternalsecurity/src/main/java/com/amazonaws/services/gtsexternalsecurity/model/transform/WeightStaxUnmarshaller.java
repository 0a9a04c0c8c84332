/*
 * Reads a weight element from StAX events into a Weight, taking its unit as a string and its value
 * as a double. PkgLabelData uses it for its bill, package and dimensional weights. The loop ends
 * when the weight element closes or the document ends.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.Weight;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.DoubleStaxUnmarshaller;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * Weight StAX Unmarshaller
 */
public class WeightStaxUnmarshaller implements Unmarshaller<Weight, StaxUnmarshallerContext> {

    public Weight unmarshall(StaxUnmarshallerContext context) throws Exception {
        Weight weight = new Weight();

        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;
        if (context.isStartOfDocument())
            targetDepth += 2;

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument())
                return weight;

            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                if (context.testExpression("weightUnit", targetDepth)) {
                    weight.setWeightUnit(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("weightValue", targetDepth)) {
                    // The value text is parsed as a double; for example a weightValue of 2.5
                    // becomes the Double 2.5, and the unit is stored as given, with no conversion
                    // between units.
                    weight.setWeightValue(DoubleStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // End tags of weightUnit and weightValue leave the depth at or above the entry
                // depth, so only an end element that drops below it ends the loop.
                if (context.getCurrentDepth() < originalDepth)
                    return weight;
            }
        }

    }

    private static WeightStaxUnmarshaller instance;

    public static WeightStaxUnmarshaller getInstance() {
        if (instance == null)
            instance = new WeightStaxUnmarshaller();
        return instance;
    }
}
