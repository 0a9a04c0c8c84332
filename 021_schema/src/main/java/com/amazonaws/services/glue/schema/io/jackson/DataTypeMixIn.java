/*
 * Sets how every DataType is tagged and recognized in JSON. Each type is written with a "dataType"
 * property naming its kind, and on read that property picks the concrete class. The class's own
 * mix-in then supplies the constructor arguments. Field, array, set, map, choice and entity types
 * hold nested DataType values, so this tag is what lets nested types round-trip at any depth.
 */
package com.amazonaws.services.glue.schema.io.jackson;

import com.amazonaws.services.glue.schema.TypeCode;
import com.amazonaws.services.glue.schema.types.ArrayType;
import com.amazonaws.services.glue.schema.types.BinaryType;
import com.amazonaws.services.glue.schema.types.BooleanType;
import com.amazonaws.services.glue.schema.types.ByteType;
import com.amazonaws.services.glue.schema.types.ChoiceType;
import com.amazonaws.services.glue.schema.types.DateType;
import com.amazonaws.services.glue.schema.types.DecimalType;
import com.amazonaws.services.glue.schema.types.DoubleType;
import com.amazonaws.services.glue.schema.types.EntityType;
import com.amazonaws.services.glue.schema.types.EnumType;
import com.amazonaws.services.glue.schema.types.FloatType;
import com.amazonaws.services.glue.schema.types.IntegerType;
import com.amazonaws.services.glue.schema.types.LongType;
import com.amazonaws.services.glue.schema.types.MapType;
import com.amazonaws.services.glue.schema.types.NullType;
import com.amazonaws.services.glue.schema.types.SetType;
import com.amazonaws.services.glue.schema.types.ShortType;
import com.amazonaws.services.glue.schema.types.StringType;
import com.amazonaws.services.glue.schema.types.StructType;
import com.amazonaws.services.glue.schema.types.TimestampType;
import com.amazonaws.services.glue.schema.types.UnknownType;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * When "dataType" is missing, the object is read as a StructType. For example, {"fields": [...]}
 * with no tag still parses as a struct, which also covers a root schema written without a tag.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "dataType",
        defaultImpl = StructType.class
)
@JsonSubTypes({
        // Several names map to one class: "byte"/"tinyint", "int"/"integer", "long"/"bigint" and
        // "short"/"smallint". Every alias is accepted on read, but only one name per class is
        // written, so output may use a different alias than the input did.
        @JsonSubTypes.Type(value = ArrayType.class, name = "array"),
        @JsonSubTypes.Type(value = SetType.class, name = "set"),
        @JsonSubTypes.Type(value = BinaryType.class, name = "binary"),
        @JsonSubTypes.Type(value = BooleanType.class, name = "boolean"),
        @JsonSubTypes.Type(value = ByteType.class, name = "byte"),
        @JsonSubTypes.Type(value = ByteType.class, name = "tinyint"),
        @JsonSubTypes.Type(value = ChoiceType.class, name = "choice"),
        @JsonSubTypes.Type(value = DateType.class, name = "date"),
        @JsonSubTypes.Type(value = DecimalType.class, name = "decimal"),
        @JsonSubTypes.Type(value = DoubleType.class, name = "double"),
        @JsonSubTypes.Type(value = EntityType.class, name = "entity"),
        @JsonSubTypes.Type(value = EnumType.class, name = "enum"),
        @JsonSubTypes.Type(value = FloatType.class, name = "float"),
        @JsonSubTypes.Type(value = IntegerType.class, name = "int"),
        @JsonSubTypes.Type(value = IntegerType.class, name = "integer"),
        @JsonSubTypes.Type(value = LongType.class, name = "long"),
        @JsonSubTypes.Type(value = LongType.class, name = "bigint"),
        @JsonSubTypes.Type(value = MapType.class, name = "map"),
        @JsonSubTypes.Type(value = NullType.class, name = "null"),
        @JsonSubTypes.Type(value = ShortType.class, name = "short"),
        @JsonSubTypes.Type(value = ShortType.class, name = "smallint"),
        @JsonSubTypes.Type(value = StringType.class, name = "string"),
        @JsonSubTypes.Type(value = StructType.class, name = "struct"),
        @JsonSubTypes.Type(value = TimestampType.class, name = "timestamp"),
        @JsonSubTypes.Type(value = UnknownType.class, name = "unknown"),

})
public abstract class DataTypeMixIn {
    // Keeps the TypeCode from getType out of the JSON, because the "dataType" tag already names
    // the kind.
    @JsonIgnore
    public abstract TypeCode getType();
}
