/*
 * Converts between Schema objects and data catalog column lists using one shared Hive-format
 * serializer and deserializer, and checks whether actual tables and partitions match expected
 * ones. The list checks copy both lists, sort them by location, fail on a size difference, then
 * compare them pair by pair with the single-item checks. Each single-item check first copies the
 * values of ignoredKeys from the actual item's parameters into the expected item's, so those keys
 * only matter when the actual item lacks them. It then compares the two items field by field by
 * reflection, skipping the field names in an exclusion array. For catalog tables and partitions,
 * the columns are parsed into Schema objects, compared on their own, and emptied in copies before
 * the reflective check; any mismatch is logged as pretty-printed JSON and reported as false.
 */
package com.amazonaws.services.glue.catalog;

import com.amazonaws.services.glue.schema.Schema;
import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.io.HiveFormatDeserializer;
import com.amazonaws.services.glue.schema.io.HiveFormatSerializer;
import com.amazonaws.services.glue.schema.io.JsonObjectMapper;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.Field;
import com.amazonaws.services.glue.schema.types.StructType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.misc.ParseCancellationException;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import static com.amazonaws.services.glue.util.CrawlerConstants.DEPRECATED_TAG;
import static com.amazonaws.services.glue.util.CrawlerConstants.SCHEMA_DESERIALIZER_VERSION_TAG;
import static com.amazonaws.services.glue.util.CrawlerConstants.SCHEMA_SERIALIZER_VERSION_TAG;
import static com.amazonaws.services.glue.util.CrawlerConstants.UPDATED_BY_TAG;

/**
 * All members are static, so the serializer pair and the exclusion arrays are shared by every
 * caller in the process.
 */
public class TableAndPartitionUtils {
    private static final Logger log = LogManager.getLogger(TableAndPartitionUtils.class);

    /**
     * Shared by toColumns, fieldsFromColumns and the getters at the end, so a caller of
     * getSchemaSer gets the same instance that writes column types here.
     */
    private static HiveFormatSerializer schemaSer = new HiveFormatSerializer();
    private static HiveFormatDeserializer schemaDeser = new HiveFormatDeserializer();

    /**
     * Field names that EqualsBuilder.reflectionEquals skips when comparing this package's
     * Partition objects; getCommonExclusionPaths returns this array for such a partition.
     */
    public static final String[] commonPartitionExclusionPaths = new String[]{"namespace"};
    /**
     * Each PlusTableName array is a new array with one more field name, for example {"namespace"}
     * becomes {"namespace", "tblName"}. Each must stay below its base array, because static fields
     * are initialized top to bottom and the base would still be null at this point otherwise.
     */
    public static final String[] commonPartitionExclusionPathsPlusTableName = join(TableAndPartitionUtils.commonPartitionExclusionPaths, "tblName");

    /**
     * Timestamps and creator are skipped, so catalog partitions written at different times by
     * different callers can still match.
     */
    public static final String[] commonCatalogPartitionExclusionPaths = new String[]{"namespaceName", "lastAccessTime", "lastAnalyzedTime", "creationTime", "createdBy"};
    public static final String[] commonCatalogPartitionExclusionPathsPlusTableName = join(TableAndPartitionUtils.commonCatalogPartitionExclusionPaths, "tableName");

    public static final String[] commonTableExclusionPaths = new String[]{"namespace"};
    public static final String[] commonTableExclusionPathsPlusTableName = join(TableAndPartitionUtils.commonTableExclusionPaths, "tblName");

    /**
     * Same idea for catalog tables, with the table's create and update times also skipped.
     */
    public static final String[] commonCatalogTableExclusionPaths = new String[]{"createTime", "lastAccessTime", "lastAnalyzedTime", "updateTime", "createdBy"};
    public static final String[] commonCatalogTableExclusionPathsPlusTableName = join(TableAndPartitionUtils.commonCatalogTableExclusionPaths, "name");

