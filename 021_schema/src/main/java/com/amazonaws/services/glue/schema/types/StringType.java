/*
 * Schema type for string values with no extra state; getInstance returns one shared object made by
 * the no-argument constructor, while the properties constructor builds a new instance on each
 * call.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

public class StringType extends AtomicType {

    private static final long serialVersionUID = -7901615593470735188L;
    private static StringType instance = new StringType();

    public static StringType getInstance() {
        return instance;
    }

    public StringType() {
        super(TypeCode.STRING);
    }

    public StringType(SchemaProperties props) {
        super(TypeCode.STRING, props);
    }
}
