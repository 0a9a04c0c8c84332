/*
 * Atomic schema type carrying the unknown type code, available as a shared instance or built
 * fresh, optionally with schema properties.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

public class UnknownType extends AtomicType { 
    private static final long serialVersionUID = 4440567680392075404L;

    /**
     * Built at class load; the constructors stay public.
     */
    private static UnknownType instance = new UnknownType();
    public static UnknownType getInstance() {
        return instance;
    }

    public UnknownType() {
        super(TypeCode.UNKNOWN);
    }

    public UnknownType(SchemaProperties props) {
        super(TypeCode.UNKNOWN, props);
    }
}
