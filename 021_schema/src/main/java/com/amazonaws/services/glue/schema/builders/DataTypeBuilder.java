/*
 * Contract for builders that accept schema properties and then produce a single DataType.
 */
package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.types.DataType;

/**
 * A generic DataType Builder
 */
public interface DataTypeBuilder {
    DataTypeBuilder withProperties(SchemaProperties properties);
    DataType build();
}
