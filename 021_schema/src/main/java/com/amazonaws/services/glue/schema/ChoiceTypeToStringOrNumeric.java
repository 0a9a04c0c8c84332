/*
 * Collapses a choice type into one atomic type: the widest numeric option when every option is
 * numeric, otherwise string. It walks the options, tracking the highest-level integral and
 * floating-point codes using the level tables in SchemaMerger. It then picks a result code and
 * builds it through AtomicFactory with the choice's own properties. Any input that is not a choice
 * is returned unchanged.
 */
package com.amazonaws.services.glue.schema;

import com.amazonaws.services.glue.schema.types.ChoiceType;
import com.amazonaws.services.glue.schema.types.DataType;

import java.util.function.Function;

//NOTE: only applied if all options in a choice are numeric, if there are non-numeric
//options in the choice type, assume it was a conflict
public class ChoiceTypeToStringOrNumeric implements Function<DataType, DataType> {
    /**
     * Assumes t is a key in the level table; an absent code gives null, and the unboxing would
     * throw.
     */
    private static int getIntLevel(TypeCode t) {
        return SchemaMerger.INTEGRAL_NUMERIC_TYPE_TO_LEVEL.get(t).intValue();
    }

    private static int getFloatLevel(TypeCode t) {
        return SchemaMerger.FLOATING_POINT_NUMERIC_TYPE_TO_LEVEL.get(t).intValue();
    }

    @Override
    public DataType apply(DataType dataType) {
        if (dataType.getType().equals(TypeCode.CHOICE)) {
            ChoiceType choice = (ChoiceType) dataType;
            // UNKNOWN marks that no option of this kind has been seen yet. An empty choice leaves
            // both at UNKNOWN, so UNKNOWN is the code passed to AtomicFactory.
            TypeCode maxIntType = TypeCode.UNKNOWN;
            TypeCode maxFloatType = TypeCode.UNKNOWN;
            boolean otherType = false;
            for (DataType choiceType : choice) {
                TypeCode choiceTypeCode = choiceType.getType();
                if (SchemaMerger.INTEGRAL_NUMERIC_TYPE_TO_LEVEL.containsKey(choiceTypeCode)) {
                    if (maxIntType == TypeCode.UNKNOWN ||
                            getIntLevel(maxIntType) < getIntLevel(choiceTypeCode)) {
                        maxIntType = choiceTypeCode;
                    }
                } else if (SchemaMerger.FLOATING_POINT_NUMERIC_TYPE_TO_LEVEL.containsKey(choiceTypeCode)) {
                    if (maxFloatType == TypeCode.UNKNOWN ||
                            getFloatLevel(maxFloatType) < getFloatLevel(choiceTypeCode)) {
                        maxFloatType = choiceTypeCode;
                    }
                } else {
                    // One non-numeric option settles the result as string, so the remaining
                    // options need not be scanned.
                    otherType = true;
                    break;
                }
            }

            // A long mixed with any floating-point type also becomes string; for example, options
            // LONG and DOUBLE yield STRING.
            if (otherType || (maxIntType == TypeCode.LONG && maxFloatType != TypeCode.UNKNOWN)) {
                return AtomicFactory.getType(TypeCode.STRING, dataType.getProperties());
            } else {
                TypeCode retCode;
                if (maxIntType == TypeCode.UNKNOWN) {
                    retCode = maxFloatType;
                } else if (maxFloatType == TypeCode.UNKNOWN) {
                    retCode = maxIntType;
                } else if (getIntLevel(maxIntType) == getIntLevel(TypeCode.INT)) {
                    retCode = TypeCode.DOUBLE;
                } else {
                    retCode = maxFloatType;
                }
                return AtomicFactory.getType(retCode, dataType.getProperties());
            }
        }
        return dataType;
    }
}
