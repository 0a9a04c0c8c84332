/*
 * Names the dotted config paths the crawler reads, so callers refer to a key by enum constant
 * instead of repeating the path string. A constant's string form is its path, and binaryConfigKeys
 * marks the keys whose values are binary.
 */
package com.amazonaws.services.glue.util;

import java.util.EnumSet;

public enum ConfigKey {
    REGION("aws.region"),
    DOMAIN("aws.domain"),

    OVERRIDES("hasOverrides"),

    // Command arguments
    CUSTOMER_ID("customerId"),
    CRAWL_ID("crawlId"),
    CRAWLER_NAME("crawlerName"),
    CLASSIFIER_BUCKET("classifier.bucketName"),
    JES_ROLE("jes.role"),
    JES_ENDPOINT("jes.endpoint"),
    JES_TASK_TIMEOUT("jes.taskTimeoutHours"),
    COMMAND_CRITERIA("jes.command"),
    COMMAND_TYPE("commandType"),
    TOKEN("token"),

    // Commands Worker Configs
    WORKER_COUNT("commands.worker.defaultCount"),
    WORKER_MAX_COUNT("commands.worker.maxCount"),
    WORKER_TERMINATE_DELAY_SECS("commands.worker.terminateDelaySecs"),
    WORKER_POOL_SIZE("commands.worker.poolSize"),

    BRAZIL_CONFIG_PATH("brazilConfig.path"),
    CATALOG_ENDPOINT("catalog.endpoint"),
    EXCLUSION_PATTERN("version.exclusionPatterns"),
    STREAMING_PARTITION_DETECTOR("version.streamingPartitionDetector"),
    FINALIZER_VALIDATION("version.partitionValidation"),
    KMS_INTEGRATED("encryptionVersion"),
    GROUPING_CONFIGURATION("GroupingConfiguration");

    /**
     * Config keys whose values are binary.
     */
    public static EnumSet<ConfigKey> binaryConfigKeys = EnumSet.of(EXCLUSION_PATTERN, FINALIZER_VALIDATION, KMS_INTEGRATED, GROUPING_CONFIGURATION);

    /**
     * Holds the dotted path, for example "aws.region" for REGION. It is fixed per constant at
     * declaration.
     */
    private final String keyName;

    ConfigKey(String name) {
        this.keyName = name;
    }

    /**
     * Returns the path rather than the constant name, so REGION prints as "aws.region". This lets
     * a constant be used directly where a config path string is expected.
     */
    @Override
    public String toString() {
        return keyName;
    }
}
