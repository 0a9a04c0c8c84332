/*
 * Describes an array schema type: DataType keeps the ARRAY code and the optional properties, and
 * this class adds the element type. The element type takes part in equality and hashing, so nested
 * arrays are compared element type by element type.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import static com.amazonaws.services.glue.schema.SchemaProperties.empty;

public class ArrayType extends DataType {
    private static final long serialVersionUID = 1L;
    private final DataType elementType;

    public ArrayType(DataType elementType) { this(elementType, empty()); }
    public ArrayType(DataType elementType, SchemaProperties props) {
        super(TypeCode.ARRAY, props);
        this.elementType = elementType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        // Requires the exact same class, so an ArrayType never equals a SetType, even one with the
        // same element type.
        if (obj.getClass() != getClass()) {
            return false;
        }
        ArrayType rhs = (ArrayType)obj;
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(elementType, rhs.elementType)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Mixes the DataType hash with the element type's hash, the same parts that equals
        // compares.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(elementType)
                .toHashCode();
    }

    public DataType getElementType() {
        return elementType;
    }
}
