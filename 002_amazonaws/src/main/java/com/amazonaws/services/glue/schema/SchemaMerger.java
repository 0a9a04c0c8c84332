/*
 * Folds schema types into one running result held in mergedDataType, where each merge replays the
 * current result and a new type into a fresh SchemaBuilder and keeps what it builds.
 * mergeSchemaInternal dispatches on type codes: unknown and null sides give way to the other side,
 * and narrower numeric types can be widened when the configuration allows. Matching containers,
 * decimals, enums and entities are combined recursively, and any remaining conflict becomes a
 * choice through addChoice. The builder is handed mergeSchemaInternal, so nested merges it starts
 * run through the same rules and configuration.
 */
package com.amazonaws.services.glue.schema;

import com.amazonaws.services.glue.schema.builders.MergingSchemaBuilder;
import com.amazonaws.services.glue.schema.builders.SchemaBuilder;
import com.amazonaws.services.glue.schema.types.ArrayType;
import com.amazonaws.services.glue.schema.types.ChoiceType;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.DecimalType;
import com.amazonaws.services.glue.schema.types.EntityType;
import com.amazonaws.services.glue.schema.types.EnumType;
import com.amazonaws.services.glue.schema.types.Field;
import com.amazonaws.services.glue.schema.types.MapType;
import com.amazonaws.services.glue.schema.types.SetType;
import com.amazonaws.services.glue.schema.types.StructType;
import com.amazonaws.services.glue.schema.types.UnknownType;
import com.amazonaws.services.glue.schema.utils.MapUtils;
import com.amazonaws.services.glue.schema.utils.exceptions.InvalidDecimalPrecisionException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import lombok.NonNull;
import lombok.extern.log4j.Log4j2;

/**
 * Merges two schema into one schema. The merger recognize numeric up-casting,
 * tagging the two types with a choice type if the type cannot be represented by
 * the other type (both types narrows one and another)
 */
@Log4j2
public class SchemaMerger implements Serializable {

  private static final long serialVersionUID = -2877463413104304358L;

  /**
   * Widening order for integral codes; a higher level can hold every lower one, so BYTE merged
   * with INT yields INT.
   */
  static final Map<TypeCode, Integer> INTEGRAL_NUMERIC_TYPE_TO_LEVEL = ImmutableMap.<TypeCode, Integer>builder()
      .put(TypeCode.BYTE, 1)
      .put(TypeCode.SHORT, 2)
      .put(TypeCode.INT, 3)
      .put(TypeCode.LONG, 4)
      .build();

  /**
   * Widening order for floating codes, kept apart from the integral map so INT and DOUBLE are
   * never widened into each other.
   */
  static final Map<TypeCode, Integer> FLOATING_POINT_NUMERIC_TYPE_TO_LEVEL = ImmutableMap.<TypeCode, Integer>builder()
      .put(TypeCode.FLOAT, 1)
      .put(TypeCode.DOUBLE, 2)
      .build();

  
  /**
   * Running merge result; each merge replaces it with a newly built type rather than changing it
   * in place.
   */
  private DataType mergedDataType;
  private SchemaMergerConfiguration mergerConfig;

  /**
   * Starting from UnknownType means the first merged type is adopted as is, because
   * mergeSchemaInternal lets an unknown side yield the other side.
   */
  public SchemaMerger() {
    this(new UnknownType());
  }
  
  public SchemaMerger(SchemaMergerConfiguration mergerConfig) {
    this(mergerConfig, new UnknownType());
  }

  public SchemaMerger(Schema initialSchema) {
    this(SchemaMergerConfiguration.getDefault(), initialSchema);
  }
  
  public SchemaMerger(SchemaMergerConfiguration mergerConfig, Schema initialSchema) {
    this(mergerConfig, initialSchema.getRoot());
  }
  
  public SchemaMerger(DataType initialType) {
    this(SchemaMergerConfiguration.getDefault(), initialType);
  }
  
  public SchemaMerger(SchemaMergerConfiguration mergerConfig, DataType initialType) {
    this.mergerConfig = mergerConfig;
    this.mergedDataType = initialType;
  }
  
  /**
   * Wraps the current result, so later merges do not change a Schema already returned.
   */
  public Schema getSchema() {
    return new Schema(this.mergedDataType);
  }
  
  /**
   * Merges dataType into an unknown type. 
   * @param dataTypes the data types to be merged
   * @return merged types
   */
  public static DataType mergeDataTypes(DataType... dataTypes) {
    return mergeDataTypes(SchemaMergerConfiguration.getDefault(), dataTypes);
  }
  
