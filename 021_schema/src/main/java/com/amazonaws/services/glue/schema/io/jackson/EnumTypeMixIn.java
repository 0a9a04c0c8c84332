/*
 * Tells Jackson to build an EnumType from an "options" list of strings and a "properties" object.
 */
package com.amazonaws.services.glue.schema.io.jackson;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;

public abstract class EnumTypeMixIn {
    /**
     * Because single-value acceptance is on, "options": "a" is read as the one-option list ["a"].
     */
    @JsonCreator
    public EnumTypeMixIn(@JsonProperty("options") Collection<String> options,
                         @JsonProperty("properties") SchemaProperties properties) {
    }
}
