/*
 * Shapes ChoiceType in JSON as a "choices" list plus properties. On write, the internal map keyed
 * by TypeCode is turned into a set of its values. On read, that collection goes straight to the
 * constructor.
 */
package com.amazonaws.services.glue.schema.io.jackson;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;
import com.amazonaws.services.glue.schema.types.DataType;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.util.StdConverter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public abstract class ChoiceTypeMixIn {

    /**
     * Drops the keys and keeps the values. For example, a map {INT: intType, STRING: stringType}
     * becomes a set of those two types, in HashSet order rather than map order.
     */
    static class MapToSetConverter extends StdConverter<Map<TypeCode, DataType>, Set<DataType>> {
        @Override
        public Set<DataType> convert(Map<TypeCode, DataType> value) {
            return new HashSet<>(value.values());
        }
    }

    @JsonCreator
    public ChoiceTypeMixIn(@JsonProperty("choices") Collection<DataType> choices,
                           @JsonProperty("properties") SchemaProperties properties) {
    }

    /**
     * The converter runs before writing, so "choices" comes out as a JSON array, not an object
     * keyed by type code.
     */
    @JsonSerialize(converter = MapToSetConverter.class)
    public abstract Map<TypeCode, DataType> getChoices();

    /**
     * These query methods are marked ignored so that Jackson never treats them as JSON properties.
     */
    @JsonIgnore
    public abstract boolean hasChoice(TypeCode code);

    @JsonIgnore
    public abstract Optional<DataType> getChoice(TypeCode code);

    @JsonIgnore
    public abstract int size();
}
