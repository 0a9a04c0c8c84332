/*
 * Turns a StAX event stream into a GetLabelDataResult. pkgLabelData and requestIdentifiers are
 * each delegated to their own unmarshaller when their start element appears at the target depth.
 * Parsing ends when the starting element closes or the stream ends, and fields never seen stay
 * unset.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.GetLabelDataResult;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.*;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * GetLabelDataResult StAX Unmarshaller: reads pkgLabelData and requestIdentifiers.
 */
public class GetLabelDataResultStaxUnmarshaller implements Unmarshaller<GetLabelDataResult, StaxUnmarshallerContext> {

    public GetLabelDataResult unmarshall(StaxUnmarshallerContext context) throws Exception {
        GetLabelDataResult getLabelDataResult = new GetLabelDataResult();
        int originalDepth = context.getCurrentDepth();
        // A start depth of 0 at document start becomes target 3, skipping the response and result
        // wrappers; otherwise target is one below the start.
        int targetDepth = originalDepth + 1;
        if (context.isStartOfDocument()) {
            targetDepth += 2;
        }

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument()) {
                return getLabelDataResult;
            }
            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                if (context.testExpression("pkgLabelData", targetDepth)) {
                    // The nested unmarshaller reads until pkgLabelData closes, so the loop resumes
                    // after that element.
                    getLabelDataResult.setPkgLabelData(PkgLabelDataStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                // Tested only when the first test fails; a second requestIdentifiers element
                // replaces the first.
                if (context.testExpression("requestIdentifiers", targetDepth)) {
                    getLabelDataResult.setRequestIdentifiers(RequestIdentifiersStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Returns once depth falls below where parsing began.
                if (context.getCurrentDepth() < originalDepth) {
                    return getLabelDataResult;
                }
            }
        }
    }

    private static GetLabelDataResultStaxUnmarshaller instance;

    /**
     * Same instance on every call after the first.
     */
    public static GetLabelDataResultStaxUnmarshaller getInstance() {
        if (instance == null) {
            instance = new GetLabelDataResultStaxUnmarshaller();
        }
        return instance;
    }
}
