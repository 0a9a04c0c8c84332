/*
 * Reads a printable manifest element from StAX events: its document type and format as strings and
 * its document data as a ByteBuffer. Children are matched one level below the entry depth, or
 * three below when reading starts at the document start. Unknown children are skipped.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.PrintableManifest;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.ByteBufferStaxUnmarshaller;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * PrintableManifest StAX Unmarshaller
 */
public class PrintableManifestStaxUnmarshaller implements Unmarshaller<PrintableManifest, StaxUnmarshallerContext> {

    public PrintableManifest unmarshall(StaxUnmarshallerContext context) throws Exception {
        PrintableManifest printableManifest = new PrintableManifest();

        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;
        if (context.isStartOfDocument())
            targetDepth += 2;

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument())
                return printableManifest;

            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                if (context.testExpression("documentType", targetDepth)) {
                    printableManifest.setDocumentType(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("documentData", targetDepth)) {
                    // The binary content is read by the SDK's ByteBuffer unmarshaller, which turns
                    // the element text into bytes; unlike the type and format, it is not kept as
                    // text.
                    printableManifest.setDocumentData(ByteBufferStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("documentFormat", targetDepth)) {
                    printableManifest.setDocumentFormat(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Ends once the manifest element closes, so a caller reading a list of manifests
                // can go on to the next sibling with the same context.
                if (context.getCurrentDepth() < originalDepth)
                    return printableManifest;
            }
        }
    }

    private static PrintableManifestStaxUnmarshaller instance;

    /**
     * Creates the shared instance on first use and returns that same object afterwards.
     */
    public static PrintableManifestStaxUnmarshaller getInstance() {
        if (instance == null)
            instance = new PrintableManifestStaxUnmarshaller();
        return instance;
    }
}
