/*
 * Runs the CatalogService from CatalogFactory against a DataCatalogService that the test starts
 * once and stops after all tests. The first two tests share that service and its stored data. They
 * use separate namespaces, sales and web, so neither depends on the other running first. The last
 * two tests make no calls. They check only TableAndPartitionUtils comparisons and the conversions
 * to the catalog model.
 */
package com.amazonaws.services.glue.catalog;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.glue.schema.Schema;
import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.types.Field;
import com.amazonaws.services.glue.schema.types.IntegerType;
import com.amazonaws.services.glue.schema.types.StringType;
import com.amazonaws.services.glue.schema.types.StructType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.datacatalog.DataCatalogService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Data Catalog client (CatalogFactory -> CatalogClient -> AmazonDataCatalogClient) against the
 * Data Catalog stand-in.
 */
class CatalogClientTest {

    /**
     * Static so that one service outlives the separate test instances JUnit creates for each test
     * by default.
     */
    private static DataCatalogService service;
    private static CatalogService catalog;

    @BeforeAll
    static void start() throws Exception {
        // Set before any client is built; the property turns off the SDK's deprecation
        // announcement in the test output.
        System.setProperty("aws.java.v1.disableDeprecationAnnouncement", "true");
        // The address is not fixed here: the client is pointed at whatever service.url() reports.
        service = new DataCatalogService(0);
        // Fixed static credentials; the client targets service.url() rather than a regional
        // endpoint.
        catalog = CatalogFactory.getCatalogClient(new AWSStaticCredentialsProvider(new BasicAWSCredentials("id", "secret")),
                service.url());
    }

    @AfterAll
    static void stop() {
        service.stop();
    }

    /**
     * Helper that gives a field with empty properties, the form every schema in these tests uses.
     */
    private static Field field(String name, com.amazonaws.services.glue.schema.types.DataType type) {
        return new Field(name, type, SchemaProperties.empty());
    }

    @Test
    void tablesAndPartitionsRoundTrip() {
        // The first call creates the namespace and reports true; the second finds it and reports
        // false.
        assertTrue(catalog.createNamespaceIfNotExist("sales"));
        assertFalse(catalog.createNamespaceIfNotExist("sales"));
        Schema schema = new Schema(new StructType(Arrays.asList(field("id", new IntegerType()), field("name", new StringType()))));
        Map<String, String> parameters = new HashMap<>(Collections.singletonMap("classification", "csv"));
        SerdeInfo serde = new SerdeInfo("org.apache.hadoop.hive.serde2.lazy.LazySimpleSerDe", "in", "out",
                new HashMap<>(Collections.singletonMap("field.delim", ",")));
        // year is a partition column kept apart from the schema columns, and the read-back below
        // expects it as the first partition key.
        catalog.createTable(new Table("sales", "orders", schema, Collections.singletonList(field("year", new StringType())),
                parameters, "file:///data/orders", serde));

        // Calling get assumes the table is present; a missing table fails the test with
        // NoSuchElementException.
        Table table = catalog.getTable("sales", "orders").get();
        assertEquals(schema, table.getSchema());
        assertEquals("year", table.getPartitions().get(0).getName());
        // The classification put into parameters is expected to come back through
        // getClassification.
        assertEquals("csv", table.getClassification().get());
        assertEquals(",", table.getSerdeInfo().getParameters().get("field.delim"));

        List<Partition> partitions = Arrays.asList(
                new Partition("sales", "orders", Collections.singletonList("2020"), "file:///data/orders/year=2020", schema, serde, new HashMap<>()),
                new Partition("sales", "orders", Collections.singletonList("2021"), "file:///data/orders/year=2021", schema, serde, new HashMap<>()));
        // No failures means both partitions, 2020 and 2021, were stored.
        assertTrue(catalog.batchCreatePartitions("sales", "orders", partitions).getFailures().isEmpty());
        // The filter year = '2021' should select only one of the two stored partitions, which the
        // count of 1 and its location confirm.
        GetPartitionsResult found = catalog.getPartitions("sales", "orders", "year = '2021'", null);
        assertEquals(1, found.getPartitionList().size());
        assertEquals("file:///data/orders/year=2021", found.getPartitionList().get(0).getLocation());
    }