  /**
   * Each type is merged into a fresh merger seeded with UnknownType, so an empty array returns an
   * UnknownType and a single type comes back unchanged.
   */
  public static DataType mergeDataTypes(SchemaMergerConfiguration mergerConfig, DataType... dataTypes) {
    SchemaMerger merger = new SchemaMerger(mergerConfig);
    for (DataType dt : dataTypes) merger.mergeDataType(dt);
    return merger.getMergedDataType();
  }
  
  public static Schema mergeSchemas(Schema... schemas) {
    return mergeSchemas(SchemaMergerConfiguration.getDefault(), schemas);
  }
  
  public static Schema mergeSchemas(SchemaMergerConfiguration mergerConfig, Schema... schemas) {
    return new Schema(
      mergeDataTypes(mergerConfig, Stream.of(schemas)
        .map(Schema::getRoot)
        .toArray(DataType[]::new)));
  }
  
  /**
   * Flattens each side into a map from type code to type, taking a choice's members or the lone
   * type, then drops NULL and UNKNOWN so they never become choice members.
   */
  private void addChoice(DataType left, DataType right, SchemaBuilder builder) {
    Map<TypeCode, DataType> leftMap = new HashMap<>();
    Map<TypeCode, DataType> rightMap = new HashMap<>();
    
    if (left.getType().equals(TypeCode.CHOICE)) leftMap.putAll(((ChoiceType)left).getChoices());
    else leftMap.put(left.getType(), left);
    if (right.getType().equals(TypeCode.CHOICE)) rightMap.putAll(((ChoiceType)right).getChoices());
    else rightMap.put(right.getType(), right);
    Arrays.asList(leftMap, rightMap).forEach(m -> Arrays.asList(new TypeCode[]{TypeCode.NULL, TypeCode.UNKNOWN}).forEach(tc -> {
      if (m.containsKey(tc)) m.remove(tc);
    }));
    
    Set<TypeCode> allTypes = new HashSet<>(leftMap.keySet());
    allTypes.addAll(rightMap.keySet());
    // When one type code is left across both sides, no choice is needed: for example, a choice of
    // INT and NULL against INT leaves only INT on both sides, which is merged directly.
    if (allTypes.size() == 1) {
      TypeCode key = leftMap.keySet().isEmpty()? rightMap.keySet().stream().findFirst().get() : leftMap.keySet().stream().findFirst().get();
      if (leftMap.containsKey(key) && rightMap.containsKey(key)) {
        mergeSchemaInternal(leftMap.get(key), rightMap.get(key), builder);
        return;
      } else if (leftMap.containsKey(key)) {
        builder.dataType(leftMap.get(key));
        return;
      } else if (rightMap.containsKey(key)) {
        builder.dataType(rightMap.get(key));
        return;
      }
    }
    
    builder.beginChoice();
    
    // With numeric merging, only the widest integral and the widest floating type from both sides
    // enter the choice. All numeric codes are then removed so the loops below do not add them
    // again; left {SHORT, STRING} with right {LONG} gives a choice of LONG and STRING.
    if (mergerConfig.isMergeNumericTypes()) {
      getHighestOrderDataType(INTEGRAL_NUMERIC_TYPE_TO_LEVEL, leftMap, rightMap)
        .ifPresent(builder::dataType);
      
      getHighestOrderDataType(FLOATING_POINT_NUMERIC_TYPE_TO_LEVEL, leftMap, rightMap)
        .ifPresent(builder::dataType);
      
      Stream.concat(INTEGRAL_NUMERIC_TYPE_TO_LEVEL.keySet().stream(), FLOATING_POINT_NUMERIC_TYPE_TO_LEVEL.keySet().stream())
      .forEach(t ->  {
        leftMap.remove(t);
        rightMap.remove(t);
      });
    }
    
    // A code present on both sides is merged recursively inside the choice, while a left-only code
    // is copied. Right-side entries are handled by the next loop.
    for (Entry<TypeCode, DataType> entry : leftMap.entrySet()) {
      if (entry.getKey().equals(TypeCode.NULL) || entry.getKey().equals(TypeCode.UNKNOWN)) continue; 
      if (rightMap.containsKey(entry.getKey())) 
        mergeSchemaInternal(entry.getValue(), rightMap.get(entry.getKey()), builder);
      else builder.dataType(entry.getValue());
    }
    
    for (Entry<TypeCode, DataType> entry : rightMap.entrySet()) {
      if (entry.getKey().equals(TypeCode.NULL) || entry.getKey().equals(TypeCode.UNKNOWN)) continue; 
      // Codes shared with the left were already merged above, so only right-only types are added
      // here.
      if (leftMap.containsKey(entry.getKey())) continue;
      else builder.dataType(entry.getValue());
    }
    
    builder.endChoice();
  }

