/*
 * Tells Jackson to build a MapType from a "valueType" DataType and a "properties" object.
 */
package com.amazonaws.services.glue.schema.io.jackson;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.types.DataType;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class MapTypeMixIn {
    /**
     * Only the value type is read from JSON; no key type is given to this constructor.
     */
    @JsonCreator
    public MapTypeMixIn(@JsonProperty("valueType") DataType valueType,
                        @JsonProperty("properties") SchemaProperties properties) {
    }
}
