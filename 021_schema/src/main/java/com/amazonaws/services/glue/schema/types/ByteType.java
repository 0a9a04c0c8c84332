/*
 * Schema type for byte values with no extra state; getInstance returns one shared object made by
 * the no-argument constructor, while the properties constructor builds a new instance on each
 * call.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

public class ByteType extends AtomicType{

    private static final long serialVersionUID = 8577704100809160193L;
    private static ByteType instance = new ByteType();

    public static ByteType getInstance() {
        return instance;
    }

    public ByteType() {
        super(TypeCode.BYTE);
    }

    public ByteType(SchemaProperties props) {
        super(TypeCode.BYTE, props);
    }
}
