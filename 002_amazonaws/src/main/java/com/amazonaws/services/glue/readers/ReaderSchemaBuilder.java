/*
 * Infers a schema from a stream of Builder events instead of building values. Each scalar callback
 * records only a type code in the wrapped MergingSchemaBuilder and ignores the value. Object, map,
 * array and set start and end events open and close matching nested structures there. Pending
 * SchemaProperties go to the next structure start and are then swapped for an empty set, so they
 * attach to one level only. Map keys add nothing, and merge() delegates straight to the wrapped
 * builder.
 */
package com.amazonaws.services.glue.readers;

import com.amazonaws.services.glue.Builder;
import com.amazonaws.services.glue.errors.CallParam;
import com.amazonaws.services.glue.errors.InputParam;
import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;
import com.amazonaws.services.glue.schema.builders.MergingSchemaBuilder;
import com.amazonaws.services.glue.schema.types.DecimalType;

import java.sql.Date;
import java.sql.Timestamp;

import scala.Function0;
import scala.Option;
import scala.math.BigDecimal;

public class ReaderSchemaBuilder implements Builder {
    /**
     * Keeps the constructor's properties unchanged; the reset after each structure start touches
     * only the properties field.
     */
    SchemaProperties schemaProperties = SchemaProperties.empty();

    MergingSchemaBuilder builder;

    /**
     * Both fields start as props, so the first structure opened, whatever its kind, receives them.
     */
    public ReaderSchemaBuilder(SchemaProperties props, MergingSchemaBuilder builder){
        this.schemaProperties = props;
        this.properties = props;
        this.builder = builder;
    }

    public void merge(){
        this.builder.merge();
    }

    @Override
    public Builder objectStart() {
        this.builder.beginStruct(properties);
        // Clears pending properties once a structure has used them. For example, props given to
        // the constructor go to the root struct, and a struct nested inside it gets empty
        // properties. An already empty set is kept as the same object.
        properties = properties.isEmpty() ? properties : SchemaProperties.empty();
        return this;
    }

    @Override
    public Builder objectStart(int size) {
        // The size hint is ignored, because the inferred type does not depend on the element
        // count.
        return objectStart();
    }

    @Override
    public Builder nullValue() {
        this.builder.atomicType(TypeCode.NULL);
        return this;
    }

    @Override
    public Builder byteValue(byte value) {
        this.builder.atomicType(TypeCode.BYTE);
        return this;
    }

    @Override
    public Builder binaryValue(byte[] value) {
        this.builder.atomicType(TypeCode.BINARY);
        return this;
    }

    @Override
    public Builder booleanValue(boolean value) {
        this.builder.atomicType(TypeCode.BOOLEAN);
        return this;
    }

    @Override
    public Builder shortValue(short value) {
        this.builder.atomicType(TypeCode.SHORT);
        return this;
    }

    @Override
    public Builder intValue(int value) {
        this.builder.atomicType(TypeCode.INT);
        return this;
    }

    @Override
    public Builder longValue(long value) {
        this.builder.atomicType(TypeCode.LONG);
        return this;
    }

    @Override
    public Builder floatValue(float value) {
        this.builder.atomicType(TypeCode.FLOAT);
        return this;
    }

    @Override
    public Builder doubleValue(double value) {
        this.builder.atomicType(TypeCode.DOUBLE);
        return this;
    }

    @Override
    public Builder decimalValue(BigDecimal value) {
        // Precision and scale come from the value itself, so 12.345 gives DecimalType(5, 3).
        DecimalType dec = new DecimalType(value.precision(), value.scale());
        this.builder.atomicType(dec);
        return this;
    }

    @Override
    public Builder stringValue(String value) {
        this.builder.atomicType(TypeCode.STRING);
        return this;
    }

    @Override
    public Builder stringValue(String key, byte[] value) {
        this.builder.atomicType(TypeCode.STRING);
        return this;
    }

    @Override
    public Builder dateValue(Date value) {
        this.builder.atomicType(TypeCode.DATE);
        return this;
    }

