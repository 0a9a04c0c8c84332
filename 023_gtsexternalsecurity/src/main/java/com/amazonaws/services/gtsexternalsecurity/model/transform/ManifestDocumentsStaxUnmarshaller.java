/*
 * Builds a ManifestDocuments from a StAX event stream. The manifestId element is read as a string,
 * and each printableManifestList/member element is parsed by PrintableManifestStaxUnmarshaller and
 * appended to the object's list. Reading stops at the end of the document, or when an end element
 * takes the context above the depth it started at.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.ManifestDocuments;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * ManifestDocuments StAX Unmarshaller
 */
public class ManifestDocumentsStaxUnmarshaller implements Unmarshaller<ManifestDocuments, StaxUnmarshallerContext> {

    @Override
    public ManifestDocuments unmarshall(StaxUnmarshallerContext context) throws Exception {
        ManifestDocuments manifestDocuments = new ManifestDocuments();
        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;

        // When parsing begins at the document start, fields are tested two levels deeper than
        // usual, at originalDepth + 3.
        if (context.isStartOfDocument())
            targetDepth += 2;

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();

            if (xmlEvent.isEndDocument())
                return manifestDocuments;

            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                if (context.testExpression("manifestId", targetDepth)) {
                    manifestDocuments.setManifestId(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                // Members are appended to the list returned by getPrintableManifestList, so
                // several members keep their document order; a response with none leaves that list
                // as the new object created it.
                if (context.testExpression("printableManifestList/member", targetDepth)) {
                    manifestDocuments.getPrintableManifestList().add(
                            PrintableManifestStaxUnmarshaller.getInstance().unmarshall(context));
                }
            } else if (xmlEvent.isEndElement()) {
                if (context.getCurrentDepth() < originalDepth) {
                    return manifestDocuments;
                }
            }
        }
    }

    /**
     * Shared instance built lazily on the first getInstance call; the class holds no per-parse
     * fields.
     */
    private static ManifestDocumentsStaxUnmarshaller instance;

    public static ManifestDocumentsStaxUnmarshaller getInstance() {
        if (instance == null)
            instance = new ManifestDocumentsStaxUnmarshaller();
        return instance;
    }
}
