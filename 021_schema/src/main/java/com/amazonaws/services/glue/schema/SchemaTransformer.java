package com.amazonaws.services.glue.schema;

import com.amazonaws.services.glue.schema.builders.SchemaBuilder;
import com.amazonaws.services.glue.schema.types.ArrayType;
import com.amazonaws.services.glue.schema.types.ChoiceType;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.Field;
import com.amazonaws.services.glue.schema.types.IntegerType;
import com.amazonaws.services.glue.schema.types.LongType;
import com.amazonaws.services.glue.schema.types.MapType;
import com.amazonaws.services.glue.schema.types.SetType;
import com.amazonaws.services.glue.schema.types.StringType;
import com.amazonaws.services.glue.schema.types.StructType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

/**
 * Collection of static utilities for transforming schemas.
 */
public class SchemaTransformer {

    /**
     * Splits a struct schema into a root table and one table per nested array or map.
     * Nested struct and choice fields are flattened into the parent table using "." separated names.
     * @param schema any schema of typecode structure
     * @param rootTableName the name of the table of the root object of the schema
     * @return a Map of ( [table name] -> [table schema] )
     */
    public static Map<String, Schema> relationalize(Schema schema, String rootTableName) {
        // This check runs only when assertions are enabled; without them a non-struct root is not
        // rejected here.
        assert(schema.getRoot().getType() == TypeCode.STRUCT);

        Map<String, Schema> map = new HashMap<String, Schema>();
        // handle() adds one child table per array or map to map as a side effect and returns the
        // flattened root columns; the root table is added last. For root "root" with a: struct{b:
        // int} and items: array<string>, the root gets "a.b" (int) and "items" (long), and map
        // gains "root_items" with id, index and "items.val".
        List<Field> fields = schema.asFieldList().stream().flatMap(field -> handle(field, "", map, rootTableName).stream()).collect(Collectors.toList());
        map.put(rootTableName, new Schema(new StructType(fields)));
        return map;
    }

    /**
     * Same as the relationalize method, however the root table and all the
     * generated tables are merged together into a single schema.
     */
    public static Schema intermediateRelationalizeSchema(Schema schema, String rootTableName) {
        // Combines the root table and every child table through union, in the iteration order of a
        // HashMap, which is not defined.
        Map<String, Schema> map = relationalize(schema, rootTableName);
        Schema mergedSchema = Schema.emptySchema();
        for (Schema entry : map.values()) {
            mergedSchema = mergedSchema.union(entry);
        }
        return mergedSchema;
    }

    /**
     * method to map old field names to new field names. A field mapped to an empty name is dropped.
     * @param schema - the original schema
     * @param fieldsToUpdate - full field path to new field name
     * @return a new schema with updated column names
     */
    public static Schema updateFields(Schema schema, Map<String, String> fieldsToUpdate) {
        SchemaBuilder builder = new SchemaBuilder();
        // The root must be a struct, because its fields are read through a StructType cast; root
        // properties carry over unchanged.
        builder.beginStruct(schema.getRoot().getProperties());
        ((StructType)schema.getRoot()).getFields().forEach(f -> {
            processElement(builder, f.getName(), f.getType(), f.getProperties(), "", fieldsToUpdate);
        });
        builder.endStruct();
        
        return new Schema(builder.build());
    }
    
    /**
     * Matches names holding a bracket pair with no digit inside, such as "a[]" or "a[k]"; "a[0]"
     * does not match.
     */
    private static Pattern special = Pattern.compile(".*\\[[^0-9]*\\].*");
    
