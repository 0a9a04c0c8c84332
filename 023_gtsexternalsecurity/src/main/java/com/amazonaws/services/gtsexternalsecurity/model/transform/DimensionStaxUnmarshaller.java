/*
 * Builds a Dimension from a StAX event stream. It reads events until the element it started in
 * closes or the document ends, and fills dimensionUnit as a string and dimensionValue as a double
 * when their start elements appear one level below the start. getInstance hands out one shared
 * instance.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.Dimension;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.*;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * Dimension StAX Unmarshaller: reads dimensionUnit and dimensionValue.
 */
public class DimensionStaxUnmarshaller implements Unmarshaller<Dimension, StaxUnmarshallerContext> {

    public Dimension unmarshall(StaxUnmarshallerContext context) throws Exception {
        Dimension dimension = new Dimension();
        int originalDepth = context.getCurrentDepth();
        // Fields are direct children of the starting element; when parsing begins at the document
        // itself they lie under two wrapper elements, so a start depth of 0 gives target depth 3.
        int targetDepth = originalDepth + 1;
        if (context.isStartOfDocument()) {
            targetDepth += 2;
        }

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            // A stream that ends early still yields the fields set so far.
            if (xmlEvent.isEndDocument()) {
                return dimension;
            }
            // A matching child goes to a simple-type unmarshaller that consumes its text.
            // Unmatched children are passed over, and a repeated child overwrites the earlier
            // value.
            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                if (context.testExpression("dimensionUnit", targetDepth)) {
                    dimension.setDimensionUnit(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("dimensionValue", targetDepth)) {
                    dimension.setDimensionValue(DoubleStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Only the end tag that drops below the starting depth, the one closing this
                // object, ends the loop; nested end tags are ignored.
                if (context.getCurrentDepth() < originalDepth) {
                    return dimension;
                }
            }
        }
    }

    private static DimensionStaxUnmarshaller instance;

    /**
     * Created on first call and reused afterwards; the unmarshaller holds no per-call state.
     */
    public static DimensionStaxUnmarshaller getInstance() {
        if (instance == null) {
            instance = new DimensionStaxUnmarshaller();
        }
        return instance;
    }
}
