package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.AtomicFactory;
import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;
import com.amazonaws.services.glue.schema.types.AtomicType;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.Entity;

/**
 * Interface of methods required by a class that can build a complete and valid Schema consisting of any
 * or all {@link DataType}s composed into one (or more) {@link DataType}
 * @param <T> The sub-interface that implements this API
 */
public interface GenericSchemaBuilder<T extends GenericSchemaBuilder<T>> {
    /**
     * Add an array {@link DataType} with no attached {@link SchemaProperties}
     * @return A builder to begin collecting fields for the non-primitive type
     */
    default T beginArray() {
        // The array type gets empty properties; the two-step begin and end must still be paired.
        return beginArray(SchemaProperties.empty());
    }
    /**
     * Add an array {@link DataType} with the attached {@link SchemaProperties}
     * @param props Any {@link SchemaProperties} to be assigned to the built data type
     * @return A builder to collect fields for the defined name-space
     */
    T beginArray(SchemaProperties props);

    /**
     * Add an array {@link DataType} field with no attached {@link SchemaProperties}
     * @param name Field name
     * @return A builder to begin collecting fields for the non-primitive type
     */
    default T beginArrayField(String name) {
        // Both the field and the array type inside it get empty properties.
        return beginArrayField(name, SchemaProperties.empty(), SchemaProperties.empty());
    }

    /**
     * Add an array {@link DataType} field with the attached {@link SchemaProperties}
     * @param name Field name
     * @param fieldProps The {@link SchemaProperties} of this field
     * @return A builder to begin collecting fields for the non-primitive type
     */
    default T beginArrayField(String name, SchemaProperties fieldProps) {
        // Only the field gets properties; the array type gets empty ones.
        return beginArrayField(name, fieldProps, SchemaProperties.empty());
    }

    /**
     * Add an array {@link DataType} field with the attached {@link SchemaProperties}, and the {@link SchemaProperties}
     * to be set on the contained {@link DataType}
     * @param name Field name
     * @param fieldProps The {@link SchemaProperties} of this field
     * @param dataTypeProps The {@link SchemaProperties} of the {@link DataType} inside the array type
     * @return A builder to begin collecting fields for the non-primitive type
     */
    T beginArrayField(String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps);

    /**
     * Marks the end of what will be collected and validated against to create the final array field.
     * @return A builder that is now back in the same name-space as when the sub-builder was created
     */
    T endArray();

    /**
     * Add a set {@link DataType} with no attached {@link SchemaProperties}
     * @return A builder to begin collecting fields for the non-primitive type
     */
    default T beginSet() {
        // The set type gets empty properties; it must later be closed with endSet.
        return beginSet(SchemaProperties.empty());
    }
    /**
     * Add a set {@link DataType} with the attached {@link SchemaProperties}
     * @param props Any {@link SchemaProperties} to be attached to the set {@link DataType}
     * @return A builder to start collecting fields for the non-primitive type
     */
    T beginSet(SchemaProperties props);

    /**
     * Add a set {@link DataType} field with no attached {@link SchemaProperties}
     * @param name Field name
     * @return A builder to begin collecting the contained {@link DataType} fields
     */
    default T beginSetField(String name) {
        // Both the field and the set type get empty properties.
        return beginSetField(name, SchemaProperties.empty(), SchemaProperties.empty());
    }

    /**
     * Add a set {@link DataType} field with the attached field {@link SchemaProperties}
     * @param name Field name
     * @param fieldProps The {@link SchemaProperties} of the named field
     * @return A builder to begin collecting the contained {@link DataType} fields
     */
    default T beginSetField(String name, SchemaProperties fieldProps) {
        // Only the field gets properties; the set type gets empty ones.
        return beginSetField(name, fieldProps, SchemaProperties.empty());
    }

    /**
     * Add a set {@link DataType} field with the attached field {@link SchemaProperties} and data type {@link SchemaProperties}
     * @param name Field name
     * @param fieldProps The {@link SchemaProperties} of the named field
     * @param dataTypeProps The {@link SchemaProperties} of the set
     * @return A builder to collect and validate the contents of the {@link DataType}
     */
    T beginSetField(String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps);

