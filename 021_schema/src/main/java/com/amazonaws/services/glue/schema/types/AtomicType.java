/*
 * Abstract base that adds no fields or behaviour; its two constructors pass the type code and,
 * optionally, the properties straight to DataType.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

public abstract class AtomicType extends DataType {


    public AtomicType(TypeCode type) {
        super(type);
    }

    public AtomicType(TypeCode type, SchemaProperties properties) {
        super(type, properties);
    }

}
