/*
 * Schema type for null values with no extra state; getInstance returns one shared object made by
 * the no-argument constructor, while the properties constructor builds a new instance on each
 * call.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

public class NullType extends AtomicType {
    private static final long serialVersionUID = 5815552063166790140L;
    private static NullType instance = new NullType();

    public static NullType getInstance() {
        return instance;
    }

    public NullType() {
        super(TypeCode.NULL);
    }

    public NullType(SchemaProperties props) {
        super(TypeCode.NULL, props);
    }
}
