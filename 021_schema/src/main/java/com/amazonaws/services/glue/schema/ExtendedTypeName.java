/*
 * Converts between type-name strings and TypeCode or DataType values, handling decimals specially
 * because their names can carry precision and scale. toDataType is the entry point for strings.
 * Decimal names go to parseDecimal. Other names resolve through toTypeCode and become an empty
 * container, struct or choice, or an atomic type from AtomicFactory.
 */
package com.amazonaws.services.glue.schema;

import com.amazonaws.services.glue.schema.types.ArrayType;
import com.amazonaws.services.glue.schema.types.ChoiceType;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.DecimalType;
import com.amazonaws.services.glue.schema.types.MapType;
import com.amazonaws.services.glue.schema.types.SetType;
import com.amazonaws.services.glue.schema.types.StructType;
import com.amazonaws.services.glue.schema.types.UnknownType;

import java.util.Collections;

public class ExtendedTypeName {
    public static String fromTypeCode(TypeCode typeCode) {
        // The decimal name comes from the default instance's typeString rather than from the bare
        // code name.
        if (typeCode == TypeCode.DECIMAL) {
            return DecimalType.getInstance().typeString();
        }
        return typeCode.getName();
    }

    public static String fromDataType(DataType dataType) {
        if (dataType.getType() == TypeCode.DECIMAL) {
            // Uses this decimal's own typeString, so its precision and scale appear in the name.
            return ((DecimalType) dataType).typeString();
        }
        return dataType.getType().getName();
    }

    public static TypeCode toTypeCode(String s) {
        // Prefix matching lets parameterised names such as decimal(10,2) or varchar(20) resolve.
        // Any name starting with varchar or char maps to STRING.
        if (s.startsWith("decimal")) {
            return TypeCode.DECIMAL;
        } else if (s.startsWith("varchar")) {
            return TypeCode.STRING;
        } else if (s.startsWith("char")) {
            return TypeCode.STRING;
        }
        return TypeCode.fromNameOrAlias(s);
    }

    public static DataType parseDecimal(String s) {
        if (s.equals("decimal")) {
            return new DecimalType();
        }

        // Index 7 is just past "decimal", so the text must continue with "(" and end with ")".
        if (s.charAt(7) != '(' || s.charAt(s.length() - 1) != ')') {
            throw new IllegalArgumentException("Invalid decimal specification "
                    + s + ". Should be decimal(precision, scale)");
        }

        // For decimal(10,2) this yields ["10", "2"], giving precision 10 and scale 2.
        String[] precScaleStr = s.substring(8, s.length() - 1).split(",");

        int precision;
        int scale;
        if (precScaleStr.length != 2) {
            throw new IllegalArgumentException("Invalid decimal specification "
                    + s + ". Should be decimal(precision, scale)");
        }
        try {
            precision = Integer.parseInt(precScaleStr[0]);
            scale = Integer.parseInt(precScaleStr[1]);
        } catch (IllegalArgumentException e){
            throw new IllegalArgumentException("Invalid decimal specification "
                        + s + ". Should be decimal(precision, scale)");
        }
        return new DecimalType(precision, scale);
    }


    public static DataType toDataType(String s) {
        // Decimal names may carry precision and scale, so they are parsed separately.
        if (s.startsWith("decimal")) {
            return parseDecimal(s);
        }

        TypeCode typeCode = toTypeCode(s);
        switch (typeCode) {
            case ARRAY:
                // Array, set and map get an UnknownType placeholder for their contents, while
                // choice and struct are built empty, since a bare name gives no member types.
                return new ArrayType(new UnknownType());
            case SET:
                return new SetType(new UnknownType());
            case CHOICE:
                return new ChoiceType(Collections.emptyMap(), Collections.emptyMap());
            case MAP:
                return new MapType(new UnknownType());
            case STRUCT:
                return new StructType();
            // Names resolving to ENTITY, ENUM or UNKNOWN are refused with
            // UnsupportedOperationException.
            case ENTITY:
            case ENUM:
            case UNKNOWN:
                throw new UnsupportedOperationException("Type " + typeCode.getName() + " is not supported");
            default:
                // Any other code goes to AtomicFactory, which throws IllegalArgumentException if
                // the code is not simple atomic.
                return AtomicFactory.getType(typeCode);
        }
    }

}