    /**
     * Marks the end of what will be collected and validated against to create the final set field.
     * @return A builder that is now back in the same name-space as when the sub-builder was created
     */
    T endSet();

    /**
     * Add a map {@link DataType} with no attached {@link SchemaProperties}
     * @return A builder to begin collecting fields for the non-primitive type
     */
    default T beginMap() {
        // The map type gets empty properties; mapKey sets its key type, and endMap closes it.
        return beginMap(SchemaProperties.empty());
    }
    /**
     * Add a map {@link DataType} with the attached {@link SchemaProperties}
     * @param props Any {@link SchemaProperties} to be attached to the map {@link DataType}
     * @return A builder to start collecting fields for the non-primitive type
     */
    T beginMap(SchemaProperties props);

    /**
     * Add a map {@link DataType} field with no attached {@link SchemaProperties}
     * @param name Field name
     * @return A builder to begin collecting the contained {@link DataType} fields
     */
    default T beginMapField(String name) {
        // Both the field and the map type get empty properties.
        return beginMapField(name, SchemaProperties.empty(), SchemaProperties.empty());
    }

    /**
     * Add a map {@link DataType} field with the attached field {@link SchemaProperties}
     * @param name Field name
     * @param fieldProps The {@link SchemaProperties} of the named field
     * @return A builder to begin collecting the contained {@link DataType} fields
     */
    default T beginMapField(String name, SchemaProperties fieldProps) {
        // Only the field gets properties; the map type gets empty ones.
        return beginMapField(name, fieldProps, SchemaProperties.empty());
    }

    /**
     * Specifies the key {@link DataType} for a map type
     * @param key The DataType for the key of the map
     * @return the GenericSchemaBuilder specialization representing the map's value
     */
    T mapKey(DataType key);

    /**
     * Add a map {@link DataType} field with the attached field {@link SchemaProperties} and data type {@link SchemaProperties}
     * @param name Field name
     * @param fieldProps The {@link SchemaProperties} of the named field
     * @param dataTypeProps The {@link SchemaProperties} of the map
     * @return A builder to collect and validate the contents of the {@link DataType}
     */
    T beginMapField(String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps);

    /**
     * Marks the end of what will be collected and validated against to create the final map field.
     * @return A builder that is now back in the same name-space as when the sub-builder was created
     */
    T endMap();

    /**
     * Starts a name-space containing the items that will be collected and validated as a {@link DataType}
     * to be used when creating a {@link AbstractSchemaBuilder} field
     * The {@link DataType} being built does not have any {@link SchemaProperties}
     *
     * @return A builder to begin collecting fields for the non-primitive type
     */
    default T beginStruct() {
        // The struct type gets empty properties. Fields are then added by calling fieldName
        // followed by a type, until endStruct is called.
        return beginStruct(SchemaProperties.empty());
    }

    /**
     * Starts a name-space containing the items that will be collected and validated as a {@link DataType}
     * to be used when creating a {@link AbstractSchemaBuilder} field
     * The {@link DataType} will be built with the {@link SchemaProperties} props
     * @param props The Properties to be attached to the inner-most {@link DataType}
     * @return A builder to collect and validate the contents of the {@link DataType}
     */
    T beginStruct(SchemaProperties props);

    /**
     * Starts a name-space containing the items that will be collected and validated as a {@link DataType}
     * to be used when creating a {@link AbstractSchemaBuilder} field
     * Neither the {@link DataType} being built nor the field it will be assigned to have any {@link SchemaProperties}
     *
     * @param name The name of the field to build
     * @return A builder to begin collecting fields for the non-primitive type
     */
    default T beginStructField(String name) {
        // Both the field and the struct type get empty properties.
        return beginStructField(name, SchemaProperties.empty(), SchemaProperties.empty());
    }

    /**
     * Starts a name-space containing the items that will be collected and validated as a {@link DataType}
     * to be used when creating a {@link AbstractSchemaBuilder} field
     * The {@link DataType} being built does not have any {@link SchemaProperties}, but the field
     * the {@link DataType} will be assigned to will have the field {@link SchemaProperties}
     *
     * @param name The name of the field to build
     * @param fieldProps The field properties of the struct field
     * @return A builder to collect and validate the contents of the {@link DataType}
     */

