/*
 * Reads a SynthesizeTemplate response from a StAX event stream into a SynthesizeTemplateResult,
 * filling in the template body and the list of resources to adopt. It walks events until the
 * document ends or the element it started in closes. Field names are matched at one fixed depth,
 * and each list member is handed to the ResourceToAdopt unmarshaller. One shared instance is
 * handed out by getInstance.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.services.cloudformation.model.ResourceToAdopt;
import com.amazonaws.services.cloudformation.model.SynthesizeTemplateResult;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import java.util.ArrayList;

import javax.xml.stream.events.XMLEvent;

public class SynthesizeTemplateResultStaxUnmarshaller implements Unmarshaller<SynthesizeTemplateResult, StaxUnmarshallerContext> {

    public SynthesizeTemplateResult unmarshall(StaxUnmarshallerContext context) throws Exception {
        SynthesizeTemplateResult synthesizeTemplateResult = new SynthesizeTemplateResult();
        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;
        // When called at the very start of the document, the fields sit two wrapper levels deeper.
        // So with an original depth of 0 the target becomes 3 instead of 1.
        if (context.isStartOfDocument())
            targetDepth += 2;

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument())
                return synthesizeTemplateResult;

            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                if (context.testExpression("TemplateBody", targetDepth)) {
                    synthesizeTemplateResult.setTemplateBody(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("ResourceAdoptionData", targetDepth)) {
                    // The list element itself starts a fresh empty list before its members are
                    // added one at a time. An element with no members therefore still yields an
                    // empty list.
                    synthesizeTemplateResult.withResourceAdoptionData(new ArrayList<ResourceToAdopt>());
                    continue;
                }
                if (context.testExpression("ResourceAdoptionData/member", targetDepth)) {
                    synthesizeTemplateResult.withResourceAdoptionData(ResourceToAdoptStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Once an end tag takes the depth below where parsing began, this result's element
                // is finished and parsing stops.
                if (context.getCurrentDepth() < originalDepth) {
                    return synthesizeTemplateResult;
                }
            }
        }
    }

    private static SynthesizeTemplateResultStaxUnmarshaller instance;

    /**
     * Created on the first call and reused afterwards; the unmarshaller keeps no per-call state in
     * fields.
     */
    public static SynthesizeTemplateResultStaxUnmarshaller getInstance() {
        if (instance == null)
            instance = new SynthesizeTemplateResultStaxUnmarshaller();
        return instance;
    }
}
