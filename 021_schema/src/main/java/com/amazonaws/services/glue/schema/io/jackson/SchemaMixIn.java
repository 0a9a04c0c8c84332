/*
 * Makes a Schema appear in JSON as its root DataType alone, with no wrapping object.
 */
package com.amazonaws.services.glue.schema.io.jackson;

import com.amazonaws.services.glue.schema.types.DataType;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public abstract class SchemaMixIn {

    @JsonCreator
    public SchemaMixIn(DataType root) {
    }

    @JsonValue
    public abstract DataType getRoot();

}