  private void mergeSchemaInternal(@NonNull DataType left, @NonNull DataType right, SchemaBuilder builder) {
    // The order of checks matters: unknown absorbs first, then choices, and null only yields when
    // the codes differ. A plain type meeting a choice is therefore folded into the choice's
    // members.
    if (left.getType() == TypeCode.UNKNOWN) builder.dataType(right);
    else if (right.getType() == TypeCode.UNKNOWN) builder.dataType(left);
    else if (left.getType() == TypeCode.CHOICE || right.getType() == TypeCode.CHOICE) addChoice(left, right, builder);
    else if (!left.getType().equals(right.getType())) {
      if (left.getType() == TypeCode.NULL) builder.dataType(right);
      else if (right.getType() == TypeCode.NULL) builder.dataType(left);
      else if (mergerConfig.isMergeNumericTypes() && MapUtils.containsKeys(INTEGRAL_NUMERIC_TYPE_TO_LEVEL, new TypeCode[]{left.getType(), right.getType()}))
        mergeUpCastableType(INTEGRAL_NUMERIC_TYPE_TO_LEVEL, left, right, builder);
      else if (mergerConfig.isMergeNumericTypes() && MapUtils.containsKeys(FLOATING_POINT_NUMERIC_TYPE_TO_LEVEL, new TypeCode[]{left.getType(), right.getType()}))
        mergeUpCastableType(FLOATING_POINT_NUMERIC_TYPE_TO_LEVEL, left, right, builder);
      else addChoice(left, right, builder);
    } else {
      switch (left.getType()) {
        case ARRAY:
          builder.beginArray();
          ArrayType leftArray = (ArrayType) left;
          ArrayType rightArray = (ArrayType) right;
          mergeSchemaInternal(leftArray.getElementType(), rightArray.getElementType(), builder);
          builder.endArray();
          break;
        case SET:
          builder.beginSet();
          SetType leftSet = (SetType) left;
          SetType rightSet = (SetType) right;
          mergeSchemaInternal(leftSet.getElementType(), rightSet.getElementType(), builder);
          builder.endSet();
          break;
        case DECIMAL:
          DecimalType leftDecimal = (DecimalType) left;
          DecimalType rightDecimal = (DecimalType) right;
          if (leftDecimal.canExpress(rightDecimal))
            builder.atomicType(leftDecimal);
          else if (rightDecimal.canExpress(leftDecimal))
            builder.atomicType(rightDecimal);
          else {
            // Keeps the larger integer-digit count plus the larger scale. For (10,2) and (5,4) the
            // scale is 4, and the precision is max(10-2+4, 5-4+2) = 12.
            int scale = Math.max(leftDecimal.getScale(), rightDecimal.getScale());
            int precision = Math.max(leftDecimal.getPrecision() - leftDecimal.getScale() + rightDecimal.getScale(),
                                     rightDecimal.getPrecision() - rightDecimal.getScale() + leftDecimal.getScale());

            try {
              builder.atomicType(new DecimalType(precision, scale));
            } catch (InvalidDecimalPrecisionException e) {
              // A precision the DecimalType constructor rejects either becomes UnknownType or
              // propagates the exception, depending on the configuration.
              if (mergerConfig.isConvertDecimalOverflowToUnknown()) {
                log.info("Unable to merge decimal types (invalid decimal precision when merged). "
                    + "Merging into unknown type. (scale, precision) for first decimal: ({}, {}), second decimal: ({}, {}).", 
                    leftDecimal.getScale(), leftDecimal.getPrecision(), rightDecimal.getScale(), rightDecimal.getPrecision());
                builder.atomicType(new UnknownType());
              } else {
                throw e;
              }
            }
          }
          break;
        case STRUCT:
          StructType leftStruct = (StructType) left;
          StructType rightStruct = (StructType) right;
          builder.beginStruct();
          // Feeds every field of the left struct, then every field of the right, into one struct.
          // Combining repeated names is left to the builder, which holds this merger's merge
          // routine.
          for (Field f : Iterables.concat(leftStruct, rightStruct)) {
            builder.dataTypeField(f.getName(), f.getType());
          }
          builder.endStruct();
          break;
        case MAP:
          builder.beginMap();
          MapType leftMap = (MapType) left;
          MapType rightMap = (MapType) right;
          // Only value types are merged; no key type is passed to the builder here.
          mergeSchemaInternal(leftMap.getValueType(), rightMap.getValueType(), builder);
          builder.endMap();
          break;
        
        case ENUM:
          EnumType leftEnum = (EnumType) left;
          EnumType rightEnum = (EnumType) right;

          // The merged enum allows the union of both option sets; the HashSet removes duplicates
          // and imposes no order.
          Set<String> newOptions = new HashSet<String>(leftEnum.getOptions());
          newOptions.addAll(rightEnum.getOptions());
          builder.atomicType(new EnumType(newOptions));
          break;
          
        case ENTITY:
          EntityType leftEntity = (EntityType)left;
          EntityType rightEntity = (EntityType)right;
          
          // Entities are compared with ==, so only the same entity value gets its base types
          // merged inside it; otherwise both entity types are kept unchanged as choice members.
          if (leftEntity.getEntity() == rightEntity.getEntity()) {
            builder.beginEntity(leftEntity.getEntity());
            mergeSchemaInternal(leftEntity.getBaseType(), rightEntity.getBaseType(), builder);
            builder.endEntity();
          } else {
            builder.beginChoice();
            builder.dataType(left);
            builder.dataType(right);
            builder.endChoice();
          }
          break;
          
        default:
          // Same-code types without structure are kept from the left, since the two are taken as
          // equal.
          builder.dataType(left);
      }
    }
  }

