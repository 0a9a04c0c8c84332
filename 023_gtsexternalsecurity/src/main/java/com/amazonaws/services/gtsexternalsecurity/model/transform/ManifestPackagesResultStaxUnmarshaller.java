/*
 * Builds a ManifestPackagesResult from StAX events, collecting each manifestDocumentsList/member
 * through ManifestDocumentsStaxUnmarshaller and reading requestIdentifiers through
 * RequestIdentifiersStaxUnmarshaller. Both are matched only one level below the start, or three
 * levels down at document start. Parsing stops when the starting element closes or the document
 * ends.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.ManifestPackagesResult;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.*;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * ManifestPackagesResult StAX Unmarshaller: collects each manifestDocumentsList member and reads requestIdentifiers.
 */
public class ManifestPackagesResultStaxUnmarshaller implements Unmarshaller<ManifestPackagesResult, StaxUnmarshallerContext> {

    public ManifestPackagesResult unmarshall(StaxUnmarshallerContext context) throws Exception {
        ManifestPackagesResult manifestPackagesResult = new ManifestPackagesResult();
        int originalDepth = context.getCurrentDepth();
        // From document depth 0 the fields are matched at depth 3, under the response and result
        // wrappers.
        int targetDepth = originalDepth + 1;
        if (context.isStartOfDocument()) {
            targetDepth += 2;
        }

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument()) {
                return manifestPackagesResult;
            }
            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                // Each member becomes one list entry appended in document order; no members means
                // the list is left as the result holds it.
                if (context.testExpression("manifestDocumentsList/member", targetDepth)) {
                    manifestPackagesResult.getManifestDocumentsList().add(ManifestDocumentsStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                // Checked after the list test; continue after each match keeps one element from
                // being handled twice.
                if (context.testExpression("requestIdentifiers", targetDepth)) {
                    // A repeated requestIdentifiers element replaces the earlier one.
                    manifestPackagesResult.setRequestIdentifiers(RequestIdentifiersStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Only the closing of the starting element ends parsing; deeper end tags are
                // skipped.
                if (context.getCurrentDepth() < originalDepth) {
                    return manifestPackagesResult;
                }
            }
        }
    }

    private static ManifestPackagesResultStaxUnmarshaller instance;

    /**
     * Built on first use and reused for every later parse.
     */
    public static ManifestPackagesResultStaxUnmarshaller getInstance() {
        if (instance == null) {
            instance = new ManifestPackagesResultStaxUnmarshaller();
        }
        return instance;
    }
}