    @Test
    void serviceErrorsReachTheCaller() {
        // A missing table gives an empty Optional and a false drop rather than an exception.
        assertFalse(catalog.getTable("nowhere", "none").isPresent());
        assertFalse(catalog.dropTable("nowhere", "none"));
        catalog.createNamespaceIfNotExist("web");
        Schema schema = new Schema(new StructType(Collections.singletonList(field("url", new StringType()))));
        catalog.createTable(new Table("web", "visits", schema, Collections.singletonList(field("day", new StringType())),
                new HashMap<>(), "file:///data/visits", new SerdeInfo()));
        Partition day = new Partition("web", "visits", Collections.singletonList("1"), "file:///data/visits/day=1", schema,
                new SerdeInfo(), new HashMap<>());
        // The first add succeeds, so the batch call below repeats an existing partition. The
        // duplicate is reported as a per-partition failure, not thrown.
        assertTrue(catalog.addPartitions(Collections.singletonList(day)));
        BatchCreatePartitionsResult again = catalog.batchCreatePartitions("web", "visits", Collections.singletonList(day));
        // The failure carries the error code and the partition's values, so a caller can tell
        // which partition failed and why.
        assertEquals("AlreadyExistsException", again.getFailures().get(0).getErrorCode());
        assertEquals(Collections.singletonList("1"), again.getFailures().get(0).getPartitionValues());
    }

    @Test
    void partitionsMatchWhatTheirTypeExcludes() {
        Schema schema = new Schema(new StructType(Collections.singletonList(field("id", new IntegerType()))));
        Partition partition = new Partition("sales", "orders", Collections.singletonList("1"), "file:///data/orders/1", schema,
                new SerdeInfo(), new HashMap<>());
        // A copy in another namespace; the assertion expects the common exclusion paths to leave
        // the namespace out of the comparison.
        Partition moved = partition.withNamespace("archive");
        assertTrue(TableAndPartitionUtils.isMatchingPartition(partition, moved, TableAndPartitionUtils.getCommonExclusionPaths(partition)));
        com.amazonaws.services.datacatalog.model.Partition stored = Partition.toCatalogPartition(partition);
        // Date(0) is the epoch; the two catalog partitions differ only in last access time and are
        // still expected to match.
        com.amazonaws.services.datacatalog.model.Partition later = Partition.toCatalogPartition(partition).withLastAccessTime(new java.util.Date(0));
        assertTrue(TableAndPartitionUtils.isMatchingCatalogPartition(stored, later, TableAndPartitionUtils.getCommonExclusionPaths(stored)));
    }

    @Test
    void matchingCatalogPartitionsAndTablesKeepTheirColumns() {
        Schema schema = new Schema(new StructType(Collections.singletonList(field("id", new IntegerType()))));
        Partition partition = new Partition("sales", "orders", Collections.singletonList("1"), "file:///data/orders/1", schema,
                new SerdeInfo(), new HashMap<>());
        com.amazonaws.services.datacatalog.model.Partition stored = Partition.toCatalogPartition(partition);
        assertTrue(TableAndPartitionUtils.isMatchingCatalogPartition(stored, Partition.toCatalogPartition(partition),
                TableAndPartitionUtils.getCommonExclusionPaths(stored)));
        // Conversion keeps the single schema column, id, in the storage descriptor.
        assertEquals(1, stored.getStorageDescriptor().getColumns().size());
        // An empty partition-key list gives a table with no partition columns.
        Table table = new Table("sales", "orders", schema, Collections.emptyList(), new HashMap<>(), "file:///data/orders", new SerdeInfo());
        com.amazonaws.services.datacatalog.model.Table catalogTable = Table.toCatalogTable(table);
        assertTrue(TableAndPartitionUtils.isMatchingCatalogTable(catalogTable, Table.toCatalogTable(table),
                TableAndPartitionUtils.getCommonExclusionPaths(catalogTable)));
        // Table conversion likewise keeps its single column after the matching check.
        assertEquals(1, catalogTable.getStorageDescriptor().getColumns().size());
    }
}
