/*
 * Maps a simple atomic TypeCode to its DataType object, optionally carrying SchemaProperties. The
 * one-argument getType supplies empty properties, and the two-argument form rejects any code that
 * is not simple atomic before choosing a class for the code. With empty properties it returns the
 * shared instance from that type's getInstance, so callers that attach no properties get the same
 * object on every call. With properties it builds a fresh instance that holds them.
 */
package com.amazonaws.services.glue.schema;

import com.amazonaws.services.glue.schema.types.BinaryType;
import com.amazonaws.services.glue.schema.types.BooleanType;
import com.amazonaws.services.glue.schema.types.ByteType;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.DateType;
import com.amazonaws.services.glue.schema.types.DecimalType;
import com.amazonaws.services.glue.schema.types.DoubleType;
import com.amazonaws.services.glue.schema.types.FloatType;
import com.amazonaws.services.glue.schema.types.IntegerType;
import com.amazonaws.services.glue.schema.types.LongType;
import com.amazonaws.services.glue.schema.types.NullType;
import com.amazonaws.services.glue.schema.types.ShortType;
import com.amazonaws.services.glue.schema.types.StringType;
import com.amazonaws.services.glue.schema.types.TimestampType;
import com.amazonaws.services.glue.schema.types.UnknownType;

public class AtomicFactory {
    /**
     * Covers the common case with no properties, so each result is the shared instance for that
     * code.
     */
    public static DataType getType(TypeCode t) {
        return getType(t, SchemaProperties.empty());
    }

    public static DataType getType(TypeCode t, SchemaProperties p) {
        // Non-atomic codes are rejected up front with IllegalArgumentException, so the switch
        // below only sees codes meant to be atomic.
        if (!t.isSimpleAtomic()) {
            throw new IllegalArgumentException("Type " + t.getName() + " is not Atomic.");
        }

        // (optimization) performance optimized singleton atomic types
        switch (t) {
            case BINARY:
                // Every case follows the same rule: empty properties give the shared instance,
                // otherwise a new object carries p. For example, BINARY with empty properties
                // returns BinaryType.getInstance().
                return p.isEmpty() ? BinaryType.getInstance() : new BinaryType(p);
            case BOOLEAN:
                return p.isEmpty() ? BooleanType.getInstance() : new BooleanType(p);
            case BYTE:
                return p.isEmpty() ? ByteType.getInstance() : new ByteType(p);
            case DATE:
                return p.isEmpty() ? DateType.getInstance() : new DateType(p);
            case DECIMAL:
                return p.isEmpty() ? DecimalType.getInstance() : new DecimalType(p);
            case DOUBLE:
                return p.isEmpty() ? DoubleType.getInstance() : new DoubleType(p);
            case FLOAT:
                return p.isEmpty() ? FloatType.getInstance() : new FloatType(p);
            case INT:
                return p.isEmpty() ? IntegerType.getInstance() : new IntegerType(p);
            case LONG:
                return p.isEmpty() ? LongType.getInstance() : new LongType(p);
            case NULL:
                return p.isEmpty() ? NullType.getInstance() : new NullType(p);
            case SHORT:
                return p.isEmpty() ? ShortType.getInstance() : new ShortType(p);
            case STRING:
                return p.isEmpty() ? StringType.getInstance() : new StringType(p);
            case TIMESTAMP:
                return p.isEmpty() ? TimestampType.getInstance() : new TimestampType(p);
            case UNKNOWN:
                return p.isEmpty() ? UnknownType.getInstance() : new UnknownType(p);
            // Reached by a code that passes isSimpleAtomic but has no case here, so such a code
            // needs its own branch to be usable.
            default:
                throw new RuntimeException("Invalid atomic type " + t.getName());
        }
    }


}
