/*
 * Compares and combines schemas by merging them with SchemaMerger, and scans a schema for repeated
 * struct field names. Similarity comes from node counts given by Schema.size: the more nodes the
 * merge adds beyond the larger input, the lower the score, and isPartition turns that score into a
 * yes-or-no result against a threshold. Duplicate detection walks every node through applyPreorder
 * with a stateful visitor that collects the paths of repeated names.
 */
package com.amazonaws.services.glue.schema;

import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.Field;
import com.amazonaws.services.glue.schema.types.StructType;
import com.amazonaws.services.glue.schema.utils.exceptions.InvalidDecimalPrecisionException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchemaAnalyzer {

    private static final Logger log = LoggerFactory.getLogger(SchemaAnalyzer.class);

    /**
     * The score is 1 minus the nodes the merge added beyond the larger input, divided by the
     * smaller input's node count. Example: sizes 4 and 3 with a 5-node merge give 1 - (5 - 4) / 3
     * ≈ 0.667, and a merge the same size as the bigger input gives 1.0. The merged schema is
     * returned too, so callers need not merge again.
     */
    public static Pair<Double, Schema> getPercentSimilarity(Schema schemaOne, Schema schemaTwo) {
        SchemaMergerConfiguration mergerConfig = SchemaMergerConfiguration.builder().mergeNumericTypes(true).build();
        Schema mergedSchemas = SchemaMerger.mergeSchemas(mergerConfig, schemaOne, schemaTwo);
        // nested fields also count towards the total size

        int maxOrigSize = Math.max(schemaOne.size(), schemaTwo.size());
        int minOrigSize = Math.min(schemaOne.size(), schemaTwo.size());

        // The cast to double comes before the division, so the ratio is not truncated by integer
        // division.
        double intersection = (1.0 - ((double) (mergedSchemas.size() - maxOrigSize)  / minOrigSize));
        return Pair.of(intersection, mergedSchemas);
    }

    /**
     * Identifies whether one is a partition of the other.
     * If threshold is 1.0, will only return a value if one originates from the other.
     * @param schemaOne First schema
     * @param schemaTwo Second schema
     * @param threshold Similarity threshold in range [0-1]
     * @return Optional merged schema
     */
    public static Optional<Schema> isPartition(Schema schemaOne, Schema schemaTwo, double threshold) {
        try {
            Pair<Double, Schema> similarityResult = getPercentSimilarity(schemaOne, schemaTwo);
            // Reaching the threshold exactly counts as a pass.
            return similarityResult.getLeft() >= threshold ? Optional.of(similarityResult.getRight()) : Optional.empty();
        } catch (InvalidDecimalPrecisionException e) {
            // A decimal precision conflict raised during the merge means the schemas are not
            // partitions of each other; it is not propagated.
            log.info("Invalid decimal precision during schema merge. Treating as distinct partitions.");
            return Optional.empty();
        }
    }

    /**
     * Visitor for applyPreorder that checks each struct's own fields for repeated names. The list
     * accumulates across calls, so one instance serves a single walk. A name appearing n times in
     * one struct adds n - 1 paths, each being the struct's path plus that name.
     */
    private static class HasDuplicatesFn implements BiConsumer<SchemaPath, DataType> {
        private List<SchemaPath> duplicatePaths = new ArrayList<>();

        @Override
        public void accept(SchemaPath schemaPath, DataType dataType) {
            if (dataType.getType().equals(TypeCode.STRUCT)) {
                Set<String> nameSet = new HashSet<>();
                StructType structType = (StructType) dataType;
                for (Field field : structType.getFields()) {
                    // HashSet.add returns false when the name was already seen in this struct.
                    if (!nameSet.add(field.getName())) {
                        duplicatePaths.add(schemaPath.appendStruct(field.getName()));
                    }
                }
            }
        }

        public List<SchemaPath> getDuplicatePaths() {
            return duplicatePaths;
        }
    }

    public static boolean hasDuplicateKeys(Schema schema) {
        return hasDuplicateKeys(schema, null);
    }

    /**
     * Found paths are appended to duplicates when it is non-null, without clearing it first; the
     * one-argument overload passes null so nothing is collected.
     */
    public static boolean hasDuplicateKeys(Schema schema, List<SchemaPath> duplicates) {
        HasDuplicatesFn fn = new HasDuplicatesFn();
        schema.applyPreorder(fn);
        if (duplicates != null) {
            duplicates.addAll(fn.getDuplicatePaths());
        }
        return !fn.getDuplicatePaths().isEmpty();
    }

    /**
     * Merges the two schemas as partitions of one another.
     * @param schemaOne First schema
     * @param schemaTwo Second schema
     * @return Optional merged schema
     */
    public static Optional<Schema> asPartition(Schema schemaOne, Schema schemaTwo) {
        // The Optional is never empty here; any merge failure propagates as an exception.
        return Optional.of(mergeSchemas(schemaOne, schemaTwo));
    }

    private static Schema mergeSchemas(Schema schemaOne, Schema schemaTwo) {
        // Unlike getPercentSimilarity, this configuration also turns on
        // convertDecimalOverflowToUnknown along with numeric merging.
        SchemaMergerConfiguration mergerConfig = SchemaMergerConfiguration.builder()
                .convertDecimalOverflowToUnknown(true).mergeNumericTypes(true).build();
        return SchemaMerger.mergeSchemas(mergerConfig, schemaOne, schemaTwo);
    }

}
