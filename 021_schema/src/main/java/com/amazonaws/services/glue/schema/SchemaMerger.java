/*
 * Merges schema type trees into one combined type, keeping a running result in mergedDataType that
 * starts as an UnknownType or a given initial type. Each call to mergeDataType or mergeSchema
 * walks the running result and the new type together in mergeSchemaInternal, which writes the
 * merged tree into a fresh SchemaBuilder. That builder is handed mergeSchemaInternal as a
 * callback, so it can merge the conflicts it meets itself. Mismatched type codes become choices
 * through addChoice, unless one side is UNKNOWN or NULL, or numeric merging is configured and both
 * are integral or both floating point, in which case the wider type wins. The static helpers build
 * a throwaway merger and fold their arguments into it one by one.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>This class produces a new schema after merging one or more compatible schemas.</p>
 */
public class SchemaMerger implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(SchemaMerger.class);

    private static final long serialVersionUID = -2877463413104304358L;

    /**
     * Ranks each integral type by width, so merging INT (3) with SHORT (2) keeps INT. Integral and
     * floating-point ranks live in separate maps, so INT with DOUBLE never widens and ends up as a
     * choice.
     */
    static final Map<TypeCode, Integer> INTEGRAL_NUMERIC_TYPE_TO_LEVEL = ImmutableMap.<TypeCode, Integer>builder()
            .put(TypeCode.BYTE, 1)
            .put(TypeCode.SHORT, 2)
            .put(TypeCode.INT, 3)
            .put(TypeCode.LONG, 4)
            .build();

    static final Map<TypeCode, Integer> FLOATING_POINT_NUMERIC_TYPE_TO_LEVEL = ImmutableMap.<TypeCode, Integer>builder()
            .put(TypeCode.FLOAT, 1)
            .put(TypeCode.DOUBLE, 2)
            .build();

    /**
     * Running merge result, replaced by a newly built tree after every merge rather than edited in
     * place.
     */
    private DataType mergedDataType;
    /**
     * Applied to every nested merge, including the separate merges of map key types.
     */
    private SchemaMergerConfiguration mergerConfig;

    /**
     * With the default configuration numeric merging is off, so INT merged with LONG yields a
     * choice of both, and a merged decimal whose constructor throws
     * InvalidDecimalPrecisionException is rethrown.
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

    public Schema getSchema() {
        return new Schema(mergedDataType);
    }

    public static DataType mergeDataTypes(DataType... dataTypes) {
        return mergeDataTypes(SchemaMergerConfiguration.getDefault(), dataTypes);
    }

    /**
     * Starts from UnknownType, so the first type passes through unchanged and each later one is
     * merged into the result; with no arguments the result is UnknownType.
     */
    public static DataType mergeDataTypes(SchemaMergerConfiguration mergerConfig, DataType... dataTypes) {
        SchemaMerger merger = new SchemaMerger(mergerConfig);
        for (DataType dt : dataTypes) {
            merger.mergeDataType(dt);
        }

        return merger.getMergedDataType();
    }

    public static Schema mergeSchemas(Schema... schemas) {
        return mergeSchemas(SchemaMergerConfiguration.getDefault(), schemas);
    }

    public static Schema mergeSchemas(SchemaMergerConfiguration mergerConfig, Schema... schemas) {
        return new Schema(mergeDataTypes(
                mergerConfig,
                Stream.of(schemas).map(Schema::getRoot).toArray(DataType[]::new)));
    }

    /**
     * Used when at least one side is a choice, or when two unlike types meet. Each side is
     * flattened into a map from type code to member type, a plain type becoming a one-entry map,
     * so members with the same code on both sides can be paired and merged.
     */
    private void addChoice(DataType left, DataType right, SchemaBuilder builder) {
        Map<TypeCode, DataType> leftMap = new HashMap<>();
        Map<TypeCode, DataType> rightMap = new HashMap<>();

        if (left.getType().equals(TypeCode.CHOICE)) {
            leftMap.putAll(((ChoiceType)left).getChoices());
        } else {
            leftMap.put(left.getType(), left);
        }
        if (right.getType().equals(TypeCode.CHOICE)) {
            rightMap.putAll(((ChoiceType)right).getChoices());
        } else {
            rightMap.put(right.getType(), right);
        }
        // NULL and UNKNOWN members are dropped so they neither appear in the result nor count as a
        // distinct type; for example, a choice of NULL and STRING merged with STRING leaves only
        // STRING and yields a plain STRING rather than a choice.
        Arrays.asList(leftMap, rightMap).forEach(map -> Arrays.asList(TypeCode.NULL, TypeCode.UNKNOWN).forEach(typeCode -> {

            if (map.containsKey(typeCode)) {
                map.remove(typeCode);
            }
        }));

        Set<TypeCode> allTypes = new HashSet<>(leftMap.keySet());
        allTypes.addAll(rightMap.keySet());
        if (allTypes.size() == 1) {
            // Only one type code remains across both sides, so it is read from whichever map is
            // not empty, then merged if both sides hold it or copied from the side that does.
            TypeCode key = leftMap.keySet().isEmpty()
                           ? rightMap.keySet().stream().findFirst().get()
                           : leftMap.keySet().stream().findFirst().get();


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


        // Every member added from here until endChoice becomes one option of the choice being
        // built.
        builder.beginChoice();

        // With numeric merging on, only the widest integral and the widest floating-point member
        // across both sides are added; for example, left {INT, STRING} and right LONG give LONG
        // and STRING. Every numeric code is then removed from both maps so the loops below do not
        // add the narrower ones again.
        if (mergerConfig.isMergeNumericTypes()){
            getHighestOrderDataType(INTEGRAL_NUMERIC_TYPE_TO_LEVEL, leftMap, rightMap).ifPresent(builder::dataType);
            getHighestOrderDataType(FLOATING_POINT_NUMERIC_TYPE_TO_LEVEL, leftMap, rightMap).ifPresent(builder::dataType);

            Stream.concat(INTEGRAL_NUMERIC_TYPE_TO_LEVEL.keySet().stream(), FLOATING_POINT_NUMERIC_TYPE_TO_LEVEL.keySet().stream()).forEach(
                    type -> {
                        leftMap.remove(type);
                        rightMap.remove(type);
                    }
            );

        }

        // Codes present on both sides are merged recursively into one option, so two struct
        // members become one struct; codes found only on the left are copied.
        for (Entry<TypeCode, DataType> entry : leftMap.entrySet()) {
            if (entry.getKey().equals(TypeCode.NULL) || entry.getKey().equals(TypeCode.UNKNOWN)) continue;

            if (rightMap.containsKey(entry.getKey())) {
                mergeSchemaInternal(entry.getValue(), rightMap.get(entry.getKey()), builder);
            } else {
                builder.dataType(entry.getValue());
            }
        }

        // Right-only codes are copied; shared codes were already merged in the loop above.
        for (Entry<TypeCode, DataType> entry : rightMap.entrySet()) {
            if (entry.getKey().equals(TypeCode.NULL) || entry.getKey().equals(TypeCode.UNKNOWN)) continue;

            if (!leftMap.containsKey(entry.getKey())) {
                builder.dataType(entry.getValue());
            }
        }

        builder.endChoice();
    }

    /**
     * Writes the merge of two types into the builder rather than returning it. The checks run in a
     * fixed order: UNKNOWN yields the other side first, then a choice on either side goes to
     * addChoice before the NULL checks, so NULL merged with a choice is dropped there, and only
     * after that are unlike codes widened or turned into a choice.
     */
    private void mergeSchemaInternal(@NonNull DataType left, @NonNull DataType right, SchemaBuilder builder) {
        if (left.getType() == TypeCode.UNKNOWN) {
            builder.dataType(right);
            return;
        }
        if (right.getType() == TypeCode.UNKNOWN) {
            builder.dataType(left);
            return;
        }
        if (left.getType() == TypeCode.CHOICE || right.getType() == TypeCode.CHOICE) {
            this.addChoice(left, right, builder);
            return;
        }

        // The type codes differ here: NULL is absorbed by the other side, numeric pairs may widen,
        // and anything else becomes a choice.
        if (!left.getType().equals(right.getType())) {
            if (left.getType() == TypeCode.NULL) {
                builder.dataType(right);
                return;
            }

            if (right.getType() == TypeCode.NULL) {
                builder.dataType(left);
                return;
            }

            // If number handling is enabled, perform the appropriate merge
            if (mergerConfig.isMergeNumericTypes() && MapUtils.containsKeys(INTEGRAL_NUMERIC_TYPE_TO_LEVEL, left.getType(), right.getType())) {
                mergeUpCastableType(INTEGRAL_NUMERIC_TYPE_TO_LEVEL, left, right, builder);
                return;
            }
            if (mergerConfig.isMergeNumericTypes() && MapUtils.containsKeys(FLOATING_POINT_NUMERIC_TYPE_TO_LEVEL, left.getType(), right.getType())) {
                mergeUpCastableType(FLOATING_POINT_NUMERIC_TYPE_TO_LEVEL, left, right, builder);
                return;
            }

            // Otherwise add a choice of both types
            this.addChoice(left, right, builder);
            return;
        }

        // Both sides have the same type code here, so the casts in each case match.
        switch (left.getType()) {
            case DECIMAL:
                DecimalType leftDecimal = (DecimalType)left;
                DecimalType rightDecimal = (DecimalType)right;

                // If one decimal can express the other it is kept as is; otherwise a type wide
                // enough for both is built from the larger scale plus the larger count of integer
                // digits.
                if (leftDecimal.canExpress(rightDecimal)) {
                    builder.atomicType(leftDecimal);
                } else if (rightDecimal.canExpress(leftDecimal)) {
                    builder.atomicType(rightDecimal);
                } else {
                    int scale = Math.max(leftDecimal.getScale(), rightDecimal.getScale());
                    // Example: (precision 10, scale 2) and (8, 5) have 8 and 3 integer digits, so
                    // scale is 5 and precision is max(10 - 2 + 5, 8 - 5 + 2) = 13.
                    int precision = Math.max(
                            leftDecimal.getPrecision() - leftDecimal.getScale() + rightDecimal.getScale(),
                            rightDecimal.getPrecision() - rightDecimal.getScale() + leftDecimal.getScale());
                    try {
                        builder.atomicType(
                                new DecimalType(precision, scale, mergerConfig.isValidateDecimalPrecisionLimit()));
                    } catch (InvalidDecimalPrecisionException e) {
                        // With convertDecimalOverflowToUnknown set, the field becomes UnknownType
                        // and the merge continues; otherwise the exception propagates out of the
                        // whole merge.
                        if (mergerConfig.isConvertDecimalOverflowToUnknown()) {
                            log.info("Unable to merge decimal types (invalid decimal precision when merged). "
                                            + "Merging into unknown type. "
                                            + "(scale, precision) for first decimal: ({}, {}), second decimal: ({}, {}).",
                                    leftDecimal.getScale(), leftDecimal.getPrecision(),
                                    rightDecimal.getScale(), rightDecimal.getPrecision());
                            builder.atomicType(new UnknownType());
                        } else {
                            throw e;
                        }
                    }
                }
                break;
            case STRUCT:
                StructType leftStruct = (StructType)left;
                StructType rightStruct = (StructType)right;

                // The order matters, it will be order of the left first and then the right
                builder.beginStruct();
                // Fields that share a name are not resolved here; the builder, created with
                // mergeSchemaInternal as its callback, receives both.
                for (Field f : Iterables.concat(leftStruct, rightStruct)) {
                    builder.dataTypeField(f.getName(), f.getType());
                }
                builder.endStruct();
                break;
            case ARRAY:
                builder.beginArray();
                ArrayType leftArray = (ArrayType)left;
                ArrayType rightArray = (ArrayType)right;
                // Element types are merged recursively while the array is open, so the builder
                // nests the result inside it.
                mergeSchemaInternal(leftArray.getElementType(), rightArray.getElementType(), builder);
                builder.endArray();
                break;
            case SET:
                builder.beginSet();
                SetType leftSet = (SetType)left;
                SetType rightSet = (SetType)right;
                mergeSchemaInternal(leftSet.getElementType(), rightSet.getElementType(), builder);
                builder.endSet();
                break;
            case MAP:
                builder.beginMap();
                MapType leftMap = (MapType)left;
                MapType rightMap = (MapType)right;

                // The key types are merged on their own into a single key type
                builder.mapKey(mergeDataTypes(mergerConfig, leftMap.getKeyType(), rightMap.getKeyType()));
                // Unlike the key, the value type is merged straight into the open map.
                mergeSchemaInternal(leftMap.getValueType(), rightMap.getValueType(), builder);
                builder.endMap();
                break;
            case ENUM:
                EnumType leftEnum = (EnumType) left;
                EnumType rightEnum = (EnumType) right;
                // Options are unioned in a HashSet, so duplicates collapse and the original option
                // order is not kept.
                Set<String> newOptions = new HashSet<>(leftEnum.getOptions());
                newOptions.addAll(rightEnum.getOptions());
                builder.atomicType(new EnumType(newOptions));
                break;
            case ENTITY:
                EntityType leftEntity = (EntityType) left;
                EntityType rightEntity = (EntityType) right;
                // Entities are compared by reference. When they match, the merged base types are
                // wrapped in that entity; otherwise both entity types become options of a new
                // choice, unchanged.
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
                // Other same-code types are taken from the left side as is.
                builder.dataType(left);
                break;
        }
    }

    private void mergeUpCastableType(Map<TypeCode, Integer> typeLevelMap, @NonNull DataType left,
                                     @NonNull DataType right, SchemaBuilder builder) {
        // Keeps the side with the higher level, so BYTE (1) and INT (3) give INT. Equal levels
        // would pick the right side, but callers only reach this with differing codes.
        builder.dataType(typeLevelMap.get(left.getType()) > typeLevelMap.get(right.getType()) ? left : right);
    }

    private static Optional<DataType> getHighestOrderDataType(Map<TypeCode, Integer> typeLevelMap,
                                                              Map<TypeCode, DataType> leftMap,
                                                              Map<TypeCode, DataType> rightMap
                                                              ){
        // Joins both sides' members, keeps those whose code is in the level map and sorts them by
        // level, highest first. The sort is stable, so on a tie the left member wins. The result
        // is empty when neither side has such a code.
        return Stream.concat(leftMap.entrySet().stream(), rightMap.entrySet().stream())
                .filter(entry -> typeLevelMap.containsKey(entry.getKey()))
                .sorted(Comparator.comparingInt((Entry<TypeCode, DataType> entry) -> typeLevelMap.get(entry.getKey())).reversed())
                .findFirst()
                .map(Entry::getValue);
    }



    /**
     * Starts a MergingSchemaBuilder tied to this merger, with a fresh builder that uses the same
     * merge callback and configuration.
     */
    public MergingSchemaBuilder newSchema() {
        return new MergingSchemaBuilder(this, this.createSchemaBuilder());
    }

    public SchemaMerger mergeSchema(@NonNull Schema otherSchema) {
        return this.mergeDataType(otherSchema.getRoot());
    }

    /**
     * Returns this so merges can be chained.
     */
    public SchemaMerger mergeDataType(@NonNull DataType otherDataType) {
        // Create a new SchemaBuilder as a merge root, so the builder has the capability to merge 2 conflicting
        // structs / attributes under that root
        SchemaBuilder newBuilder = this.createSchemaBuilder();
        // The running type is passed as the left side, so its struct fields come first in the
        // merged result.
        this.mergeSchemaInternal(mergedDataType, otherDataType, newBuilder);
        // The running type is replaced only after the whole merge succeeds, so a rethrown decimal
        // overflow leaves the previous result in place.
        mergedDataType = newBuilder.build();
        return this;
    }

    public SchemaMerger mergeSchemaMerger(@NonNull SchemaMerger other) {
        // Folds the other merger's result in using this merger's configuration; the other merger's
        // configuration plays no part.
        mergedDataType = mergeDataTypes(mergerConfig, getMergedDataType(), other.getMergedDataType());
        return this;
    }

    private SchemaBuilder createSchemaBuilder() {
        // The method reference lets the builder call back into mergeSchemaInternal whenever it has
        // two types to combine.
        return new SchemaBuilder(this::mergeSchemaInternal, mergerConfig);
    }

    public DataType getMergedDataType() {
        return mergedDataType;
    }
}
