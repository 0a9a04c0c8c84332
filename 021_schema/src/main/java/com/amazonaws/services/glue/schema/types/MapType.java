/*
 * Map schema type holding a key type and a value type. The value-only constructors default the key
 * to a fresh StringType. The key-and-value constructors take the key given but reject a CHOICE
 * key. Equality and hashing cover both types plus the inherited state, so maps that differ only in
 * key type are not equal.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import static com.amazonaws.services.glue.schema.SchemaProperties.empty;

public class MapType extends DataType {
    private static final long serialVersionUID = 9202803269225978827L;
    private final DataType valueType;
    private final DataType keyType;

    public MapType(DataType valueType) { this(valueType, empty());}
    /**
     * No key check runs here, because the key is always a StringType.
     */
    public MapType(DataType valueType, SchemaProperties props) {
        super(TypeCode.MAP, props);
        this.valueType = valueType;
        this.keyType = new StringType();
    }

    public MapType(DataType keyType, DataType valueType) { this(keyType, valueType, empty()); }
    /**
     * A null key type fails on getType with a NullPointerException before the CHOICE check is
     * reached. The value type is not checked at all, so it may itself be a CHOICE.
     */
    public MapType(DataType keyType, DataType valueType, SchemaProperties props) {
        super(TypeCode.MAP, props);
        if (keyType.getType() == TypeCode.CHOICE) {
            throw new IllegalArgumentException("Cannot have Choice Type as Map Key");
        }
        this.keyType = keyType;
        this.valueType = valueType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj.getClass() != getClass()) {
            return false;
        }
        MapType rhs = (MapType)obj;
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(keyType, rhs.keyType)
                .append(valueType, rhs.valueType)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(keyType)
                .append(valueType)
                .toHashCode();
    }

    public DataType getValueType() {
        return valueType;
    }

    public DataType getKeyType() {
        return keyType;
    }
}