    /**
     * Orders catalog tables by storage descriptor location with String.compareTo; a table whose
     * descriptor or location is null throws NullPointerException.
     */
    public final static Comparator<com.amazonaws.services.datacatalog.model.Table> locationComparator = (t1, t2) -> t1.getStorageDescriptor().getLocation().compareTo(t2.getStorageDescriptor().getLocation());
    /**
     * Parameter keys whose values the comparisons take from the actual item, so counts, sizes,
     * connection names, updater and version tags do not make two items differ, but only when the
     * actual item has the key.
     */
    public final static List<String> ignoredKeys = ImmutableList.<String>builder()
            .add("connectionName")
            .add("objectCount")
            .add("recordCount")
            .add("averageRecordSize")
            .add("sizeKey")
            .add(UPDATED_BY_TAG)
            .add(SCHEMA_SERIALIZER_VERSION_TAG)
            .add(SCHEMA_DESERIALIZER_VERSION_TAG)
            .build();

    protected static final int bucketNumber = -1;
    protected static final String tableType = "EXTERNAL_TABLE";

    /**
     * Applies transformer to the types in pre-order before converting; a null schema gives an
     * empty mutable list and the transformer is never called.
     */
    public static List<com.amazonaws.services.datacatalog.model.Column> toColumns(Schema schema, Function<DataType, DataType> transformer) {
        if (schema == null) {
            return Lists.newArrayList();
        }

        return toColumns(schema.transformPreorder(transformer));
    }

    public static List<com.amazonaws.services.datacatalog.model.Column> toColumns(Schema schema) {
        if (schema == null) {
            return Lists.newArrayList();
        }

        // Each field becomes one column, and its type is wrapped in a one-type Schema so the
        // Hive-format serializer writes just that type as the column's type string.
        return schema.asFieldList().stream()
                .map(col -> new com.amazonaws.services.datacatalog.model.Column()
                        .withName(col.getName())
                        .withType(schemaSer.serializeToString(new Schema(col.getType()))))
                .collect(Collectors.toList());
    }

    /**
     * Parses each column's type string back into a DataType, the reverse of toColumns; every field
     * gets empty properties, so properties from the original schema are not restored. A null list
     * gives an empty list.
     */
    public static List<Field> fieldsFromColumns(List<com.amazonaws.services.datacatalog.model.Column> columns) {
        List<Field> fields = new ArrayList<>();
        if (columns == null) {
            return fields;
        }
        for (com.amazonaws.services.datacatalog.model.Column column : columns) {
            try {
                fields.add(new Field(
                        column.getName(),
                        schemaDeser.deserializeDataTypeFromString(column.getType()),
                        SchemaProperties.empty()));
            } catch (ParseCancellationException e) {
                // The column name and type are logged before rethrowing, since the exception alone
                // does not say which column failed; the caller gets the same exception and no
                // partial list.
                log.error("Encountered ParseCancellation Exception for Column Name {}, Type: {}", column.getName(), column.getType(), e);
                throw e;
            }

        }
        return fields;
    }

    /**
     * Null or empty columns give a Schema over an empty struct, so two column-less items still
     * compare equal.
     */
    public static Schema fromColumns(List<com.amazonaws.services.datacatalog.model.Column> columns) {
        return new Schema(new StructType(fieldsFromColumns(columns)));
    }


    /**
     * Returns a new map with both version tags set to "1.0", leaving the argument unchanged; a
     * null argument throws NullPointerException from the HashMap constructor. Both tags are in
     * ignoredKeys, so adding them does not make a later comparison fail as long as the actual item
     * carries them.
     */
    public static Map<String, String> withSchemaSerDeProperties(Map<String, String> properties) {
        Map<String, String> copy = new HashMap<>(properties);
        copy.put(SCHEMA_SERIALIZER_VERSION_TAG, String.valueOf(1.0));
        copy.put(SCHEMA_DESERIALIZER_VERSION_TAG, String.valueOf(1.0));
        return copy;
    }

    /**
     * The overload is chosen by the argument's static type and the argument is never read, so null
     * is accepted. The returned arrays are the shared static ones, so changing an element changes
     * it for every caller.
     */
    public static String[] getCommonExclusionPaths(com.amazonaws.services.datacatalog.model.Partition partition) {
        return commonCatalogPartitionExclusionPaths;
    }

    public static String[] getCommonExclusionPaths(Partition partition) {
        return commonPartitionExclusionPaths;
    }

    public static String[] getCommonExclusionPaths(Table table) {
        return commonTableExclusionPaths;
    }

