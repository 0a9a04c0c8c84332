/*
 * Builds a TranslatePublicKeyForStorageInternalResult by walking the JSON token stream held in a
 * JsonUnmarshallerContext. Fields are matched by name one level below the depth where reading
 * starts, and each value is handed to a type-specific unmarshaller. The walk stops at the closing
 * token that brings the stream back to that starting depth.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import static com.fasterxml.jackson.core.JsonToken.END_ARRAY;
import static com.fasterxml.jackson.core.JsonToken.END_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.FIELD_NAME;
import static com.fasterxml.jackson.core.JsonToken.START_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.VALUE_NULL;

import com.amazonaws.services.magnusdataplane.model.TranslatePublicKeyForStorageInternalResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.SimpleTypeJsonUnmarshallers.BooleanJsonUnmarshaller;
import com.amazonaws.transform.SimpleTypeJsonUnmarshallers.StringJsonUnmarshaller;
import com.amazonaws.transform.Unmarshaller;
import com.fasterxml.jackson.core.JsonToken;

/**
 * Reads the reply of TranslatePublicKeyForStorageInternal: TrustedPublicKey, KeyUsage, KeyAlgorithm,
 * CertificateValidationStatus and KeyModesOfUse at the top level of the JSON body.
 */
public class TranslatePublicKeyForStorageInternalResultJsonUnmarshaller
        implements Unmarshaller<TranslatePublicKeyForStorageInternalResult, JsonUnmarshallerContext> {

    private static final TranslatePublicKeyForStorageInternalResultJsonUnmarshaller instance =
            new TranslatePublicKeyForStorageInternalResultJsonUnmarshaller();

    public static TranslatePublicKeyForStorageInternalResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public TranslatePublicKeyForStorageInternalResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        TranslatePublicKeyForStorageInternalResult result = new TranslatePublicKeyForStorageInternalResult();
        // originalDepth and currentParentElement record where this object began. targetDepth is
        // one level deeper, where its own fields sit, so a same-named key inside a nested object
        // is not taken for a top-level field.
        int originalDepth = context.getCurrentDepth();
        String currentParentElement = context.getCurrentParentElement();
        int targetDepth = originalDepth + 1;
        JsonToken token = context.getCurrentToken();
        // When the context has not read a token yet, the first one is pulled so the loop has
        // something to test. A JSON null body yields an empty result with every field unset.
        if (token == null)
            token = context.nextToken();
        if (token == VALUE_NULL)
            return result;
        while (token != null) {
            if (token == FIELD_NAME || token == START_OBJECT) {
                if (context.testExpression("TrustedPublicKey", targetDepth)) {
                    // Each match moves from the field name to its value before the delegate reads
                    // it. Names that match no branch are skipped by the nextToken call at the end
                    // of the loop.
                    context.nextToken();
                    result.setTrustedPublicKey(StringJsonUnmarshaller.getInstance().unmarshall(context));
                }
                if (context.testExpression("KeyUsage", targetDepth)) {
                    context.nextToken();
                    result.setKeyUsage(StringJsonUnmarshaller.getInstance().unmarshall(context));
                }
                if (context.testExpression("KeyAlgorithm", targetDepth)) {
                    context.nextToken();
                    result.setKeyAlgorithm(StringJsonUnmarshaller.getInstance().unmarshall(context));
                }
                if (context.testExpression("CertificateValidationStatus", targetDepth)) {
                    context.nextToken();
                    result.setCertificateValidationStatus(BooleanJsonUnmarshaller.getInstance().unmarshall(context));
                }
                if (context.testExpression("KeyModesOfUse", targetDepth)) {
                    context.nextToken();
                    result.setKeyModesOfUse(KeyModesOfUseJsonUnmarshaller.getInstance().unmarshall(context));
                }
            } else if (token == END_ARRAY || token == END_OBJECT) {
                // A closing token ends the walk only when the depth is at or shallower than where
                // reading began and the last parent is null or the same one. The close of a nested
                // object such as KeyModesOfUse therefore does not stop it early.
                if ((context.getLastParsedParentElement() == null || context.getLastParsedParentElement().equals(currentParentElement))
                        && context.getCurrentDepth() <= originalDepth)
                    break;
            }
            token = context.nextToken();
        }
        // If the stream runs out before such a closing token, the fields read so far are returned
        // as they are.
        return result;
    }
}