  private void mergeUpCastableType(Map<TypeCode, Integer> typeLevelMap, @NonNull DataType left,
      @NonNull DataType right, SchemaBuilder builder) {
    // The side with the higher level wins, for example LONG over SHORT; callers pass only
    // differing codes from one map, so levels never tie.
    builder.dataType(typeLevelMap.get(left.getType()) > typeLevelMap.get(right.getType()) ? left : right);
  }
  
  private static Optional<DataType> getHighestOrderDataType(Map<TypeCode, Integer> typeLevelMap, Map<TypeCode, DataType> leftMap, Map<TypeCode, DataType> rightMap) {
    // Sorts the numeric entries of both sides by descending level and takes the first. The result
    // is empty when neither side has a code from this map, and the caller then adds nothing.
    return Stream.concat(leftMap.entrySet().stream(), rightMap.entrySet().stream())
    .filter(e -> typeLevelMap.containsKey(e.getKey()))
    .sorted(Comparator.comparingInt((Entry<TypeCode, DataType> e) -> typeLevelMap.get(e.getKey())).reversed())
    .findFirst()
    .map(Entry::getValue);
  }

  /**
   * Each call gets its own fresh SchemaBuilder bound to this merger's configuration and merge
   * routine.
   */
  public MergingSchemaBuilder newSchema() {
    return new MergingSchemaBuilder(this, createSchemaBuilder());
  }

  /**
   * Merges another schema into this schema
   * @param otherSchema other schema
   * @return this
   */
  public SchemaMerger mergeSchema(@NonNull Schema otherSchema) {
    return mergeDataType(otherSchema.getRoot());
  }
  
  /**
   * Merges the specified data type into the schema merger.
   * @param otherDataType other data type
   * @return this
   */
  public SchemaMerger mergeDataType(@NonNull DataType otherDataType) {
    // A new builder is needed per merge because build() produces the replacement for
    // mergedDataType.
    SchemaBuilder newBuilder = createSchemaBuilder();
    mergeSchemaInternal(this.mergedDataType, otherDataType, newBuilder);
    this.mergedDataType = newBuilder.build();
    return this;
  }
  
  /**
   * Merge a second schema merger into this schema merger. 
   * @param other the schema merger to merge in
   * @return this
   */
  public SchemaMerger mergeSchemaMerger(@NonNull SchemaMerger other) {
    // Both results are merged through a fresh merger using this merger's configuration; the other
    // merger's configuration is not consulted.
    this.mergedDataType = mergeDataTypes(mergerConfig, getMergedDataType(), other.getMergedDataType());
    return this;
  }
  
  private SchemaBuilder createSchemaBuilder() {
    return new SchemaBuilder(this::mergeSchemaInternal, mergerConfig);
  }
  
  public DataType getMergedDataType() {
    return this.mergedDataType;
  }
}
