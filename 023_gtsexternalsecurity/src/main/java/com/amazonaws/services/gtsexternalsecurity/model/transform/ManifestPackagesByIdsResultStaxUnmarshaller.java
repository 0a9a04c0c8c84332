/*
 * Reads a ManifestPackagesByIdsResult from StAX events, setting its single boolean field
 * canManifest when that element appears at the target depth. The loop returns once the starting
 * element closes or the document ends. If canManifest never appears, the field is left as the
 * result object holds it.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.ManifestPackagesByIdsResult;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.*;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * ManifestPackagesByIdsResult StAX Unmarshaller: reads canManifest.
 */
public class ManifestPackagesByIdsResultStaxUnmarshaller implements Unmarshaller<ManifestPackagesByIdsResult, StaxUnmarshallerContext> {

    public ManifestPackagesByIdsResult unmarshall(StaxUnmarshallerContext context) throws Exception {
        ManifestPackagesByIdsResult manifestPackagesByIdsResult = new ManifestPackagesByIdsResult();
        int originalDepth = context.getCurrentDepth();
        // Target depth is one below the start, plus two when parsing starts at the document, to
        // step over the response and result wrappers.
        int targetDepth = originalDepth + 1;
        if (context.isStartOfDocument()) {
            targetDepth += 2;
        }

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument()) {
                return manifestPackagesByIdsResult;
            }
            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                // Matches only at the target depth, so a canManifest nested deeper inside some
                // other element is not read.
                if (context.testExpression("canManifest", targetDepth)) {
                    // BooleanStaxUnmarshaller parses the element text, and a later duplicate
                    // element overwrites this value.
                    manifestPackagesByIdsResult.setCanManifest(BooleanStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Ends parsing when the element that was open at entry closes.
                if (context.getCurrentDepth() < originalDepth) {
                    return manifestPackagesByIdsResult;
                }
            }
        }
    }

    private static ManifestPackagesByIdsResultStaxUnmarshaller instance;

    /**
     * Shared singleton created on the first request.
     */
    public static ManifestPackagesByIdsResultStaxUnmarshaller getInstance() {
        if (instance == null) {
            instance = new ManifestPackagesByIdsResultStaxUnmarshaller();
        }
        return instance;
    }
}