    public static String[] getCommonExclusionPaths(com.amazonaws.services.datacatalog.model.Table table) {
        return commonCatalogTableExclusionPaths;
    }


    public static boolean isMatchingPartitions(List<Partition> actualPartitions, List<Partition> expectedPartitions, String[] excludedPaths) {
        // Copies leave the caller's lists in their order, and sorting by location pairs items
        // regardless of input order. List.sort is stable, so partitions with the same location
        // pair up by their original position; a null location throws NullPointerException.
        List<Partition> actual = new ArrayList<>(actualPartitions);
        List<Partition> expected = new ArrayList<>(expectedPartitions);
        expected.sort((t1, t2) -> t1.getLocation().compareTo(t2.getLocation()));
        actual.sort((t1, t2) -> t1.getLocation().compareTo(t2.getLocation()));

        // Unlike the other list checks, size is checked after sorting, so a null location throws
        // before a count mismatch can be reported.
        if (expected.size() != actual.size()) {
            log.warn(String.format("Number of expected partitions (%s) does not match number of actual partitions (%s)", expected.size(), actual.size()));
            return false;
        }
        // Stops at the first pair that differs, so only that pair is logged.
        for (int i = 0; i < expected.size(); i++) {
            if (!isMatchingPartition(actual.get(i), expected.get(i), excludedPaths)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isMatchingPartition(Partition actualPartition, Partition expectedPartition, String[] excludedPaths) {
        // Works on the arguments themselves rather than copies, so the expected partition passed
        // in keeps the values taken from the actual one after this returns.
        ignoreParameterKeys(actualPartition, expectedPartition, ignoredKeys);

        // Every field not named in excludedPaths must be equal by equals, parameters included.
        if (!EqualsBuilder.reflectionEquals(expectedPartition, actualPartition, excludedPaths)) {
            try {
                log.warn(String.format("Expected Partition: %s != Actual Partition: %s (note schemas )",
                        JsonObjectMapper.get().writerWithDefaultPrettyPrinter().writeValueAsString(expectedPartition),
                        JsonObjectMapper.get().writerWithDefaultPrettyPrinter().writeValueAsString(actualPartition)
                        )
                );
            } catch (Exception e) {
                // A serialization failure only affects the log message; the result is still false.
                log.warn("Unable to prettyPrint");
            }
            return false;
        }

        return true;
    }

    public static boolean isMatchingCatalogPartitions(List<com.amazonaws.services.datacatalog.model.Partition> actualPartitions, List<com.amazonaws.services.datacatalog.model.Partition> expectedPartitions, String[] excludedPaths) {
        // Size is checked before copying and sorting, so a count mismatch is reported even when
        // some locations are null.
        if (expectedPartitions.size() != actualPartitions.size()) {
            log.warn(String.format("Number of expected partitions (%s) does not match number of actual partitions (%s)", expectedPartitions.size(), actualPartitions.size()));
            return false;
        }

        List<com.amazonaws.services.datacatalog.model.Partition> actual = new ArrayList<>(actualPartitions);
        List<com.amazonaws.services.datacatalog.model.Partition> expected = new ArrayList<>(expectedPartitions);
        // Sorted copies pair partitions by storage descriptor location; a null descriptor or
        // location throws NullPointerException.
        actual.sort((t1, t2) -> t1.getStorageDescriptor().getLocation().compareTo(t2.getStorageDescriptor().getLocation()));

        expected.sort((t1, t2) -> t1.getStorageDescriptor().getLocation().compareTo(t2.getStorageDescriptor().getLocation()));

        for (int i = 0; i < expected.size(); i++) {
            if (!isMatchingCatalogPartition(actual.get(i), expected.get(i), excludedPaths)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Columns are parsed into a Schema on each side and then cleared in a copy of each storage
     * descriptor, so the arguments keep theirs. Types are then compared through the parsed schema
     * rather than as raw type strings, and the later reflective check cannot fail on columns. A
     * type string that does not parse throws ParseCancellationException from here.
     */
    public static boolean isMatchingCatalogPartition(com.amazonaws.services.datacatalog.model.Partition actual, com.amazonaws.services.datacatalog.model.Partition expected, String[] excludedPaths) {

        // Cloning the storage descriptor as well lets setColumns below empty the copy's column
        // list while the argument keeps its own.
        com.amazonaws.services.datacatalog.model.Partition actualPartition = actual.clone().withStorageDescriptor(actual.getStorageDescriptor().clone());
        Schema actualSchema = fromColumns(actualPartition.getStorageDescriptor().getColumns());
        actualPartition.getStorageDescriptor().setColumns(Collections.emptyList());

        com.amazonaws.services.datacatalog.model.Partition expectedPartition = expected.clone().withStorageDescriptor(expected.getStorageDescriptor().clone());
        Schema expectedSchema = fromColumns(expectedPartition.getStorageDescriptor().getColumns());
        expectedPartition.getStorageDescriptor().setColumns(Collections.emptyList());

        // Runs on the copies, so ignored keys in both the partition and storage descriptor
        // parameters are aligned before the reflective check.
        ignoreParameterKeys(actualPartition, expectedPartition, ignoredKeys);

        // Returns before the reflective check, so a partition that differs in both schema and
        // other fields logs only the schema difference.
        if (!actualSchema.equals(expectedSchema)) {
            try {
                String msg = String.format("Expected Schema: %s != Actual Schema: %s",
                        JsonObjectMapper.get().writerWithDefaultPrettyPrinter().writeValueAsString(expectedSchema),
                        JsonObjectMapper.get().writerWithDefaultPrettyPrinter().writeValueAsString(actualSchema)
                );
                log.warn(msg);
            } catch (Exception e) {
                log.warn("Unable to prettyPrint");
            }
            return false;
        }
        if (!EqualsBuilder.reflectionEquals(expectedPartition, actualPartition, excludedPaths)) {
            try {
                String msg = String.format("Expected Partition: %s != Actual Partition: %s (NOTE: schemas compared separately)",
                        JsonObjectMapper.get().writerWithDefaultPrettyPrinter().writeValueAsString(expectedPartition),
                        JsonObjectMapper.get().writerWithDefaultPrettyPrinter().writeValueAsString(actualPartition)
                );
                log.warn(msg);
            } catch (Exception e) {
                log.warn("Unable to prettyPrint");
            }
            return false;
        }

        return true;
    }

    public static boolean isMatchingTables(List<Table> actualTables, List<Table> expectedTables, String[] excludedPaths) {
        // Size is checked before sorting, so a count mismatch is reported even when some locations
        // are null.
        if (actualTables.size() != expectedTables.size()) {
            log.warn(String.format("Number of expected tables (%s) does not match number of actual tables (%s)", expectedTables.size(), actualTables.size()));
            return false;
        }

        List<Table> actualSorted = new ArrayList<>(actualTables);
        // Sorted copies pair tables by location; ties keep input order because List.sort is
        // stable.
        actualSorted.sort((t1, t2) -> t1.getLocation().compareTo(t2.getLocation()));

        List<Table> expectedSorted = new ArrayList<>(expectedTables);
        expectedSorted.sort((t1, t2) -> t1.getLocation().compareTo(t2.getLocation()));

        // actualTables.size() equals both sorted sizes here, since the sizes were checked above.
        for (int i = 0; i < actualTables.size(); i++) {
            if (!isMatchingTable(actualSorted.get(i), expectedSorted.get(i), excludedPaths)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isMatchingTable(Table actual, Table expected, String[] excludedPaths) {

        // Comparing copies keeps the changes made by ignoreParameterKeys and the deprecated-tag
        // step off the arguments.
        Table actualTable = actual.copy();
        Table expectedTable = expected.copy();
        ignoreParameterKeys(actualTable, expectedTable, ignoredKeys);

        // When both tables carry the deprecated tag, expected takes actual's value, so only its
        // presence is compared: actual "x" and expected "y" match, but actual "x" and an expected
        // table without the tag still differ.
        if (expectedTable.getParameters().containsKey(DEPRECATED_TAG) && actualTable.getParameters().containsKey(DEPRECATED_TAG))
            expectedTable.getParameters().put(DEPRECATED_TAG, actualTable.getParameters().get(DEPRECATED_TAG));

        // Every field not named in excludedPaths must be equal; this Table's columns are not split
        // out, so they are compared here with the rest.
        if (!EqualsBuilder.reflectionEquals(actualTable, expectedTable, excludedPaths)) {
            try {
                log.warn(String.format("Expected Table: %s != Actual Table: %s",
                        JsonObjectMapper.get().writerWithDefaultPrettyPrinter().writeValueAsString(expectedTable),
                        JsonObjectMapper.get().writerWithDefaultPrettyPrinter().writeValueAsString(actualTable)
                        )
                );
            } catch (Exception e) {
                log.warn("Unable to prettyPrint");
            }
            return false;
        }

        return true;
    }

    public static boolean isMatchingCatalogTables(List<com.amazonaws.services.datacatalog.model.Table> actual, List<com.amazonaws.services.datacatalog.model.Table> expected, String[] excludedPaths) {
        // Size is checked first, so a count mismatch is reported before any location is read.
        if (actual.size() != expected.size()) {
            log.warn(String.format("Number of expected tables (%s) does not match number of actual tables (%s)", expected.size(), actual.size()));
            return false;
        }

        List<com.amazonaws.services.datacatalog.model.Table> actualTables = new ArrayList<>(actual);
        List<com.amazonaws.services.datacatalog.model.Table> expectedTables = new ArrayList<>(expected);
        // Both copies are sorted by storage descriptor location; a null descriptor or location
        // throws NullPointerException.
        actualTables.sort((t1, t2) -> t1.getStorageDescriptor().getLocation().compareTo(t2.getStorageDescriptor().getLocation()));
        expectedTables.sort((t1, t2) -> t1.getStorageDescriptor().getLocation().compareTo(t2.getStorageDescriptor().getLocation()));

        // Stops at the first differing pair, so only that pair is logged.
        for (int i = 0; i < actualTables.size(); i++) {
            if (!isMatchingCatalogTable(actualTables.get(i), expectedTables.get(i), excludedPaths)) {
                return false;
            }
        }

        return true;
    }

    /**
     * For each key present in the actual table's parameters or storage descriptor parameters,
     * copies its value into the same map of the expected table. If actual has recordCount 10 and
     * expected has 7, expected becomes 10 and they match; if actual lacks recordCount and expected
     * has 7, nothing changes and they differ. A null parameter map throws NullPointerException.
     */
    private static void ignoreParameterKeys(com.amazonaws.services.datacatalog.model.Table actualTable, com.amazonaws.services.datacatalog.model.Table expectedTable, List<String> classifierKeys) {
        for (String classifierKey : classifierKeys) {
            if (actualTable.getParameters().containsKey(classifierKey))
                expectedTable.getParameters().put(classifierKey, actualTable.getParameters().get(classifierKey));

            if (actualTable.getStorageDescriptor().getParameters().containsKey(classifierKey))
                expectedTable.getStorageDescriptor().getParameters().put(classifierKey, actualTable.getStorageDescriptor().getParameters().get(classifierKey));
        }
    }

    /**
     * Only the top-level parameter map is aligned for this Table type.
     */
    private static void ignoreParameterKeys(Table actualTable, Table expectedTable, List<String> classifierKeys) {
        for (String classifierKey : classifierKeys) {
            if (actualTable.getParameters().containsKey(classifierKey))
                expectedTable.getParameters().put(classifierKey, actualTable.getParameters().get(classifierKey));
        }
    }

    /**
     * Only the top-level parameter map is aligned for this Partition type.
     */
    private static void ignoreParameterKeys(Partition actualPartition, Partition expectedPartition, List<String> classifierKeys) {
        for (String classifierKey : classifierKeys) {
            if (actualPartition.getParameters().containsKey(classifierKey))
                expectedPartition.getParameters().put(classifierKey, actualPartition.getParameters().get(classifierKey));
        }
    }

    /**
     * Aligns both the partition's parameters and its storage descriptor's parameters, following
     * the same rule as the catalog table form.
     */
    private static void ignoreParameterKeys(com.amazonaws.services.datacatalog.model.Partition actualPartition, com.amazonaws.services.datacatalog.model.Partition expectedPartition, List<String> classifierKeys) {
        for (String classifierKey : classifierKeys) {
            if (actualPartition.getParameters().containsKey(classifierKey))
                expectedPartition.getParameters().put(classifierKey, actualPartition.getParameters().get(classifierKey));

            if (actualPartition.getStorageDescriptor().getParameters().containsKey(classifierKey))
                expectedPartition.getStorageDescriptor().getParameters().put(classifierKey, actualPartition.getStorageDescriptor().getParameters().get(classifierKey));
        }
    }

    public static boolean isMatchingCatalogTable(com.amazonaws.services.datacatalog.model.Table actual, com.amazonaws.services.datacatalog.model.Table expected, String[] excludedPaths) {
        // The table and its storage descriptor are both cloned, so emptying columns below leaves
        // the arguments' descriptors intact.
        com.amazonaws.services.datacatalog.model.Table actualTable = actual.clone().withStorageDescriptor(actual.getStorageDescriptor().clone());
        com.amazonaws.services.datacatalog.model.Table expectedTable = expected.clone().withStorageDescriptor(expected.getStorageDescriptor().clone());

        // Aligns ignored keys before the deprecated-tag step and before the columns are read, on
        // the copies only.
        ignoreParameterKeys(actualTable, expectedTable, ignoredKeys);

        if (expectedTable.getParameters().containsKey(DEPRECATED_TAG) && actualTable.getParameters().containsKey(DEPRECATED_TAG))
            expectedTable.getParameters().put(DEPRECATED_TAG, actualTable.getParameters().get(DEPRECATED_TAG));

        // The same deprecated-tag rule, applied to the storage descriptor parameters.
        if (expectedTable.getStorageDescriptor().getParameters().containsKey(DEPRECATED_TAG) && actualTable.getStorageDescriptor().getParameters().containsKey(DEPRECATED_TAG))
            expectedTable.getStorageDescriptor().getParameters().put(DEPRECATED_TAG, actualTable.getStorageDescriptor().getParameters().get(DEPRECATED_TAG));


        // Columns are parsed into schemas and then emptied on the copies, so types are compared as
        // parsed schemas and the reflective check cannot fail on column lists; a type string that
        // does not parse throws ParseCancellationException.
        Schema actualSchema = fromColumns(actualTable.getStorageDescriptor().getColumns());
        actualTable.getStorageDescriptor().setColumns(Collections.emptyList());

        Schema expectedSchema = fromColumns(expectedTable.getStorageDescriptor().getColumns());
        expectedTable.getStorageDescriptor().setColumns(Collections.emptyList());


        // Checked before the reflective check, so a table differing in both schema and other
        // fields logs only the schema difference.
        if (!actualSchema.equals(expectedSchema)) {
            try {
                String msg = String.format("Expected Schema: %s != Actual Schema: %s",
                        JsonObjectMapper.get().writerWithDefaultPrettyPrinter().writeValueAsString(expectedSchema),
                        JsonObjectMapper.get().writerWithDefaultPrettyPrinter().writeValueAsString(actualSchema)
                );
                log.warn(msg);
            } catch (Exception e) {
                log.warn("Unable to prettyPrint");
            }
            return false;
        }

        // Every field not named in excludedPaths must be equal; columns are empty on both copies
        // by now.
        if (!EqualsBuilder.reflectionEquals(actualTable, expectedTable, excludedPaths)) {
            try {
                log.warn(String.format("Expected Table: %s != Actual Table: %s (note: schemas compared separately)",
                        JsonObjectMapper.get().writerWithDefaultPrettyPrinter().writeValueAsString(expectedTable),
                        JsonObjectMapper.get().writerWithDefaultPrettyPrinter().writeValueAsString(actualTable)
                        )
                );
            } catch (Exception e) {
                log.warn("Unable to prettyPrint");
            }
            return false;
        }

        return true;
    }


    /**
     * Returns a new array holding the elements of array followed by element; the input array is
     * not changed.
     */
    private static String[] join(String[] array, String element) {
        return (String[]) ArrayUtils.addAll(array, new String[]{element});
    }

    /**
     * Returns the same static serializer that toColumns uses, so callers write types in the same
     * format these methods produce.
     */
    public static HiveFormatSerializer getSchemaSer() {
        return schemaSer;
    }

    /**
     * Returns the same static deserializer that fieldsFromColumns uses to parse column type
     * strings.
     */
    public static HiveFormatDeserializer getSchemaDeser() {
        return schemaDeser;
    }
}
