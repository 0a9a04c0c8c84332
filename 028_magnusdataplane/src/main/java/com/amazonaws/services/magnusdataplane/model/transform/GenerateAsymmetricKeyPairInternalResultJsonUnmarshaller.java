/*
 * Yields a new GenerateAsymmetricKeyPairInternalResult for every reply, without touching the JSON
 * context; the shared instance comes from getInstance.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.GenerateAsymmetricKeyPairInternalResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of GenerateAsymmetricKeyPairInternal; the result has no members, so the body is not read.
 */
public class GenerateAsymmetricKeyPairInternalResultJsonUnmarshaller implements Unmarshaller<GenerateAsymmetricKeyPairInternalResult, JsonUnmarshallerContext> {

    /**
     * Created once at class load and reused; the class holds no fields, so reuse carries no data
     * from one reply to the next.
     */
    private static final GenerateAsymmetricKeyPairInternalResultJsonUnmarshaller instance = new GenerateAsymmetricKeyPairInternalResultJsonUnmarshaller();

    public static GenerateAsymmetricKeyPairInternalResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public GenerateAsymmetricKeyPairInternalResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // No token is read, so the parser stays at the position the caller left it in.
        return new GenerateAsymmetricKeyPairInternalResult();
    }
}