    @Override
    public Builder dateValue(int value) {
        this.builder.atomicType(TypeCode.DATE);
        return this;
    }

    @Override
    public Builder timestampValue(Timestamp value) {
        this.builder.atomicType(TypeCode.TIMESTAMP);
        return this;
    }

    @Override
    public Builder timestampValue(long value) {
        this.builder.atomicType(TypeCode.TIMESTAMP);
        return this;
    }

    @Override
    public Builder scalarValue(Object value) {
        if (value == null) {
            return nullValue();
        } else if (value instanceof java.lang.Byte) {
            return byteValue((java.lang.Byte)value);
        } else if (value instanceof byte []) {
            return binaryValue((byte [])value);
        } else if (value instanceof java.lang.Boolean) {
            return booleanValue((java.lang.Boolean)value);
        } else if (value instanceof java.lang.Short) {
            return shortValue((java.lang.Short)value);
        } else if (value instanceof java.lang.Integer) {
            return intValue((java.lang.Integer)value);
        } else if (value instanceof java.lang.Long) {
            return longValue((java.lang.Long)value);
        } else if (value instanceof java.lang.Float) {
            return floatValue((java.lang.Float)value);
        } else if (value instanceof java.lang.Double) {
            return doubleValue((java.lang.Double)value);
        } else if (value instanceof scala.math.BigDecimal) {
            return decimalValue((scala.math.BigDecimal)value);
        } else if (value instanceof java.lang.String) {
            return stringValue((java.lang.String)value);
        } else if (value instanceof java.sql.Date) {
            return dateValue((java.sql.Date)value);
        } else if (value instanceof java.sql.Timestamp) {
            return timestampValue((java.sql.Timestamp)value);
        } else {
            // unknown types
            this.builder.atomicType(TypeCode.UNKNOWN);
            return this;
        }
    }

    @Override
    public Builder objectKey(String key) {
        // Passes the key to the wrapped builder as a field name; nothing is recorded here about
        // the value that follows.
        this.builder.fieldName(key);
        return this;
    }

    @Override
    public Builder objectEnd() {
        this.builder.endStruct();
        return this;
    }

    @Override
    public Builder mapStart() {
        this.builder.beginMap(properties);
        properties = properties.isEmpty() ? properties : SchemaProperties.empty();
        return this;
    }

    @Override
    public Builder mapKey(Object key){
        // Keys contribute no type, so only map values shape the map's schema.
        return this;
    }

    @Override
    public Builder mapEnd() {
        this.builder.endMap();
        return this;
    }

    @Override
    public Builder arrayStart() {
        this.builder.beginArray(properties);
        properties = properties.isEmpty() ? properties : SchemaProperties.empty();
        return this;
    }

    @Override
    public Builder arrayEnd() {
        this.builder.endArray();
        return this;
    }

    @Override
    public Builder setStart() {
        this.builder.beginSet(properties);
        properties = properties.isEmpty() ? properties : SchemaProperties.empty();
        return this;
    }

    @Override
    public Builder setEnd() {
        this.builder.endSet();
        return this;
    }

    /**
     * Holds the properties waiting for the next structure start. Although it is declared here, its
     * initializer runs before the constructor body, which then overwrites it with props.
     */
    SchemaProperties properties = SchemaProperties.empty();

    @Override
    public <T> boolean handleError(String errorMsg, Option<InputParam> data, CallParam param, Function0<T> f) {
        // Error handling is delegated to the shared Builder implementation (the trait's default
        // method under Scala 2.12).
        return Builder.super.handleError(errorMsg, data, param, f);
    }

    /**
     * Same delegation as handleError, with throwError passed through unchanged.
     */
    @Override
    public <T> boolean handleErrorWithException(String errorMsg, boolean throwError, Option<InputParam> data, CallParam param, Function0<T> f) {
        return Builder.super.handleErrorWithException(errorMsg, throwError, data, param, f);
    }
}
