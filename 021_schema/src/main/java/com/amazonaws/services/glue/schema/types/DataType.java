package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import static com.amazonaws.services.glue.schema.SchemaProperties.empty;

/**
 * Base of every schema type: a type code plus optional schema properties. Two types are equal when
 * they are of the same class with the same code and properties; subclasses add their own parts.
 */
public abstract class DataType implements Serializable {
    private static final long serialVersionUID = 1L;

    private final TypeCode type;
    private final SchemaProperties properties;

    public DataType(TypeCode type) {
        this(type, empty());
    }

    public DataType(TypeCode type, SchemaProperties properties) {
        this.type = type;
        this.properties = properties;
    }

    public TypeCode getType() {
        return type;
    }

    public SchemaProperties getProperties() {
        return properties;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj.getClass() != getClass()) {
            return false;
        }
        DataType rhs = (DataType) obj;
        return new EqualsBuilder()
                .append(type, rhs.type)
                .append(properties, rhs.properties)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(type)
                .append(properties)
                .toHashCode();
    }
}
