/*
 * Schema type for int values with no extra state; getInstance returns one shared object made by
 * the no-argument constructor, while the properties constructor builds a new instance on each
 * call.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

public class IntegerType extends AtomicType {

    private static final long serialVersionUID = -1416413211876226288L;
    private static IntegerType instance = new IntegerType();

    public static IntegerType getInstance() {
        return instance;
    }

    public IntegerType() {
        super(TypeCode.INT);
    }

    public IntegerType(SchemaProperties props) {
        super(TypeCode.INT, props);
    }
}
