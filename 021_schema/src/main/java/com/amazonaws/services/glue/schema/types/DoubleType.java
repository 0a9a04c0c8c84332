/*
 * Schema type for double values with no extra state; getInstance returns one shared object made by
 * the no-argument constructor, while the properties constructor builds a new instance on each
 * call.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

public class DoubleType extends AtomicType{

    private static final long serialVersionUID = 6005581468740208109L;
    private static DoubleType instance = new DoubleType();

    public static DoubleType getInstance() {
        return instance;
    }
    public DoubleType() {
        super(TypeCode.DOUBLE);
    }
    public DoubleType(SchemaProperties props) {
        super(TypeCode.DOUBLE, props);
    }
}
