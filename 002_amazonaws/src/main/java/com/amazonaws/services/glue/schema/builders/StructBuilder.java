package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.SchemaMergerConfiguration;
import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.Field;
import com.amazonaws.services.glue.schema.types.StructType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * A builder for a StructType.
 */
public class StructBuilder extends AbstractDataTypeBuilder {
    /**
     * Keyed by field name. Insertion order is the order of fields in the built struct. A removed
     * field stays as a null value, so the map may hold nulls.
     */
    protected final Map<String, Field> fields;

    /**
     * default constructor with default SchemaMergerConfiguration.
     */
    public StructBuilder() {
        this(SchemaMergerConfiguration.getDefault());
    }

    /**
     * constructor with SchemaMergerConfiguration.
     * @param mergerConfig the schema merger configuration.
     */
    public StructBuilder(SchemaMergerConfiguration mergerConfig) {
        // if ignore case is set, creates case insensitive map field.
        this.fields = mergerConfig.isIgnoreCaseInFieldNames() ?
            new LinkedCaseInsensitiveMap<>() :
            new LinkedHashMap<>();
    }

    /**
     * Adds a field to this struct.
     *
     * @param name the name of the field to add.
     * @param type the type of the field to add.
     * @return this same StructBuilder.
     */
    public StructBuilder withField(String name, DataType type) {
        return withField(name, type, SchemaProperties.empty());
    }

    /**
     * Adds a field to this struct.
     *
     * @param name the name of the field to add.
     * @param type the type of the field to add.
     * @param properties the properties of the field to add.
     * @return this same StructBuilder.
     */
    public StructBuilder withField(String name, DataType type, SchemaProperties properties) {
        return withFields(new Field(name, type, properties));
    }

    /**
     * Adds a field to this struct.
     *
     * @param fields the fields to add.
     * @return this same StructBuilder.
     */
    public StructBuilder withFields(Field... fields) {
        for (Field field : fields) {
            // A repeated name replaces the earlier field but keeps its original position. With
            // case-insensitive names, "Id" and "id" count as one field.
            this.fields.put(field.getName(), field);
        }
        return this;
    }

    /**
     * Replaces the properties of an existing field with the given properties,
     * falling back to the field's current properties.
     *
     * @param name the name of the existing field.
     * @param properties the properties to apply to the field.
     * @return this same StructBuilder.
     */
    public StructBuilder withFieldProperties(String name, SchemaProperties properties) {
        // The name must already be present. Otherwise old is null and the next line throws
        // NullPointerException.
        Field old = fields.get(name);
        // Reusing old.getName() keeps the field's stored spelling even when looked up with
        // different case. Properties given here win over the field's current ones.
        fields.put(old.getName(), new Field(old.getName(), old.getType(), properties.withFallback(old.getProperties())));
        return this;
    }

    /**
     * Removes a field from this struct.
     * @param name the name of the field to remove.
     * @return the removed field, or null if there was no field with the given name.
     */
    public Field removeField(String name) {
        Field toReturn = fields.get(name);
        if (toReturn != null) {
            // Stores null instead of removing the entry, so a field added again under the same
            // name goes back to its old position. build() drops the nulls.
            fields.put(name, null);
        }
        return toReturn;
    }

    @Override
    public DataType build() {
        return new StructType(getFieldsWithoutNulls(), getSchemaProperties());
    }

    private List<Field> getFieldsWithoutNulls() {
        return fields.values().stream().filter(Objects::nonNull).collect(Collectors.toList());
    }
}
