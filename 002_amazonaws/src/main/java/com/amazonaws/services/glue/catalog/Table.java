/*
 * Holds one catalog table as an immutable value and converts it to and from the Data Catalog model
 * types. Lombok generates the getters and with-methods, while the constructor validates the
 * namespace and, when Hive compatibility is requested, rejects dotted names. toCatalogTable builds
 * a StorageDescriptor and a catalog table from the schema, partitions, parameters and SerdeInfo.
 * fromCatalogTable reads one back, filling null parts with empty defaults. Parameter updates such
 * as withParameter and asDeprecated return new instances over copied maps instead of changing the
 * current one.
 */
package com.amazonaws.services.glue.catalog;

import com.amazonaws.services.datacatalog.model.Column;
import com.amazonaws.services.datacatalog.model.SerDeInfo;
import com.amazonaws.services.datacatalog.model.StorageDescriptor;
import com.amazonaws.services.glue.decompression.CompressionType;
import com.amazonaws.services.glue.schema.Schema;
import com.amazonaws.services.glue.schema.io.JsonObjectMapper;
import com.amazonaws.services.glue.schema.types.Field;
import com.amazonaws.services.glue.util.CrawlerConstants;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;
import lombok.With;

import org.apache.commons.lang.StringUtils;

/**
 * Lombok makes every field private final with a getter. It also generates withX methods that build
 * a new Table through the all-arguments constructor, so those copies pass the same validation.
 */
@Value
@Builder
@With
public final class Table implements Serializable {
    @NonNull String namespace;
    @NonNull String tblName;
    @NonNull Schema schema;
    @NonNull List<Field> partitions;
    @NonNull Map<String, String> parameters;
    @NonNull String location;
    @NonNull SerdeInfo serdeInfo;
    boolean hiveCompatible;

    /**
     * Shorthand for a table without the Hive naming check.
     */
    public Table(@NonNull String namespace, @NonNull String tblName, @NonNull Schema schema,
            @NonNull List<Field> partitions, @NonNull Map<String, String> parameters, @NonNull String location,
            @NonNull SerdeInfo serdeInfo) {
        this(namespace, tblName, schema, partitions, parameters, location, serdeInfo, false);
    }

    public Table(@NonNull String namespace, @NonNull String tblName, @NonNull Schema schema,
            @NonNull List<Field> partitions, @NonNull Map<String, String> parameters, @NonNull String location,
            @NonNull SerdeInfo serdeInfo, boolean hiveCompatible) {
        if (StringUtils.isEmpty(namespace)) {
            throw new IllegalArgumentException("Table name is empty.");
        }
        // Example: namespace "db.events" throws when hiveCompatible is true, but the same name is
        // accepted when it is false.
        if (hiveCompatible) {
            validateHiveCompatible(namespace);
        }
        this.namespace = namespace;
        this.tblName = tblName;
        this.schema = schema;
        this.partitions = partitions;
        this.parameters = parameters;
        this.location = location;
        this.serdeInfo = serdeInfo;
        this.hiveCompatible = hiveCompatible;
    }

    private static void validateHiveCompatible(String namespace) {
        if (namespace.contains(".")) {
            throw new IllegalArgumentException("Table name cannot contain periods because Hive will treat the part before the period as the database name.");
        }
    }

    public static com.amazonaws.services.datacatalog.model.Table toCatalogTable(Table table) {
        StorageDescriptor sd = new StorageDescriptor();

        Map<String, String> parameters = table.getParameters();
        SerdeInfo serdeInfo = table.getSerdeInfo();

        // The table counts as compressed unless compressionType is missing or equals NONE ignoring
        // case. For example, "gzip" gives true and "none" gives false.
        boolean compressed = parameters.containsKey("compressionType") && !parameters.get("compressionType")
                .equalsIgnoreCase(CompressionType.NONE.toString());

        // The input and output formats come from the SerdeInfo. The descriptor's parameters are
        // the table parameters passed through withSchemaSerDeProperties, and the table itself
        // receives the same treatment below. No bucket or sort columns are declared; -1 is the
        // bucket count paired with the empty bucket list.
        sd.withColumns(TableAndPartitionUtils.toColumns(table.getSchema()))
                .withParameters(TableAndPartitionUtils.withSchemaSerDeProperties(parameters))
                .withLocation(table.getLocation())
                .withOutputFormat(serdeInfo.getOutputFormat())
                .withInputFormat(serdeInfo.getInputFormat())
                .withBucketColumns(Collections.emptyList())
                .withNumberOfBuckets(-1)
                .withSerdeInfo(new SerDeInfo()
                    .withSerializationLibrary(serdeInfo.getLibrary())
                    .withParameters(serdeInfo.getParameters()))
                .withSortColumns(new ArrayList<>())
                .withCompressed(compressed)
                .withStoredAsSubDirectories(false);

        // Create and last-access times are the moment of conversion, not values held by this
        // Table. Each partition Field becomes a Column whose type string is the field type wrapped
        // in a single-root Schema and then serialized.
        return new com.amazonaws.services.datacatalog.model.Table()
                .withName(table.getTblName())
                .withOwner("owner")
                .withCreateTime(new Date())
                .withLastAccessTime(new Date())
                .withRetention(0)
                .withStorageDescriptor(sd)
                .withPartitionKeys(table.getPartitions().stream()
                        .map(col -> new Column()
                                .withName(col.getName())
                                .withType(TableAndPartitionUtils.getSchemaSer().serializeToString(new Schema(col.getType()))))
                                .collect(Collectors.toList()))
                .withTableType("EXTERNAL_TABLE")
                .withParameters(TableAndPartitionUtils.withSchemaSerDeProperties(parameters));
    }