    /**
     * Recursively copies one element into the builder, renaming or dropping fields keyed by full
     * path. Struct fields add a path component. Array, set and map elements and choice members do
     * not, so field x inside the struct elements of array "arr" is keyed "arr.x".
     */
    private static void processElement(SchemaBuilder builder, String elementName, DataType element, SchemaProperties properties, String parentName, Map<String, String> fieldsToUpdate) {
        String myFullName = parentName;
        String fieldNameToUse = elementName;
        if (elementName != null) {  // this is called from item inside of a struct so, has a fullname.
            // Keys use the quoted form, so field "a.b" inside "x" is keyed "x.`a.b`" and cannot
            // collide with the nested path "x.a.b".
            myFullName = buildPath(parentName, quoteNameIfNecessary(elementName));
            
            // if we found a change for this field, replace the name with the new name.
            String newName = fieldsToUpdate.getOrDefault(myFullName, null);
            if (newName != null) {
                // An empty new name drops the field with its whole subtree; no key below it is
                // looked up.
                if (newName.equalsIgnoreCase("")) {
                    // this item was dropped so, return now without adding it to the builder.
                    return;
                }

                // update our name for processing this element but, save the name we want it to have.
                myFullName = buildPath(parentName, quoteNameIfNecessary(newName));
                // Children are keyed under the renamed path. With {"a": "b"}, child c of a is
                // looked up as "b.c", not "a.c".
                fieldNameToUse = newName;
            }
        }
        
        // now, dig in and handle it.
        TypeCode typeCode = element.getType();
        String nameToPass = myFullName;
        switch (typeCode) {
            case STRUCT:
                if (fieldNameToUse != null) {
                    builder.beginStructField(fieldNameToUse, properties);
                } else {
                    builder.beginStruct(properties);
                }

                ((StructType)element).getFields().forEach(f -> {
                    processElement(builder, f.getName(), f.getType(), f.getProperties(), nameToPass, fieldsToUpdate);
                });
                
                // Every child may have been dropped by an empty new name before this point.
                builder.endStructIfNotEmpty();
                
                break;
            case ARRAY:
                if (fieldNameToUse != null) {
                    builder.beginArrayField(fieldNameToUse, properties);
                } else {
                    builder.beginArray(properties);
                }

                // struct elements are processed field by field so nested renames apply; other elements are copied as is.
                if (((ArrayType)element).getElementType() instanceof StructType) {
                    // The element struct has no name and adds no path component, so its fields sit
                    // directly under this array's path.
                    builder.beginStruct(((ArrayType)element).getElementType().getProperties());

                    ((StructType)((ArrayType)element).getElementType()).getFields().forEach(f -> {
                        processElement(builder, f.getName(), f.getType(), f.getProperties(), nameToPass, fieldsToUpdate);
                    });
                    
                    builder.endStructIfNotEmpty();
                    builder.endArrayIfNotEmpty();
                    
                } else {
                    builder.dataType(((ArrayType)element).getElementType());
                    builder.endArray();
                }
                
                break;
            case SET:
                if (fieldNameToUse != null) {
                    builder.beginSetField(fieldNameToUse, properties);
                } else {
                    builder.beginSet(properties);
                }

                // struct elements are processed field by field so nested renames apply; other elements are copied as is.
                if (((SetType)element).getElementType() instanceof StructType) {
                    builder.beginStruct(((SetType)element).getElementType().getProperties());

                    ((StructType)((SetType)element).getElementType()).getFields().forEach(f -> {
                        processElement(builder, f.getName(), f.getType(), f.getProperties(), nameToPass, fieldsToUpdate);
                    });
                    
                    builder.endStructIfNotEmpty();
                    builder.endSetIfNotEmpty();
                    
                }else {
                    builder.dataType(((SetType)element).getElementType());
                    builder.endSet();
                }
                
                break;
            case MAP:
                if (fieldNameToUse != null) {
                    builder.beginMapField(fieldNameToUse, properties);
                } else {
                    builder.beginMap(properties);
                }

                // add the key type before the value type.
                builder.mapKey(((MapType)element).getKeyType());

                // struct values are processed field by field so nested renames apply; other values are copied as is.
                if (((MapType)element).getValueType() instanceof StructType) {
                    builder.beginStruct(((MapType)element).getValueType().getProperties());

                    ((StructType)((MapType)element).getValueType()).getFields().forEach(f -> {
                        processElement(builder, f.getName(), f.getType(), f.getProperties(), nameToPass, fieldsToUpdate);
                    });
                    
                    builder.endStructIfNotEmpty();
                    builder.endMapIfNotEmpty();
                }else {
                    builder.dataType(((MapType)element).getValueType());
                    builder.endMap();
                }
                
                break;
            case CHOICE:
                if (fieldNameToUse != null) {
                    builder.beginChoiceField(fieldNameToUse, properties);
                } else {
                    builder.beginChoice(properties);
                }
                
                ((ChoiceType)element).getChoices().entrySet().forEach(p -> {
                    // Choice members pass a null name, so they add no path component and cannot be
                    // renamed or dropped themselves; their struct fields are keyed under the
                    // choice's own path.
                    processElement(builder, null, p.getValue(), p.getValue().getProperties(), nameToPass, fieldsToUpdate);
                });
                
                builder.endChoiceIfNotEmpty();
                
                break;
            case ENTITY:
                // An entity anywhere in the schema fails the whole update.
                throw new RuntimeException("Don't support Entity when processing schema at this point");
            default:
                if (fieldNameToUse != null) {
                    builder.dataTypeField(fieldNameToUse, element);
                }else {
                    builder.dataType(element);                    
                }
                break;
        }
    }
    
