/*
 * Schema type for binary data with no extra state; getInstance returns one shared object made by
 * the no-argument constructor, while the properties constructor builds a new instance on each
 * call.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

public class BinaryType extends AtomicType {

    private static final long serialVersionUID = -3053979727036629546L;
    private static BinaryType instance = new BinaryType();

    public static BinaryType getInstance() {
        return instance;
    }

    public BinaryType() {
        super(TypeCode.BINARY);
    }

    public BinaryType(SchemaProperties props) {
        super(TypeCode.BINARY, props);
    }
}
