package com.amazonaws.services.glue.schema;

import com.amazonaws.services.glue.schema.types.DataType;

public class CastCompatibility {

    /**
     * Is it possible to cast value of type from into value of type to.
     * For example, int can be cast to double, so canCast returns true.
     * If either type is unknown, canCast returns false.
     * @param from
     * @param to
     * @return true if can cast, false otherwise
     */
    static public Boolean canCast(DataType from, DataType to) {
        TypeCode fromCode = from.getType();
        TypeCode toCode = to.getType();
        boolean isNull = fromCode == TypeCode.NULL || toCode == TypeCode.NULL;
        Boolean isUnknown = fromCode == TypeCode.UNKNOWN || toCode == TypeCode.UNKNOWN;
        // Enum casts fail except enum to string.
        Boolean isEnum = (fromCode == TypeCode.ENUM || toCode == TypeCode.ENUM)
                && (fromCode != TypeCode.ENUM || toCode != TypeCode.STRING);
        // Non-atomic types cast only to string or to an equal type.
        Boolean isNonAtomic = (!fromCode.isAtomic() || !toCode.isAtomic())
                && (fromCode.isAtomic() || toCode != TypeCode.STRING)
                && !from.equals(to);

        // Order matters: UNKNOWN is tested first, so it wins even against NULL. After that, NULL
        // on either side allows any cast, including to enum or non-atomic types.
        if (isUnknown) {
            return false;
        } else if (isNull)  {
            return true;
        } else if (isEnum || isNonAtomic) {
            return false;
        } else if (fromCode == toCode) {
            return true;
        } else if (fromCode == TypeCode.BINARY &&
                toCode != TypeCode.STRING) {
            return false;
        } else if (toCode == TypeCode.BINARY &&
                fromCode != TypeCode.STRING) {
            return false;
        } else {
            return true;
        }
    }
}