    /**
     * Backquotes names that contain "." or a bracket pair matched by special, so a dotted name
     * stays one path component.
     */
    private static String quoteNameIfNecessary(String original) {
        if (original.contains(".") || special.matcher(original).matches()) {
          return "`" + original + "`";
      }
      
      return original;
    }

    
    /**
     * Returns the columns one field contributes under baseName. Structs and choices flatten into
     * the caller, while arrays and maps become one long column plus a new table. Sets and entities
     * throw, so relationalize rejects any schema containing either.
     */
    private static List<Field> handle(Field field, String baseName, Map<String, Schema> map, String rootTableName) {
        TypeCode typeCode = field.getType().getType();
        if (typeCode == TypeCode.STRUCT)
            return handleStructType(field, baseName, map, rootTableName);
        else if (typeCode == TypeCode.CHOICE)
            return handleChoiceType(field, baseName, map, rootTableName);
        else if (typeCode == TypeCode.ARRAY)
            return handleArrayType(field, baseName, map, rootTableName);
        else if (typeCode == TypeCode.SET)
            throw new RuntimeException("Don't support relationalize on a SetType");
        else if (typeCode == TypeCode.MAP)
          return handleMapType(field, baseName, map, rootTableName);
        else if (typeCode == TypeCode.ENTITY) {
            throw new RuntimeException("Don't support relationalize on an EntityType");
        } else
            return new ArrayList<Field>(Collections.singletonList(
                    new Field(buildPath(baseName, field.getName()), field.getType(), field.getProperties())));
    }

    private static String buildPath(String base, String name) {
        // This check runs only with assertions enabled.
        assert(!name.isEmpty());
        // An empty base yields the bare name; otherwise the parts are joined with ".", so ("a",
        // "b") gives "a.b".
        if (base.isEmpty())
            return name;
        return String.join(".", Arrays.asList(base, name));
    }

    private static List<Field> handleStructType(Field structField, String baseName, Map<String, Schema> map, String rootTableName) {
        StructType structType = (StructType)structField.getType();
        return structType.getFields().stream().flatMap(field -> handle(field, buildPath(baseName, structField.getName()), map, rootTableName).stream()).collect(Collectors.toList());
    }

    private static List<Field> handleChoiceType(Field choiceField, String baseName, Map<String, Schema> map, String rootTableName) {
        ChoiceType choiceType = (ChoiceType)choiceField.getType();
        // Each choice member becomes a column under the choice's path, named by getName() of its
        // TypeCode key, and every member gets the choice field's properties.
        return choiceType.getChoices().entrySet().stream().flatMap(entry -> handle(new Field(entry.getKey().getName(), entry.getValue(), choiceField.getProperties()), buildPath(baseName, choiceField.getName()), map, rootTableName).stream()).collect(Collectors.toList());
    }

    /**
     * The element is flattened as a field named "<path>.val" with an empty base, so its columns
     * keep the full path. A nested array "inner" inside struct elements of "tags" yields table
     * "root_tags.val.inner".
     */
    private static List<Field> handleArrayType(Field arrayField, String baseName, Map<String, Schema> map, String rootTableName) {
        DataType dataType = ((ArrayType)arrayField.getType()).getElementType();
        String newBaseName = buildPath(baseName, arrayField.getName());
        List<Field> fields = new ArrayList<>();
        // With an unknown element type the child table holds only the id column.
        if (dataType.getType() == TypeCode.UNKNOWN) {
            fields.add(0, new Field("id", new LongType(), SchemaProperties.empty()));
        } else {
            Field mockField = new Field(buildPath(newBaseName, "val"), dataType, SchemaProperties.empty());
            fields = handle(mockField, "", map, rootTableName);

            // Both inserts go to the front, so the final column order is id, index, then the
            // element's columns.
            fields.add(0, new Field("index", new IntegerType(), SchemaProperties.empty()));
            fields.add(0, new Field("id", new LongType(), SchemaProperties.empty()));
        }
        // The table name joins rootTableName and the dotted path with "_", such as "root_a.items".
        map.put(rootTableName + "_" + newBaseName, new Schema(new StructType(fields)));
        // The parent keeps a single long column at the array's path in place of the array.
        return new ArrayList<Field>(Collections.singletonList(new Field(buildPath(baseName, arrayField.getName()), new LongType(), arrayField.getProperties())));
    }

