/*
 * Schema type for boolean values with no extra state; getInstance returns one shared object made
 * by the no-argument constructor, while the properties constructor builds a new instance on each
 * call.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

public class BooleanType extends AtomicType{

    private static final long serialVersionUID = -5155316036924362015L;
    private static BooleanType instance = new BooleanType();

    public static BooleanType getInstance() {
        return instance;
    }

    public BooleanType() {super(TypeCode.BOOLEAN); }

    public BooleanType(SchemaProperties props) {
        super(TypeCode.BOOLEAN, props);
    }
    
}
