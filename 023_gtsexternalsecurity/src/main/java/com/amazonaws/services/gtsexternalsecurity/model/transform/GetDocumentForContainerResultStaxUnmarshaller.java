/*
 * Reads a GetDocumentForContainerResult from the StAX stream. The containerDocument element goes
 * to ContainerDocumentsStaxUnmarshaller and requestIdentifiers to its own unmarshaller, each
 * through a shared instance. It returns at the end of the document or once an end element drops
 * the depth below the entry depth.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.GetDocumentForContainerResult;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * GetDocumentForContainerResultStax Unmarshaller
 */
public class GetDocumentForContainerResultStaxUnmarshaller
       implements Unmarshaller<GetDocumentForContainerResult, StaxUnmarshallerContext> {

    public GetDocumentForContainerResult unmarshall(StaxUnmarshallerContext context) throws Exception {
        GetDocumentForContainerResult getDocumentForContainerResult = new GetDocumentForContainerResult();
        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;

        // At the very start of the document the fields sit two levels deeper, so entry depth 0
        // gives target 3.
        if (context.isStartOfDocument()) targetDepth += 2;

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument()) return getDocumentForContainerResult;

            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                if (context.testExpression("containerDocument", targetDepth)) {
                    // The nested parse takes the containerDocument element's depth as its entry
                    // depth and returns when that element closes, so this loop resumes with the
                    // next sibling.
                    getDocumentForContainerResult.setContainerDocument(ContainerDocumentsStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("requestIdentifiers", targetDepth)) {
                    getDocumentForContainerResult.setRequestIdentifiers(RequestIdentifiersStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                if (context.getCurrentDepth() < originalDepth) {
                    return getDocumentForContainerResult;
                }
            }
        }
    }

    private static GetDocumentForContainerResultStaxUnmarshaller instance;
    public static GetDocumentForContainerResultStaxUnmarshaller getInstance() {
        // Created lazily on the first call and reused afterwards.
        if (instance == null) instance = new GetDocumentForContainerResultStaxUnmarshaller();
        return instance;
    }

}