    private static List<Field> handleSetType(Field setField, String baseName, Map<String, Schema> map, String rootTableName) {
        DataType dataType = ((SetType)setField.getType()).getElementType();
        String newBaseName = buildPath(baseName, setField.getName());
        List<Field> fields = new ArrayList<>();
        if (dataType.getType() == TypeCode.UNKNOWN) {
            fields.add(0, new Field("id", new LongType(), SchemaProperties.empty()));
        } else {
            Field mockField = new Field(buildPath(newBaseName, "val"), dataType, SchemaProperties.empty());
            fields = handle(mockField, "", map, rootTableName);

            fields.add(0, new Field("index", new IntegerType(), SchemaProperties.empty()));
            fields.add(0, new Field("id", new LongType(), SchemaProperties.empty()));
        }
        map.put(rootTableName + "_" + newBaseName, new Schema(new StructType(fields)));
        return new ArrayList<Field>(Collections.singletonList(new Field(buildPath(baseName, setField.getName()), new LongType(), setField.getProperties())));
    }

    private static List<Field> handleMapType(Field mapField, String baseName, Map<String, Schema> map, String rootTableName) {
        DataType dataType = ((MapType)mapField.getType()).getValueType();
        String newBaseName = buildPath(baseName, mapField.getName());
        List<Field> fields = new ArrayList<>();
        if (dataType.getType() == TypeCode.UNKNOWN) {
            fields.add(0, new Field("id", new LongType(), SchemaProperties.empty()));
        } else {
            // Values are flattened under "<path>.map"; the unknown case mirrors arrays and keeps
            // only id.
            Field mockField = new Field(buildPath(newBaseName, "map"), dataType, SchemaProperties.empty());
            fields = handle(mockField, "", map, rootTableName);

            // The key column is always StringType, whatever the map's key type; the order ends up
            // id, key, then the value columns.
            fields.add(0, new Field("key", new StringType(), SchemaProperties.empty()));
            fields.add(0, new Field("id", new LongType(), SchemaProperties.empty()));
        }
        map.put(rootTableName + "_" + newBaseName, new Schema(new StructType(fields)));
        return new ArrayList<Field>(Collections.singletonList(new Field(buildPath(baseName, mapField.getName()), new LongType(), mapField.getProperties())));
    }

    /**
     * Resolves the NULL and UNKNOWN types of one schema using the types found at the same place in another schema.
     * @param targetSchema the Schema in which you are looking to adjust the UNKNOWN and NULL type schema nodes
     * @param resolveFromSchema the Schema which you are looking to get type resolutions from
     * @param checkTopLevelStandardizedCasing whether top level fields may also be matched ignoring upper/lowercase
     * @return the targetSchema with NULL and UNKNOWN type nodes type resolved to their equivalent typecodes in the resolveFromSchema
     */
    public static Schema resolveNullAndUnknown(@NonNull Schema targetSchema, @NonNull Schema resolveFromSchema, boolean checkTopLevelStandardizedCasing) {
        // Each message names the argument that was null.
        if (targetSchema == null) throw new NullPointerException("targetSchema");
        if (resolveFromSchema == null) throw new NullPointerException("resolveFromSchema");

        // declare the schema builder
        SchemaBuilder schemaBuilder = new SchemaBuilder();

        // run the function to extend the schema builder
        resolveNullAndUnknownInner(targetSchema.getRoot(), resolveFromSchema.getRoot(), schemaBuilder, checkTopLevelStandardizedCasing, true);

        // return the new Schema from the schema builder
        return new Schema(schemaBuilder.build());
    }

