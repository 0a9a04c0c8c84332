/*
 * Tells Jackson to build a Field from "name", "container" and "properties", and to write its type
 * under "container" instead of "type".
 */
package com.amazonaws.services.glue.schema.io.jackson;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;
import com.amazonaws.services.glue.schema.types.DataType;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class FieldMixIn {
    @JsonCreator
    public FieldMixIn(@JsonProperty("name") String name,
                      @JsonProperty("container") DataType type,
                      @JsonProperty("properties") SchemaProperties properties) {
    }

    /**
     * Writes the field's DataType under "container", the key the constructor reads. The nested
     * object carries its own "dataType" tag.
     */
    @JsonProperty("container")
    public abstract DataType getType();

    /**
     * Kept out of the JSON, so only the container object describes the field's type.
     */
    @JsonIgnore
    public abstract TypeCode getTypeCode();
}
