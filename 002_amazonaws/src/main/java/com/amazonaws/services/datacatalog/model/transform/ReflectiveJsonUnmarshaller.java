package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The shared unmarshalling path for the Data Catalog results that have no unmarshaller of their
 * own: the JSON payload is bound to the result's setters by property name. Dates come as epoch
 * seconds, the form the JSON protocol marshaller writes.
 */
public class ReflectiveJsonUnmarshaller<T> implements Unmarshaller<T, JsonUnmarshallerContext> {

    @JsonIgnoreProperties({"sdkResponseMetadata", "sdkHttpMetadata"})
    private abstract static class IgnoreSdkMetadata {
    }

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .addMixIn(AmazonWebServiceResult.class, IgnoreSdkMetadata.class)
            .registerModule(new SimpleModule().addDeserializer(Date.class, new StdDeserializer<Date>(Date.class) {
                @Override
                public Date deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
                    if (p.currentToken() == JsonToken.VALUE_STRING) {
                        return new Date(new BigDecimal(p.getText()).movePointRight(3).longValue());
                    }
                    return new Date(p.getDecimalValue().movePointRight(3).longValue());
                }
            }));

    private final Class<T> resultClass;

    public ReflectiveJsonUnmarshaller(Class<T> resultClass) {
        this.resultClass = resultClass;
    }

    public T unmarshall(JsonUnmarshallerContext context) throws Exception {
        JsonParser parser = context.getJsonParser();
        // An empty payload gives an empty result.
        if (parser == null || (parser.currentToken() == null && parser.nextToken() == null)) {
            return resultClass.getDeclaredConstructor().newInstance();
        }
        return MAPPER.readValue(parser, resultClass);
    }
}
