/*
 * Builds the ENTITY schema type from an entity tag and the base type that holds its values; unlike
 * the array and set types, it has no constructor that defaults to empty properties. Equality and
 * hashing cover the DataType code and properties, then the entity, then the base type.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A value of a base type that is known to hold a particular kind of entity, such as a URL stored
 * as a string.
 */
public class EntityType extends DataType {
    private static final long serialVersionUID = 1L;
    private final Entity entity;
    private final DataType baseType;

    public EntityType(Entity entity, DataType baseType, SchemaProperties props) {
        super(TypeCode.ENTITY, props);
        this.entity = entity;
        this.baseType = baseType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        // Requires the exact same class, so a subclass instance never equals an EntityType and the
        // check stays symmetric.
        if (obj.getClass() != getClass()) {
            return false;
        }
        EntityType rhs = (EntityType)obj;
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(entity, rhs.entity)
                .append(baseType, rhs.baseType)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts that equals compares, so equal types hash alike.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(entity)
                .append(baseType)
                .toHashCode();
    }

    public Entity getEntity() {
        return entity;
    }

    public DataType getBaseType() {
        return baseType;
    }
}