    default T beginStructField(String name, SchemaProperties fieldProps) {
        // Only the field gets properties; the struct type gets empty ones.
        return beginStructField(name, fieldProps, SchemaProperties.empty());
    }

    /**
     * Starts a name-space containing the items that will be collected and validated as a {@link DataType}
     * to be used when creating a {@link AbstractSchemaBuilder} field
     * The {@link DataType} being built will be built with {@link SchemaProperties} dataTypeProps, and the field
     * the {@link DataType} will be assigned to will have the field {@link SchemaProperties}
     *
     * @param name The name of the struct field
     * @param fieldProps The properties of the struct field
     * @param dataTypeProps The properties of the struct type contained by the struct
     * @return A builder to collect and validate the contents of the {@link DataType}
     */
    T beginStructField(String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps);

    /**
     * Marks the end of what will be collected and validated against to create the final struct field.
     * @return A builder that is now back in the same name-space as when the sub-builder was created
     */
    T endStruct();

    /**
     * Add a choice {@link DataType} with no attached {@link SchemaProperties}
     * @return A builder to begin collecting fields for the non-primitive type
     */
    default T beginChoice() {
        // The choice type gets empty properties; endChoice closes it.
        return beginChoice(SchemaProperties.empty());
    }

    /**
     * Add a choice {@link DataType} with the attached {@link SchemaProperties}
     * @param props Any {@link SchemaProperties} to be attached to the choice {@link DataType}
     * @return A builder to start collecting fields for the non-primitive type
     */
    T beginChoice(SchemaProperties props);

    /**
     * Add a choice {@link DataType} field with no attached {@link SchemaProperties}
     * @param name Field name
     * @return A builder to begin collecting the contained {@link DataType} fields
     */
    default T beginChoiceField(String name) {
        // Both the field and the choice type get empty properties.
        return beginChoiceField(name, SchemaProperties.empty(), SchemaProperties.empty());
    }

    /**
     * Add a choice {@link DataType} field with the attached field {@link SchemaProperties}
     * @param name Field name
     * @param fieldProps The {@link SchemaProperties} of the named field
     * @return A builder to begin collecting the contained {@link DataType} fields
     */
    default T beginChoiceField(String name, SchemaProperties fieldProps) {
        // Only the field gets properties; the choice type gets empty ones.
        return beginChoiceField(name, fieldProps, SchemaProperties.empty());
    }

    /**
     * Add a choice {@link DataType} field with the attached field {@link SchemaProperties} and data type {@link SchemaProperties}
     * @param name Field name
     * @param fieldProps The {@link SchemaProperties} of the named field
     * @param dataTypeProps The {@link SchemaProperties} of the choice
     * @return A builder to collect and validate the contents of the {@link DataType}
     */
    T beginChoiceField(String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps);

    /**
     * Marks the end of what will be collected and validated against to create the final choice field.
     * @return A builder that is now back in the same name-space as when the sub-builder was created
     */
    T endChoice();

    /**
     * Starts a name-space containing the items that will be collected and validated as a {@link DataType}
     * to be used when creating a {@link AbstractSchemaBuilder} field
     * The {@link DataType} being built does not have any {@link SchemaProperties}
     *
     * @param entity The Entity to be attached to the inner-most {@link DataType}
     *
     * @return A builder to begin collecting fields for the non-primitive type
     */
    default T beginEntity(Entity entity) {
        // The entity type gets empty properties; endEntity closes it.
        return beginEntity(entity, SchemaProperties.empty());
    }

    /**
     * Starts a name-space containing the items that will be collected and validated as a {@link DataType}
     * to be used when creating a {@link AbstractSchemaBuilder} field
     * The {@link DataType} will be built with the {@link SchemaProperties} props
     * @param entity The Entity to be attached to the inner-most {@link DataType}
     * @param props The Properties to be attached to the inner-most {@link DataType}
     * @return A builder to collect and validate the contents of the {@link DataType}
     */
    T beginEntity(Entity entity, SchemaProperties props);