    /**
     * Simplest inner function that handles two datatypes.
     * @param targetDataType - the datatype you are looking to resolve with the second argument
     * @param resolveFromDataType - the datatype from which you take the resolutions to the NULL or UNKNOWN datatypes in the first argument
     * @param schemaBuilder - the SchemaBuilder by which to write the schema while recursively constructing the schema
     * @param checkTopLevelStandardizedCasing - boolean flag that allows, if the exact field_name doesn't match, to match a field_name
     *                                        that differs by only upper/lowercase but otherwise the same
     * @param isSchemaRoot - if the schema being built is the root schema, this flag only matters when `checkTopLevelStandardizedCasing` is True.
     */
    private static void resolveNullAndUnknownInner(@NonNull DataType targetDataType, @NonNull DataType resolveFromDataType, @NonNull SchemaBuilder schemaBuilder, boolean checkTopLevelStandardizedCasing, boolean isSchemaRoot) {
        if (targetDataType == null) throw new NullPointerException("targetDataType");
        if (resolveFromDataType == null) throw new NullPointerException("resolveFromDataType");
        if (schemaBuilder == null) throw new NullPointerException("schemaBuilder");

        // Base case:
        // just write the targetDataType
        if (targetDataType.equals(resolveFromDataType)) {
            schemaBuilder.dataType(targetDataType);
            return;
        }

        // extract typecode from each data type
        TypeCode targetTypeCode = targetDataType.getType();
        TypeCode resolveFromTypeCode = resolveFromDataType.getType();

        // if type codes don't match up,
        if (!targetTypeCode.equals(resolveFromTypeCode)) {
            // A NULL or UNKNOWN node is replaced by the whole resolveFrom type, including anything
            // nested in it.
            if (targetTypeCode.equals(TypeCode.NULL) || targetTypeCode.equals(TypeCode.UNKNOWN)) {
                // if the targetTypeCode is Null or Unknown, write the resolveFromDataType
                schemaBuilder.dataType(resolveFromDataType);
            } else if (targetTypeCode.equals(TypeCode.CHOICE) && ((ChoiceType)targetDataType).hasChoice(resolveFromTypeCode)) {
                // targetDataType is a ChoiceType and the resolveFromTypeCode is a member of that choiceType,
                // write as a choice again, recursing as appropriate
                schemaBuilder.beginChoice(targetDataType.getProperties());
                ((ChoiceType)targetDataType).getChoices().forEach((typeCode,  dataType) -> {
                    // Only the member whose typecode matches the resolveFrom type recurses; the
                    // other members are copied unchanged.
                    if (typeCode.equals(resolveFromTypeCode)) {
                        resolveNullAndUnknownInner(dataType, resolveFromDataType, schemaBuilder, checkTopLevelStandardizedCasing, false);
                    } else {
                        schemaBuilder.dataType(dataType);
                    }
                });
                schemaBuilder.endChoice();
            } else if (resolveFromDataType.getType().equals(TypeCode.CHOICE) && ((ChoiceType) resolveFromDataType).hasChoice(targetTypeCode)) {
                // The resolveFrom Data Type is the choiceType and the target datatype is a member of that choicetype
                // next, extract the datatype that we are resolving from so, we can recursively resolve from that.
                Optional<DataType> resolveFromChoice = ((ChoiceType) resolveFromDataType).getChoice(targetTypeCode);

                if (resolveFromChoice.isPresent()) {
                    // found a match. recursively resolve targetDataType to its choicetype resolveFromDataType
                    resolveNullAndUnknownInner(targetDataType, resolveFromChoice.get(), schemaBuilder, checkTopLevelStandardizedCasing, false);
                } else {
                    // no choice present so, just return the targetDataType
                    schemaBuilder.dataType(targetDataType);
                }
            } else {
                // default case
                // simply return the targetDataType
                schemaBuilder.dataType(targetDataType);
            }
            return;
        }

        // at this point, targetDataType and resolveFromDataType have the same typecode so, write
        // the schemabuilder appropriately and recurse at all complex level types encountered.
        switch (targetDataType.getType()) {
            case STRUCT:
                schemaBuilder.beginStruct(targetDataType.getProperties());
                // zip a dictionary of name: data type field for the lookup in case of key based resolution
                List<Field> fields = ((StructType)targetDataType).getFields();
                final StructType resolveFromStruct = (StructType)resolveFromDataType;
                // Holds every target name, so the case-insensitive fallback never takes a field
                // that another target field matches exactly.
                Set<String> fieldNames = fields.stream().map(Field::getName).collect(Collectors.toSet());
                // Collectors.toMap throws IllegalStateException if the resolveFrom struct has two
                // fields with the same name. Matched entries are removed from this map, so each
                // resolveFrom field is used at most once.
                Map<String, Field> resolveFromFields = resolveFromStruct.getFields().stream().collect(Collectors.toMap(Field::getName, f -> f));

                // loop through the list of fields in the targetDataType Struct, adding each recursively
                for (Field field: fields) {
                    // The output keeps the target's fields, order and properties; resolveFrom
                    // fields with no counterpart are ignored.
                    schemaBuilder.fieldName(field.getName(), field.getProperties());
                    if (resolveFromFields.containsKey(field.getName())) {
                        // found a good match
                        // remove it from the dictionary of fields that we are resolving from
                        // and recursively write the resolved field.
                        resolveNullAndUnknownInner(
                                field.getType(),
                                resolveFromFields.remove(field.getName()).getType(),
                                schemaBuilder,
                                checkTopLevelStandardizedCasing,
                                false);

                    } else {
                        // if we have issue finding the specific field name to resolve to, then consider the checkTopLevelStandardizedCasing argument
                        // which indicates you are looking to resolve fields with names with different casing to check in resolveFromFields
                        // it only works on case adjustments as names with differing spacing are treated as separate
                        // if you find a match, resolve from that with the additional criterion that you don't end up stealing the match from another field of the target.
                        if (checkTopLevelStandardizedCasing && isSchemaRoot) {
                            // isSchemaRoot is true only on the first call, so this fallback
                            // applies to the root struct's fields only. For target fields "ID" and
                            // "id" against a resolveFrom "id", "ID" gets no match, because "id"
                            // belongs to the other target field.
                            Optional<Field> resolveField = getFieldByName_IgnoreCapitalization(resolveFromFields, field.getName(), fieldNames);
                            if (resolveField.isPresent()) {
                                // found a good match using the checkTopLevelStandardizedCasing flag
                                // it was removed from the dictionary of fields that we are resolving from
                                // so recursively write the resolved field.
                                resolveNullAndUnknownInner(field.getType(), resolveField.get().getType(), schemaBuilder, checkTopLevelStandardizedCasing, false);
                            } else {
                                // no good match found. simply write the targetDataType
                                schemaBuilder.dataType(field.getType());
                            }
                        } else {
                            // no checkTopLevelStandardizedCasing and, we still haven't found a good match
                            // simply write the targetDataType
                            schemaBuilder.dataType(field.getType());
                        }
                    }
                }
                schemaBuilder.endStruct();
                return;
            case ARRAY:
                schemaBuilder.beginArray(targetDataType.getProperties());
                // Element types recurse with isSchemaRoot false, so no case-insensitive matching
                // happens below the root.
                resolveNullAndUnknownInner(((ArrayType)targetDataType).getElementType(), ((ArrayType)resolveFromDataType).getElementType(), schemaBuilder, checkTopLevelStandardizedCasing, false);
                schemaBuilder.endArray();
                return;
            case SET:
                schemaBuilder.beginSet(targetDataType.getProperties());
                resolveNullAndUnknownInner(((SetType)targetDataType).getElementType(), ((SetType)resolveFromDataType).getElementType(), schemaBuilder, checkTopLevelStandardizedCasing, false);
                schemaBuilder.endSet();
                return;
            case MAP:
                schemaBuilder.beginMap(targetDataType.getProperties());
                schemaBuilder.mapKey(((MapType)targetDataType).getKeyType());
                // only the value types are resolved
                resolveNullAndUnknownInner(((MapType)targetDataType).getValueType(), ((MapType)resolveFromDataType).getValueType(), schemaBuilder, checkTopLevelStandardizedCasing, false);
                schemaBuilder.endMap();
                return;
            case CHOICE:
                // at this point, both are choice type and we have to recurse at the datatype level
                // the case of a choice type on only one side was handled above
                // find a match with exact same type code and recursively resolve the choice
                ChoiceType resolveFromChoice = (ChoiceType) resolveFromDataType;
                schemaBuilder.beginChoice(targetDataType.getProperties());
                ((ChoiceType)targetDataType).getChoices().forEach((typeCode,  dataType) -> {
                    // Members are paired by typecode; members missing from the resolveFrom choice
                    // are copied unchanged.
                    Optional<DataType> resolveFromType = resolveFromChoice.getChoice(typeCode);
                    if (resolveFromType.isPresent()) {
                        resolveNullAndUnknownInner(dataType, resolveFromType.get(), schemaBuilder, checkTopLevelStandardizedCasing, false);
                    } else {
                        schemaBuilder.dataType(dataType);
                    }
                });
                schemaBuilder.endChoice();
                return;
            default:
                // this is a simple dataType that both the targetDataType and resolveFromDataType have in common so,
                // just write the targetDataType
                schemaBuilder.dataType(targetDataType);
                return;
        }
    }

