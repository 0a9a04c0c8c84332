/*
 * Holds one struct member. It is not itself a DataType, so its name and its own properties sit
 * beside the type rather than inside it. Equality and hashing cover name, type and properties, and
 * the name is compared case-sensitively through String.equals.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A named member of a StructType: its name, its type and the field's own schema properties.
 */
public class Field implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final DataType type;
    private final SchemaProperties properties;

    public Field(String name, DataType type, SchemaProperties properties) {
        this.name = name;
        this.type = type;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public DataType getType() {
        return type;
    }

    /**
     * Reads the code from the held type, so it throws NullPointerException when the field was
     * built with a null type.
     */
    public TypeCode getTypeCode() {
        return type.getType();
    }

    public SchemaProperties getProperties() {
        return properties;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        // Requires the exact same class; two fields that differ only in the case of their names
        // are not equal.
        if (obj.getClass() != getClass()) {
            return false;
        }
        Field rhs = (Field) obj;
        return new EqualsBuilder()
                .append(name, rhs.name)
                .append(type, rhs.type)
                .append(properties, rhs.properties)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(name)
                .append(type)
                .append(properties)
                .toHashCode();
    }
}
