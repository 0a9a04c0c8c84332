/*
 * Reads one rate component element from StAX events into a RateComponent. Five of its fields are
 * plain strings, while the charge is a nested currency element read by the currency unmarshaller.
 * Children are matched by name one level below the entry depth, or three below at the document
 * start. The loop returns when the component element closes or the document ends.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.RateComponent;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * RateComponent StAX Unmarshaller
 */
public class RateComponentStaxUnmarshaller implements Unmarshaller<RateComponent, StaxUnmarshallerContext> {

    /**
     * Children may appear in any order, since each event is tested against every name; a repeated
     * child overwrites the earlier value, because each branch calls a setter.
     */
    public RateComponent unmarshall(StaxUnmarshallerContext context) throws Exception {
        RateComponent rateComponent = new RateComponent();

        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;
        if (context.isStartOfDocument())
            targetDepth += 2;

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument())
                return rateComponent;

            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                if (context.testExpression("componentId", targetDepth)) {
                    rateComponent.setComponentId(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("componentName", targetDepth)) {
                    rateComponent.setComponentName(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("componentGroupId", targetDepth)) {
                    rateComponent.setComponentGroupId(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                // The charge holds child elements of its own, so it is handed to the currency
                // unmarshaller instead of being read as text; that reader consumes the charge's
                // events before the loop resumes.
                if (context.testExpression("componentCharge", targetDepth)) {
                    rateComponent.setComponentCharge(CurrencyStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("category", targetDepth)) {
                    rateComponent.setCategory(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("componentType", targetDepth)) {
                    rateComponent.setComponentType(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                
            } else if (xmlEvent.isEndElement()) {
                // End tags of the six child fields leave the depth at or above the entry depth, so
                // only the component's own closing tag ends the loop.
                if (context.getCurrentDepth() < originalDepth)
                    return rateComponent;
            }
        }

    }
    
    private static RateComponentStaxUnmarshaller instance;

    /**
     * Builds the shared instance on the first call and returns it afterwards.
     */
    public static RateComponentStaxUnmarshaller getInstance() {
        if (instance == null)
            instance = new RateComponentStaxUnmarshaller();
        return instance;
    }
}