    /**
     * Removes the field it returns from fields. Names are compared through toLowerCase() in the
     * default locale. With several candidates, the first in HashMap key order wins, and that order
     * is not defined.
     */
    private static Optional<Field> getFieldByName_IgnoreCapitalization(Map<String, Field> fields, String fieldName, Set<String> otherFieldNames) {
        if (fields.containsKey(fieldName)) {
            // found the name. remove it now and return that field
            return Optional.of(fields.remove(fieldName));
        } else {
            // look for names that differ only in casing and don't belong to another field
            List<String> nameMatches = fields.keySet().stream()
                    .filter(n -> n.toLowerCase().equals(fieldName.toLowerCase()) && !otherFieldNames.contains(n))
                    .collect(Collectors.toList());
            for (String name: nameMatches) {
                if (fields.containsKey(name)) {
                    // found the name. remove it now and return that field
                    return Optional.of(fields.remove(name));
                }
            }
        }

        // indicate that we didn't find the name
        return Optional.empty();
    }

    /**
     * return object for sortTopLevelFields
     */
    @AllArgsConstructor
    @EqualsAndHashCode
    @ToString
    public static final class SortResponse {
        @Getter
        private final Schema sortedSchema;
        /**
         * Names from the order list that matched no field, including a repeated name whose field
         * was already placed.
         */
        @Getter
        private final List<String> fieldsNotPresentInSchema;
        /**
         * Fields written after the listed ones, in their original schema order.
         */
        @Getter
        private final List<String> fieldsNotPresentInOrderList;

