/*
 * Parses a GetPrintableManifestsForTrailerResult from StAX events by appending one
 * ManifestDocuments object per manifestDocumentsList/member element found at the target depth.
 * Other elements are ignored, and parsing returns when the starting element closes or the document
 * ends. The same ManifestDocumentsStaxUnmarshaller also serves
 * ManifestPackagesResultStaxUnmarshaller.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.GetPrintableManifestsForTrailerResult;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.*;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * GetPrintableManifestsForTrailerResult StAX Unmarshaller: collects each manifestDocumentsList member.
 */
public class GetPrintableManifestsForTrailerResultStaxUnmarshaller implements Unmarshaller<GetPrintableManifestsForTrailerResult, StaxUnmarshallerContext> {

    public GetPrintableManifestsForTrailerResult unmarshall(StaxUnmarshallerContext context) throws Exception {
        GetPrintableManifestsForTrailerResult getPrintableManifestsForTrailerResult = new GetPrintableManifestsForTrailerResult();
        int originalDepth = context.getCurrentDepth();
        // Children of the result are expected one level down, or three levels down when starting
        // at the document, where two wrapper elements come first.
        int targetDepth = originalDepth + 1;
        if (context.isStartOfDocument()) {
            targetDepth += 2;
        }

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument()) {
                return getPrintableManifestsForTrailerResult;
            }
            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                // Members are matched one at a time, so list order follows document order; an
                // empty manifestDocumentsList adds nothing.
                if (context.testExpression("manifestDocumentsList/member", targetDepth)) {
                    // The entry unmarshaller consumes the member element fully before the loop
                    // continues.
                    getPrintableManifestsForTrailerResult.getManifestDocumentsList().add(ManifestDocumentsStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Reaching an end tag shallower than the start means this object is complete.
                if (context.getCurrentDepth() < originalDepth) {
                    return getPrintableManifestsForTrailerResult;
                }
            }
        }
    }

    private static GetPrintableManifestsForTrailerResultStaxUnmarshaller instance;

    /**
     * Lazily created and then shared.
     */
    public static GetPrintableManifestsForTrailerResultStaxUnmarshaller getInstance() {
        if (instance == null) {
            instance = new GetPrintableManifestsForTrailerResultStaxUnmarshaller();
        }
        return instance;
    }
}