    /**
     * Inverse of toCatalogTable, tolerant of sparse input: a missing storage descriptor, SerDe
     * info, partition list, parameter map or location becomes an empty value. The result always
     * has hiveCompatible false, because the seven-argument constructor is used.
     */
    public static Table fromCatalogTable(String namespace,
            com.amazonaws.services.datacatalog.model.Table table) {
        StorageDescriptor storageDesc = table.getStorageDescriptor() == null ?
                new StorageDescriptor() : table.getStorageDescriptor();

        SerDeInfo serDeInfo = (storageDesc).getSerdeInfo();
        SerdeInfo serdeInfo;
        if (serDeInfo == null) {
            serdeInfo = new SerdeInfo();
        } else {
            // In the catalog model, input and output formats live on the storage descriptor, so
            // they are taken from there rather than from the SerDe info.
            serdeInfo = new SerdeInfo(
                    serDeInfo.getSerializationLibrary(),
                    (storageDesc).getInputFormat(),
                    (storageDesc).getOutputFormat(),
                    serDeInfo.getParameters());
        }

        List<Column> partitionKeys = table.getPartitionKeys();
        if (partitionKeys == null) {
            partitionKeys = new ArrayList<>();
        }
        Schema schema = TableAndPartitionUtils.fromColumns((storageDesc).getColumns());

        Map<String, String> tableParameters = table.getParameters();

        String location = storageDesc.getLocation() == null ? "" :
            storageDesc.getLocation();

        // The catalog table name is passed through without a default, so a null name fails the
        // constructor's null checks.
        return new Table(namespace,
                table.getName(),
                schema,
                TableAndPartitionUtils.fieldsFromColumns(partitionKeys),
                tableParameters == null ? new HashMap<>() : tableParameters,
                location,
                serdeInfo);
    }

    /**
     * An explicit classification parameter wins over the SerDe library; for example, a Parquet
     * SerDe with classification "json" reports "json". Without that parameter, an unknown library
     * gives an empty Optional.
     */
    public Optional<String> getClassification() {
        if (getParameters().containsKey("classification")) {
            return Optional.of(getParameters().get("classification"));
        }
        return SerdeUtils.classificationFromSerde(getSerdeInfo());
    }

    /**
     * Only the presence of the tag matters, not its value.
     */
    public boolean isDeprecated() {
        return parameters.containsKey(CrawlerConstants.DEPRECATED_TAG);
    }

    /**
     * Stamps the current epoch milliseconds and the deprecating crawler's name. Each withParameter
     * call copies the map, so this table stays unchanged and the returned table carries both tags.
     */
    public Table asDeprecated(String deprecatingCrawler) {
        return withParameter(CrawlerConstants.DEPRECATED_TAG, String.valueOf(Instant.now().toEpochMilli()))
            .withParameter(CrawlerConstants.UPDATED_BY_TAG, deprecatingCrawler);
    }

    public String getParameter(String parameterKey) {
        return getParameters().get(parameterKey);
    }

    /**
     * Copies the parameters before adding, so the current instance's map is never written, even if
     * it is unmodifiable. An existing key is overwritten.
     */
    public Table withParameter(String parameter, String parameterValue) {
        Map<String, String> parameters = new HashMap<>(getParameters());
        parameters.put(parameter, parameterValue);
        return withParameters(parameters);
    }

    /**
     * The partition list and parameter map are new containers, so changes to the copy's
     * collections do not reach this table. The Field elements in the list are still shared between
     * the two.
     */
    public Table copy() {
        return new Table(namespace, tblName, new Schema(schema.getRoot()),
            new ArrayList<>(partitions), new HashMap<>(parameters),
            location, serdeInfo.copy(), hiveCompatible);
    }

    @Override
    public String toString() {
        // Serializes through the shared JSON mapper. If that fails, it falls back to a formatted
        // line listing every field, so toString never throws JsonProcessingException.
        try {
            return JsonObjectMapper.get().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            return String.format("Table {namespace : %s, tblName : %s, schema : %s, partitions: %s, parameters: %s, location : %s, serdeInfo: %s, hiveCompatible: %s}",
                    this.namespace, this.tblName, this.schema, this.partitions, this.parameters, this.location, this.serdeInfo, this.hiveCompatible);
        }
    }
}