        /**
         * Leaves every member null and can be called only inside this class.
         */
        private SortResponse(){
            this.sortedSchema = null;
            this.fieldsNotPresentInSchema = null;
            this.fieldsNotPresentInOrderList = null;
        }
    }

    /**
     * use this method to reorder columns based on a List<String> columnOrder argument and a base schema.
     * @param targetSchema - this schema contains the columns that you look to reorder
     * @param topLevelColumnOrder - this list of strings as column names that dictate what order you want the fields
     * @param checkStandardizedCasing - boolean flag to extend the search for fields with alternative casing.
     * @return SchemaTransformer.SortResponse - an object that wraps the reordered schema and a couple lists of field names that didn't match up with the order or schema.
     * @throws IllegalArgumentException if the root of the schema is not a struct
     */
    public static SortResponse sortTopLevelFields(@NonNull Schema targetSchema, @NonNull List<String> topLevelColumnOrder, boolean checkStandardizedCasing) throws IllegalArgumentException {
        if (targetSchema == null) throw new NullPointerException("targetSchema");
        if (topLevelColumnOrder == null) throw new NullPointerException("topLevelColumnOrder");

        // A non-struct root is rejected before anything is built.
        if (!targetSchema.getRoot().getType().equals(TypeCode.STRUCT)) throw new IllegalArgumentException(String.format("trying to sort TopLevelColumns on schema with root type %s", targetSchema.getRoot().getType()));

        // make a set out of the topLevelColumnOrder list
        Set<String> columnsByWhichToSort = new HashSet<>(topLevelColumnOrder);

        // get the top level fields as a list
        List<Field> fields = targetSchema.asFieldList();

        // set up an object to track the field accesses
        Map<String, Field> topLevelFieldMap = new LinkedHashMap<>(fields.size());
        // Maps a lowercase name to the unlisted field names that contain uppercase letters, in
        // schema order. Fields "Foo", "FOO" and "foo" give "foo" -> ["Foo", "FOO"]; "foo" is
        // already lowercase and is reached through the other branch.
        Map<String, List<String>> standardCasingToFieldName = new HashMap<>();

        // build the object
        fields.forEach(field -> {
            topLevelFieldMap.put(field.getName(), field);

            if (checkStandardizedCasing) {
                // if we are considering standardized casing field names, consider that the field name doesn't match the lowercase version
                // and that it isn't one of the names listed in the order
                if (!field.getName().equals(field.getName().toLowerCase()) && !columnsByWhichToSort.contains(field.getName())) {
                    // add this name to the names that may be matched by their lowercase version
                    List<String> fieldNames = standardCasingToFieldName.getOrDefault(field.getName().toLowerCase(), new ArrayList<>());
                    fieldNames.add(field.getName());
                    standardCasingToFieldName.put(field.getName().toLowerCase(), fieldNames);
                }
            }
        });

        List<String> keysNotFound = new ArrayList<>();

        // The root struct's properties carry over to the sorted schema.
        SchemaBuilder schemaBuilder = new SchemaBuilder().beginStruct(targetSchema.getRoot().getProperties());

        // go down the list of listToSortBy
        for (final String fieldName: topLevelColumnOrder) {
            // A field is removed once it is placed, so a repeated order name falls through to the
            // casing branches or to keysNotFound.
            if (topLevelFieldMap.containsKey(fieldName)) {
                // remove that key from the dictionary and write that part of the schema
                Field activeField = topLevelFieldMap.remove(fieldName);

                // write the entry to the schema builder
                schemaBuilder.fieldName(fieldName, activeField.getProperties());
                schemaBuilder.dataType(activeField.getType());
            } else {
                // get the field by its name ignoring capitalization as needed
                if (checkStandardizedCasing && topLevelFieldMap.containsKey(fieldName.toLowerCase()) && !columnsByWhichToSort.contains(fieldName.toLowerCase())) {
                    // the lowercase name is present in the fields but not listed in the order
                    // so this field takes the place of the listed name
                    Field activeField = topLevelFieldMap.remove(fieldName.toLowerCase());

                    // write the entry to the schema builder
                    schemaBuilder.fieldName(activeField.getName(), activeField.getProperties());
                    // The field is written under its own lowercase name, not under the name from
                    // the order list.
                    schemaBuilder.dataType(activeField.getType());
                } else if (checkStandardizedCasing && standardCasingToFieldName.containsKey(fieldName.toLowerCase())) {
                    // go get the list of names
                    List<String> names = standardCasingToFieldName.getOrDefault(fieldName.toLowerCase(), new ArrayList<>());

                    // Takes the first name still present. Earlier names whose fields were already
                    // removed return null and are discarded, and later names stay for a following
                    // order entry. For fields "Foo" and "FOO" with order ["foo", "foo"], the first
                    // entry takes "Foo" and the second takes "FOO".
                    List<String> remainingNames = new ArrayList<>();
                    Field activeField = null;
                    for (String name: names) {
                        if (activeField == null) {
                            // if we haven't found a field by now,
                            // we want to attempt to consume the next field if it exists
                            activeField = topLevelFieldMap.remove(name);
                        } else {
                            // since we ended up not needing to remove on this pass,
                            // add this name to the set of names to persist unconsumed
                            remainingNames.add(name);
                        }
                    }

                    // re-write the remaining names which could be consumed if need be.
                    standardCasingToFieldName.put(fieldName.toLowerCase(), remainingNames);

                    // Every field with this lowercase form has already been placed.
                    if (activeField == null) {
                        // handles when we had that key linked, but runs out of fields with same standardized name without finding one that is found
                        keysNotFound.add(fieldName);
                    } else {
                        // write the entry to the schema builder
                        schemaBuilder.fieldName(activeField.getName(), activeField.getProperties());
                        schemaBuilder.dataType(activeField.getType());
                    }
                } else {
                    // in this case the key is not in the map
                    // add it to keysNotFound and ignore it
                    keysNotFound.add(fieldName);
                }
            }
        }

        // fields left over after sorting
        List<String> fieldsNotSorted = new ArrayList<>();
        // Fields left in the LinkedHashMap are appended in their original order.
        if (!topLevelFieldMap.isEmpty()) {
            // write the unlisted fields to the schemabuilder preserving order
            topLevelFieldMap.forEach((fieldName, field) -> {
                schemaBuilder.fieldName(fieldName, field.getProperties());
                schemaBuilder.dataType(field.getType());

                // keep track of the fields that were unaccounted for while sorting.
                fieldsNotSorted.add(fieldName);
            });
        }

        // keysNotFound fills fieldsNotPresentInSchema and fieldsNotSorted fills
        // fieldsNotPresentInOrderList.
        return new SortResponse(new Schema(schemaBuilder.endStruct().build()), keysNotFound, fieldsNotSorted);
    }

}