    /**
     * Starts a name-space containing the items that will be collected and validated as a {@link DataType}
     * to be used when creating a {@link AbstractSchemaBuilder} field
     * Neither the {@link DataType} being built nor the field it will be assigned to have any {@link SchemaProperties}
     *
     * @param name The name of the field to build
     * @param entity The Entity to be attached to the inner-most {@link DataType}
     *
     * @return A builder to begin collecting fields for the non-primitive type
     */
    default T beginEntityField(String name, Entity entity) {
        // Both the field and the entity type get empty properties.
        return beginEntityField(name, entity, SchemaProperties.empty(), SchemaProperties.empty());
    }

    /**
     * Starts a name-space containing the items that will be collected and validated as a {@link DataType}
     * to be used when creating a {@link AbstractSchemaBuilder} field
     * The {@link DataType} being built does not have any {@link SchemaProperties}, but the field
     * the {@link DataType} will be assigned to will have the field {@link SchemaProperties}
     *
     * @param name The name of the field to build
     * @param entity The Entity to be attached to the inner-most {@link DataType}
     * @param fieldProps The field properties of the entity field
     *
     * @return A builder to collect and validate the contents of the {@link DataType}
     */

    default T beginEntityField(String name, Entity entity, SchemaProperties fieldProps) {
        // Only the field gets properties; the entity type gets empty ones.
        return beginEntityField(name, entity, fieldProps, SchemaProperties.empty());
    }

    /**
     * Starts a name-space containing the items that will be collected and validated as a {@link DataType}
     * to be used when creating a {@link AbstractSchemaBuilder} field
     * The {@link DataType} being built will be built with {@link SchemaProperties} dataTypeProps, and the field
     * the {@link DataType} will be assigned to will have the field {@link SchemaProperties}
     *
     * @param name The name of the entity field
     * @param entity The Entity to be attached to the inner-most {@link DataType}
     * @param fieldProps The properties of the entity field
     * @param dataTypeProps The properties of the entity type
     * @return A builder to collect and validate the contents of the {@link DataType}
     */
    default T beginEntityField(String name, Entity entity, SchemaProperties fieldProps,
                               SchemaProperties dataTypeProps) {

        // The field has to be named first, because the entity begun next becomes the type of the
        // last named field. Swapping these calls would attach the entity to no field.
        fieldName(name, fieldProps);
        // The field properties went to fieldName above; only the data type properties reach the
        // entity.
        return beginEntity(entity, dataTypeProps);
    }

    /**
     * Marks the end of what will be collected and validated against to create the final entity field.
     * @return A builder that is now back in the same name-space as when the sub-builder was created
     */
    T endEntity();

    /**
     * Adds a field with no attached {@link SchemaProperties}
     * @param name The name of the field
     * @return A builder that contains the scoped methods about fields
     */
    default T fieldName(String name) {
        // The field gets empty properties. A type call has to follow to give this field its type.
        return fieldName(name, SchemaProperties.empty());
    }
    /**
     * Adds a field with the attached {@link SchemaProperties}
     * @param name The name of the field
     * @param props The {@link SchemaProperties} of the field
     * @return A builder that contains the scoped methods about fields
     */
    T fieldName(String name, SchemaProperties props);

    /**
     * Assigns a created {@link DataType} to the previously named field
     * @param dataType The {@link DataType} to assign to the named field
     * @return A builder where it can now be assigned to the rest of the schema
     */
    T dataType(DataType dataType);

    /**
     * Add a named field with no attached {@link SchemaProperties}
     * @param name The name of the {@link DataType}
     * @param dataType The non-primitive {@link DataType}
     * @return A builder to collect for previously named field
     */
    default T dataTypeField(String name, DataType dataType) {
        // The name has to come first, because dataType assigns to the previously named field.
        fieldName(name);
        // The given type is used as it is, with no properties added here.
        return dataType(dataType);
    }

    /**
     * Create a primitive field with the built-in {@link SchemaProperties} of the {@link TypeCode} passed
     * @param typeCode The {@link TypeCode}s of the {@link DataType} defined for the contained field
     * @return The builder that has defined the primitive {@link DataType} that will now be added
     * to the named field
     */
    default T atomicType(TypeCode typeCode) {
        // The type carries only the built-in properties AtomicFactory gives this type code.
        return dataType(AtomicFactory.getType(typeCode));
    }

