/*
 * Tells Jackson to build a StructType from a "fields" list of Field objects and a "properties"
 * object.
 */
package com.amazonaws.services.glue.schema.io.jackson;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.types.Field;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;

public abstract class StructTypeMixIn {
    /**
     * Because single-value acceptance is on, a lone field object under "fields" is read as a
     * one-field struct.
     */
    @JsonCreator
    public StructTypeMixIn(@JsonProperty("fields") Collection<Field> fields,
                           @JsonProperty("properties") SchemaProperties properties) {
    }
}
