/*
 * Reads a ContainerDocuments value from the StAX stream by matching three child elements at the
 * target depth. documentContent is turned into a ByteBuffer, while documentFormat and documentType
 * are kept as strings. Other elements are passed over, and the loop returns at the end of the
 * document or once an end element takes the depth below the entry depth.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.ContainerDocuments;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.ByteBufferStaxUnmarshaller;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * ContainerDocuments StAX Unmarshaller
 */
public class ContainerDocumentsStaxUnmarshaller
        implements Unmarshaller<ContainerDocuments, StaxUnmarshallerContext> {

    public ContainerDocuments unmarshall(StaxUnmarshallerContext context) throws Exception {
        ContainerDocuments containerDocuments = new ContainerDocuments();
        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;

        // Starting at the document's beginning puts the fields two levels deeper, so entry depth 0
        // means fields are matched at depth 3.
        if (context.isStartOfDocument()) {
            targetDepth += 2;
        }

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument()) {
                return containerDocuments;
            }
            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                if (context.testExpression("documentContent", targetDepth)) {
                    // The element text is turned into bytes by the shared ByteBuffer unmarshaller
                    // rather than stored as text.
                    containerDocuments.setDocumentContent(ByteBufferStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("documentFormat", targetDepth)) {
                    containerDocuments.setDocumentFormat(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("documentType", targetDepth)) {
                    containerDocuments.setDocumentType(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Ends of field elements leave the depth at or above the entry depth, so only the
                // enclosing element's end returns here.
                if (context.getCurrentDepth() < originalDepth) {
                    return containerDocuments;
                }
            }
        }
    }

    private static ContainerDocumentsStaxUnmarshaller instance;

    public static ContainerDocumentsStaxUnmarshaller getInstance() {
        // Lazily created once and then shared; the object keeps no fields of its own that a call
        // could change.
        if (instance == null) {
            instance = new ContainerDocumentsStaxUnmarshaller();
        }
        return instance;
    }

}
