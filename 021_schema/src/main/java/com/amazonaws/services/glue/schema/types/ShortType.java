/*
 * Schema type for short values with no extra state; getInstance returns one shared object made by
 * the no-argument constructor, while the properties constructor builds a new instance on each
 * call.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

public class ShortType extends AtomicType {

    private static final long serialVersionUID = 1972108136725113768L;
    private static ShortType instance = new ShortType();

    public static ShortType getInstance() {
        return instance;
    }

    public ShortType() {
        super(TypeCode.SHORT);
    }

    public ShortType(SchemaProperties props) {
        super(TypeCode.SHORT, props);
    }
}
