/*
 * Builds a DescribeServiceResult by walking JSON tokens from the context. unmarshall reads
 * ServiceId as a string and hands Status and Storage to their own unmarshallers. It stops when the
 * object it started in closes or the input ends. getInstance hands out a lazily created instance.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import static com.fasterxml.jackson.core.JsonToken.*;

import com.amazonaws.services.snowballdevice.model.DescribeServiceResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;
import com.fasterxml.jackson.core.JsonToken;

/**
 * Reads a DescribeServiceResult from the JSON reply.
 */
public class DescribeServiceResultJsonUnmarshaller implements Unmarshaller<DescribeServiceResult, JsonUnmarshallerContext> {

    public DescribeServiceResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DescribeServiceResult describeServiceResult = new DescribeServiceResult();

        // Depths are relative to where the call starts. Members of the object being read sit one
        // level deeper (targetDepth), so a key with the same name inside a nested object does not
        // match.
        int originalDepth = context.getCurrentDepth();
        String currentParentElement = context.getCurrentParentElement();
        int targetDepth = originalDepth + 1;

        JsonToken token = context.getCurrentToken();
        if (token == null)
            token = context.nextToken();
        // A JSON null yields a result with every field unset rather than a null result.
        if (token == VALUE_NULL) {
            return describeServiceResult;
        }

        while (true) {
            // A null token means the input ran out, which ends the loop with whatever fields were
            // set so far.
            if (token == null)
                break;

            if (token == FIELD_NAME || token == START_OBJECT) {
                if (context.testExpression("ServiceId", targetDepth)) {
                    // Advance from the field name to its value before delegating, because each
                    // member unmarshaller reads starting at the current token.
                    context.nextToken();
                    describeServiceResult.setServiceId(context.getUnmarshaller(String.class).unmarshall(context));
                }
                if (context.testExpression("Status", targetDepth)) {
                    context.nextToken();
                    describeServiceResult.setStatus(ServiceStatusJsonUnmarshaller.getInstance().unmarshall(context));
                }
                if (context.testExpression("Storage", targetDepth)) {
                    context.nextToken();
                    describeServiceResult.setStorage(ServiceStorageJsonUnmarshaller.getInstance().unmarshall(context));
                }
            } else if (token == END_ARRAY || token == END_OBJECT) {
                // Only a closer whose parent is absent or matches the starting one, and that
                // leaves the depth at originalDepth or lower, ends the object. For example, with
                // originalDepth 0, a closer that leaves depth 1 continues the loop, while one that
                // leaves depth 0 breaks it. Closers of nested arrays or objects therefore do not
                // stop the loop.
                if (context.getLastParsedParentElement() == null || context.getLastParsedParentElement().equals(currentParentElement)) {
                    if (context.getCurrentDepth() <= originalDepth)
                        break;
                }
            }
            token = context.nextToken();
        }

        return describeServiceResult;
    }

    private static DescribeServiceResultJsonUnmarshaller instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static DescribeServiceResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DescribeServiceResultJsonUnmarshaller();
        return instance;
    }
}
