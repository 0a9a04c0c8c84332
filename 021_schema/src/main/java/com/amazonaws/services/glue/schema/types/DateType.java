/*
 * Schema type for date values with no extra state; getInstance returns one shared object made by
 * the no-argument constructor, while the properties constructor builds a new instance on each
 * call.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

public class DateType extends AtomicType{

    private static final long serialVersionUID = -5848660432970888725L;
    private static DateType instance = new DateType();

    public static DateType getInstance() {
        return instance;
    }

    public DateType() {
        super(TypeCode.DATE);
    }
    public DateType(SchemaProperties props) {
        super(TypeCode.DATE, props);
    }
}
