/*
 * Schema type for float values with no extra state; getInstance returns one shared object made by
 * the no-argument constructor, while the properties constructor builds a new instance on each
 * call.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

public class FloatType extends AtomicType {

    private static final long serialVersionUID = -4272114098045049291L;
    private static FloatType instance = new FloatType();

    public static FloatType getInstance() {
        return instance;
    }

    public FloatType() {
        super(TypeCode.FLOAT);
    }

    public FloatType(SchemaProperties props) {
        super(TypeCode.FLOAT, props);
    }
}
