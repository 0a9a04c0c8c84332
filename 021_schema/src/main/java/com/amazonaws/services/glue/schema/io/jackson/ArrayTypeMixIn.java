/*
 * Tells Jackson to build an ArrayType through its constructor, taking the element type and the
 * properties from named JSON keys.
 */
package com.amazonaws.services.glue.schema.io.jackson;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.types.DataType;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ArrayTypeMixIn {

    /**
     * This body never runs. Jackson only copies the parameter annotations onto ArrayType's
     * constructor with the same parameter types.
     */
    @JsonCreator
    public ArrayTypeMixIn(@JsonProperty("elementType") DataType elementType,
                          @JsonProperty("properties") SchemaProperties properties) {
    }

}
