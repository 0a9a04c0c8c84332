package com.amazonaws.services.glue.mds;

import com.typesafe.config.Config;

import lombok.Getter;

/**
 * Maps each metadata table type to the config keys for its name and its read and write capacity,
 * and to the data points that form its hash and range keys.
 */
public class MetadataClientConfigHelper {

    /**
     * Each data point pairs an attribute name with a type code. NONE carries null for both and
     * marks a key that does not exist.
     */
    public enum DataPoint {
        CUSTOMER_ID("CustomerId", "S"),
        CRAWLER_NAME("CrawlerName", "S"),
        CRAWLER_ID("CrawlerId", "S"),
        CRAWL_ID("CrawlId", "S"),
        CLASSIFIER_NAME("ClassifierName", "S"),
        TASK_ID("TaskId", "S"),
        TARGET("Target", "S"),
        NONE(null, null);
        @Getter
        private String name;
        @Getter
        private String type;
        DataPoint(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * Every table needs a hash-key data point. A table with no range key uses DataPoint.NONE, so
     * callers must check for NONE before reading the range key's name or type.
     */
    public enum TableType {
        CRAWLER("mds.crawlerTableName",
                "mds.readCapacity.crawlerTable",
                "mds.writeCapacity.crawlerTable",
                DataPoint.CUSTOMER_ID,
                DataPoint.CRAWLER_NAME
                ),
        CLASSIFIER("mds.classifierTableName",
                "mds.readCapacity.classifierTable",
                "mds.writeCapacity.classifierTable",
                DataPoint.CUSTOMER_ID,
                DataPoint.CLASSIFIER_NAME
                ),
        CRAWL("mds.crawlTableName",
                "mds.readCapacity.crawlTable",
                "mds.writeCapacity.crawlTable",
                DataPoint.CRAWL_ID,
                DataPoint.NONE
                //No range key, so a placeholder is used.
        ),
        ACTIVE_TASK("mds.activeTasksTableName",
                "mds.readCapacity.activeTasksTable",
                "mds.writeCapacity.activeTasksTable",
                DataPoint.CRAWL_ID,
                DataPoint.TASK_ID
                ),
        COMPLETED_TASK("mds.completedTasksTableName",
                "mds.readCapacity.completedTasksTable",
                "mds.writeCapacity.completedTasksTable",
                DataPoint.CRAWL_ID,
                DataPoint.TASK_ID
        ),
        TARGET_LAST_CRAWLED("mds.targetLastCrawledTableName",
                "mds.readCapacity.targetLastCrawledTable",
                "mds.writeCapacity.targetLastCrawledTable",
                DataPoint.CRAWLER_ID,
                DataPoint.TARGET
        ),
        METRICS("mds.metricsTableName",
                "mds.readCapacity.metricsTable",
                "mds.writeCapacity.metricsTable",
                DataPoint.CUSTOMER_ID,
                DataPoint.CRAWLER_NAME
        ),
        WATCHDOG("mds.watchDogTableName",
                "mds.readCapacity.watchDogTable",
                "mds.writeCapacity.watchDogTable",
                DataPoint.CUSTOMER_ID,
                DataPoint.CRAWL_ID);
        @Getter
        private String tableNameKey;
        @Getter
        private String readCapacityKey;
        @Getter
        private String writeCapacityKey;
        @Getter
        private DataPoint hashKey;
        @Getter
        private DataPoint rangeKey;
        TableType(String tableNameKey, String readCapacityKey, String writeCapacityKey, DataPoint hashKey, DataPoint rangeKey) {
            this.tableNameKey = tableNameKey;
            this.readCapacityKey = readCapacityKey;
            this.writeCapacityKey = writeCapacityKey;
            this.hashKey = hashKey;
            this.rangeKey = rangeKey;
        }
    }

    /**
     * Look up the name of the table for a given table type.
     *
     * @param config passed from application.conf
     * @param tableType {@link TableType} to reference
     * @return tableName
     */
    public static String getTableName(Config config, TableType tableType) {
        // Typesafe Config throws ConfigException.Missing if the key is absent, so every table type
        // used needs its name key in the configuration.
        return config.getString(tableType.getTableNameKey());
    }

    /**
     * Determine how much bandwidth should be given to a given table for read operations.
     *
     * @param config passed from application.conf
     * @param tableType {@link TableType} to reference
     * @return read capacity (units)
     */
    public static long getReadCapacity(Config config, TableType tableType) {
        // getLong throws if the key is missing or is not a number. For example,
        // "mds.readCapacity.crawlerTable = 5" yields 5.
        return config.getLong(tableType.getReadCapacityKey());
    }

    /**
     * Determine how much bandwidth should be given to a given table for write operations.
     *
     * @param config passed from application.conf
     * @param tableType {@link TableType} to reference
     * @return write capacity (units)
     */
    public static long getWriteCapacity(Config config, TableType tableType) {
        return config.getLong(tableType.getWriteCapacityKey());
    }
}