    /**
     * Add a primitive field with the specified {@link TypeCode} and {@link SchemaProperties}
     * @param typeCode The {@link TypeCode}s of the {@link DataType} representing the primitive
     * @param properties The {@link SchemaProperties} of the primitive {@link DataType}
     * @return The builder that has defined the primitive {@link DataType} that will now be added
     * to the named field
     */
    default T atomicType(TypeCode typeCode, SchemaProperties properties) {
        // AtomicFactory receives both the type code and the given properties, so the result is
        // built from both.
        return dataType(AtomicFactory.getType(typeCode, properties));
    }

    /**
     * Add a primitive field with the specified {@link AtomicType}
     * @param atomicType The {@link AtomicType} representing the primitive
     * @return The builder that has defined the primitive {@link DataType} that will now be added
     * to the named field
     */
    default T atomicType(AtomicType atomicType) {
        // The given instance is used as it is; no properties are added.
        return dataType(atomicType);
    }

    /**
     * Single method helper to define a Primitive Schema Field rather than explicitly creating and adding a TypeCode separately
     * from the matching AtomicType.  This produces a data type that has all the built in Schema Properties of that TypeCode,
     * but not any explicit SchemaProperties specified during building, see atomicField(String, TypeCode, SchemaProperties)
     * @param name The name of the Primitive Field
     * @param typeCode The TypeCode associated with the Primitive
     * @return The builder that has defined the primitive {@link DataType} that will now be added
     * to the named field
     */
    default T atomicField(String name, TypeCode typeCode) {
        // Both the field and the atomic type get empty properties, so only the built-in properties
        // of the type code apply.
        return atomicField(name, typeCode, SchemaProperties.empty(), SchemaProperties.empty());
    }

    /**
     * Single method helper to define a Primitive Schema Field rather than explicitly creating and adding a TypeCode separately
     * from the matching AtomicType.  This produces a data type that has all the built in Schema Properties of that TypeCode,
     * and a field with the given field properties
     * @param name The name of the Primitive Field
     * @param typeCode The TypeCode associated with the Primitive
     * @param fieldProps The SchemaProperties that should be attached to the Field that contains the AtomicType
     * @return The builder that has defined the primitive {@link DataType} that will now be added
     * to the named field
     */
    default T atomicField(String name, TypeCode typeCode, SchemaProperties fieldProps) {
        // The field gets the given properties; the atomic type gets empty ones.
        return atomicField(name, typeCode, fieldProps, SchemaProperties.empty());
    }

    /**
     * Single method helper to define a Primitive Schema Field rather than explicitly creating and adding a TypeCode separately
     * from the matching AtomicType.  This produces a data type that has all the built in Schema Properties of that TypeCode
     * combined with the users SchemaProperties, and the field properties
     * @param name The name of the Primitive Field
     * @param typeCode The TypeCode associated with the Primitive
     * @param fieldProps The SchemaProperties that should be attached to the Field that contains the AtomicType
     * @param dataTypeProps The SchemaProperties that should be attached with the AtomicType
     * @return The builder that has defined the primitive {@link DataType} that will now be added
     * to the named field
     */
    default T atomicField(String name, TypeCode typeCode, SchemaProperties fieldProps, SchemaProperties dataTypeProps) {
        // fieldProps go to the field and dataTypeProps go to the atomic type. Swapping them would
        // put the properties on the wrong level.
        fieldName(name, fieldProps);
        // Must follow fieldName, because the atomic type is assigned to the field named just
        // before.
        return atomicType(typeCode, dataTypeProps);
    }

    /**
     * Single method helper to add a preexisting Primitive Schema Field to the resulting Schema
     * @param name The name of the Primitive Field
     * @param atomicType The {@link AtomicType} of the field
     * @return The builder that has defined the primitive {@link DataType} that will now be added
     * to the named field
     */
    default T atomicField(String name, AtomicType atomicType) {
        // Same as naming a field and then assigning the given instance; no properties are added to
        // either.
        return dataTypeField(name, atomicType);
    }

    /**
     * Returns the type collected so far.
     */
    DataType build();
}
