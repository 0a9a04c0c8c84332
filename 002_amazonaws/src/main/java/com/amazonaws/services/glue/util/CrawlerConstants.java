/*
 * Shared constant values for the crawler: tag names, error messages and metric names, S3 path
 * markers, DynamoDB crawl settings, and a builder for scheduled job names. A few string values
 * match config paths in ConfigKey, such as "customerId" and "encryptionVersion", so the same
 * literal can address the same setting from either class.
 */
package com.amazonaws.services.glue.util;

import com.google.common.collect.ImmutableSet;

import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class CrawlerConstants {

    public static String DEPRECATED_TAG = "DEPRECATED_BY_CRAWLER";
    public static String UPDATED_BY_TAG = "UPDATED_BY_CRAWLER";
    public static String SCHEMA_SERIALIZER_VERSION_TAG = "CrawlerSchemaSerializerVersion";
    public static String SCHEMA_DESERIALIZER_VERSION_TAG = "CrawlerSchemaDeserializerVersion";
    public static boolean CHECK_STANDARDIZED_CASING = true;

    public static final double PARTITION_THRESHOLD = 0.7;
    public static final int PARTITION_CLUSTER_COUNT_THRESHOLD = 5;
    public static final String customerLogGroupName = "/aws-glue/crawlers";

    public static final long SOCKET_TIMEOUT_RETRY_MAX = 3;
    /**
     * Also used as the STS role session name when assuming the customer's role.
     */
    public static final String CRAWLER_ROLE_SESSION_NAME = "AWS-Crawler";
    /**
     * Camel-case id keys; "customerId" matches the path of ConfigKey.CUSTOMER_ID.
     */
    public static final String CRAWLER_ID_CAMEL_CASE = "crawlerId";
    public static final String CUSTOMER_ID_CAMEL_CASE = "customerId";
    public static final String DEFAULT_ERROR_MESSAGE = "Internal Service Exception";
    public static final String CRAWL_START_POLICY_ERROR_MESSAGE = "Crawler cannot be started. Verify the permissions in the policies attached to the IAM role defined in the crawler.";
    public static final String S3_NO_SUCH_KEY_ERROR_CODE = "NoSuchKey";
    /**
     * The text begins with the same "AWS-Crawler" string used as the role session name.
     */
    public static final String AUTHORIZATION_EXCEPTION_MESSAGE = "AWS-Crawler is not authorized to perform";
    public static final String AUTHORIZATION_CUSTOMER_ERROR_MESSAGE = "Encountered issue with user authorization, please check that your permission policies are correct";
    public static final int THREAD_POOL_TERMINATION_TIMEOUT_SECONDS = 20;
    public static final int SERVICE_S3_CLIENT_MAX_CONNECTIONS = 200;
    public static final int SERVICE_S3_MAX_RETRIES = 10;

    /**
     * The array and the set built from it below hold the same four names.
     */
    public static final String[] ignoreableProperties =
            {"sizeKey",
                    "recordCount",
                    "averageRecordSize",
                    "objectCount"};

    /**
     * Collecting into a new set means later writes to elements of the public array do not alter
     * this set.
     */
    public static final Set<String> IGNOREABLE_PROPERTIES_AS_SET = Stream.of(ignoreableProperties).collect(Collectors.toSet());
    /**
     * Names compared specially elsewhere, kept separate from the ignorable set above.
     */
    public static final Set<String> SPECIALTY_COMPARISON_PROPERTIES_AS_SET = Stream.of("avro.schema.literal", "commentCharacter").collect(Collectors.toSet());
    public static final String UNKNOWN = "Unknown";

    // System property key for the common ForkJoinPool parallelism.
    public static final String FORK_JOIN_POOL_PARALLELISM_SYS_PROPERTY_KEY = "java.util.concurrent.ForkJoinPool.common.parallelism";

    private static final int JOB_NAME_LENGTH = 255;

    /**
     * For example, customer id "123456789012" gives "crawler_123456789012_" followed by the
     * 36-character UUID text, which is 57 characters in total.
     */
    public static final BiFunction<String, UUID, String> scheduledCrawlerJobName = (customerId, crawlerId) -> {
        // job name: crawler_<customerid>_crawlerid
        return "crawler_" + customerId + "_" + crawlerId.toString();
    };

    public static final String S3_PREFIX = "s3://";
    public static final String S3_DELIMITER = "/";
    public static final String PATH_WILDCARD = "%";
    public static final Set<String> S3_ALL_BUCKETS_PATHS = ImmutableSet.of(S3_PREFIX, PATH_WILDCARD, S3_PREFIX + PATH_WILDCARD);

    public static final String CRAWLER_ERROR = "CrawlerError";
    public static final String INTERNAL_ERROR_METRIC = "CrawlerInternalError";
    public static final String NAMED_ERROR_METRIC = "CrawlerNamedError";
    public static final String NAMED_ERROR_MESSAGE = "Crawler User Error";

    public static final String CUSTOMER_ID_DIMENSION = "CustomerId";
    public static final String CRAWL_ID_DIMENSION = "CrawlId";
    public static final String CRAWLER_METRIC_NAMESPACE = "crawlers";
    /**
     * A boxed Integer, unlike the primitive int constants in this class.
     */
    public static final Integer CLOUD_WATCH_STRING_LIMIT = 255;
    public static final String CRAWLER_SERVICE_NAME = "AWSGlueCrawler";

    // DynamoDB crawl constants
    public static final int DYNAMODB_MIN_SEGMENTS = 4;
    public static final int DYNAMODB_SEGMENTS_PER_GB = 10;
    public static final int DYNAMODB_MAX_THROUGHPUT_PERCENT = 70;
    public static final int DYNAMODB_SCAN_RATE_MULTIPLIER = 1;
    public static final int DYNAMODB_MAX_SCAN_SIZE = 100;
    public static final int DYNAMODB_MAX_ROWS_READ_PERCENT = 100;
    public static final int DYNAMODB_RECRAWL_THRESHOLD_PERCENT = 20;
    /**
     * Object key names and a content type, all plain string constants.
     */
    public static final String DYNAMODB_TABLE_DESCRIPTION_KEY = "table-description.json";
    public static final String DYNAMODB_TABLE_SCHEMA_KEY = "schema.json";
    public static final String DYNAMODB_SCHEMA_CONTENT_TYPE = "application/dynamodb";

    /**
     * Holds the same string as the path of ConfigKey.KMS_INTEGRATED.
     */
    public static final String IsKMSIntegrated = "encryptionVersion";

    // Crawler Metric Values
    public static final String IsGroupingConfigurationEnabled = "IsGroupingConfigurationEnabled";
    /**
     * Metric value names, paired with the grouping-configuration entry above.
     */
    public static final String IsExclusionPatternsEnabled = "IsExclusionPatternsEnabled";

    /**
     * Consolidated SecurityConfiguration Keys
     */
    public static final String SECURITY_CONFIGURATION_DDB_KEY = "SecurityConfiguration";
}
