/*
 * Tells Jackson to build a SetType from an "elementType" DataType and a "properties" object.
 */
package com.amazonaws.services.glue.schema.io.jackson;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.types.DataType;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SetTypeMixIn {

    /**
     * As with arrays, only these parameter annotations matter; the body is never run.
     */
    @JsonCreator
    public SetTypeMixIn(@JsonProperty("elementType") DataType elementType,
                        @JsonProperty("properties") SchemaProperties properties) {
    }

}
