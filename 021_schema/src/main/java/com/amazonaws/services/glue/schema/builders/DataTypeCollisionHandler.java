package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.types.DataType;

/**
 * This lambda can be thought of as a callback method, which will be called when two data types collide.
 * It is up to the implementer to fully resolve the collision
 */
@FunctionalInterface
public interface DataTypeCollisionHandler {
    /**
     * The handler returns nothing, so any resolution has to be applied through the given builder.
     */
    void handle(DataType existing, DataType incoming, SchemaBuilder builder);
}
