/*
 * Tells Jackson to build an EntityType from the "entityType", "baseType" and "properties" keys,
 * and to write the entity under that same key.
 */
package com.amazonaws.services.glue.schema.io.jackson;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.Entity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class EntityTypeMixIn {

    @JsonCreator
    public EntityTypeMixIn(@JsonProperty("entityType") Entity entity,
                           @JsonProperty("baseType") DataType baseType,
                           @JsonProperty("properties") SchemaProperties properties) {
    }

    /**
     * Renames the getter's output to "entityType" so writing uses the key the constructor reads.
     * Without this it would be written as "entity", which the constructor does not read.
     */
    @JsonProperty("entityType")
    public abstract Entity getEntity();

}
