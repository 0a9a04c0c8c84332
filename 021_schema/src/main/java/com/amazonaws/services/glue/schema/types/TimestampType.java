/*
 * Schema type for timestamp values with no extra state; getInstance returns one shared object made
 * by the no-argument constructor, while the properties constructor builds a new instance on each
 * call.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

public class TimestampType extends AtomicType{

    private static final long serialVersionUID = 6741221634553762099L;
    private static TimestampType instance = new TimestampType();

    public static TimestampType getInstance() {
        return instance;
    }

    public TimestampType() {super(TypeCode.TIMESTAMP); }
    public TimestampType(SchemaProperties props) {
        super(TypeCode.TIMESTAMP, props);
    }
}
