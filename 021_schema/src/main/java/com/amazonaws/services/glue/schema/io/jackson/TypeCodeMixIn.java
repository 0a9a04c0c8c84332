/*
 * Writes a TypeCode as the string its toString returns, instead of in Jackson's default form.
 */
package com.amazonaws.services.glue.schema.io.jackson;

import com.fasterxml.jackson.annotation.JsonValue;

public abstract class TypeCodeMixIn {

    @Override
    @JsonValue
    public abstract String toString();

}
