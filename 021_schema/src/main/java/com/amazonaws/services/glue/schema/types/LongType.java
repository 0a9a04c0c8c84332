/*
 * Schema type for long values with no extra state; getInstance returns one shared object made by
 * the no-argument constructor, while the properties constructor builds a new instance on each
 * call.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

public class LongType extends AtomicType {

    private static final long serialVersionUID = 5515466550600457257L;
    private static LongType instance = new LongType();

    public static LongType getInstance() {
        return instance;
    }

    public LongType() {
        super(TypeCode.LONG);
    }

    public LongType(SchemaProperties props) {
        super(TypeCode.LONG, props);
    }
}
