/*
 * Holds the string names under which crawler metrics are recorded and published, grouped by worker
 * tasks, listing, JDBC, DynamoDB, classification, task timing and DPU, catalog changes and crawl
 * bookkeeping. Each constant's value is the exact key text, so changing a value changes the key
 * that is written and read.
 */
package com.amazonaws.services.glue.metrics;

/**
 * Define any constants shared by crawler or metrics.  Any metrics should be tracked by MetricsService methods.
 */
public class MetricConstants {

  /**
   * Worker-side counters for failed tasks and for polls that returned no message.
   */
  public static final String WORKER_TASK_FAILED_COUNT = "WorkerTaskFailedCount";

  public static final String WORKER_NO_MESSAGE_RECEIVED_COUNT = "WorkerNoMessageReceivedCount";



  public static final String CRAWL_DURATION = "CrawlDuration";

  /**
   * Listing counters are kept separately for all objects, all folders and leaf folders.
   */
  public static final String OBJECTS_LISTED = "ObjectsListedCount";
  public static final String LEAF_FOLDERS_LISTED = "LeafFoldersListedCount";
  public static final String FOLDERS_LISTED = "FoldersListedCount";

  public static final String JDBC_TASK_COUNT = "JDBCTaskCount";
  public static final String JDBC_TABLE_COUNT = "JDBCTableCount";

  public static final String DYNAMODB_SCAN_COUNT = "DynamoDBScanCount";

  public static final String CLASSIFY_TASK_COUNT = "ClassifyTaskCount";
  public static final String FILES_CLASSIFIED_COUNT = "FilesClassifiedCount";
  public static final String AVG_OBJECTS_PER_CLASSIFY_TASK = "AvgObjectsPerClassifyTask";

  /**
   * Duration, completion and DPU names for classify, finalize and worker tasks; durations and DPU
   * are tracked per task type.
   */
  public static final String CLASSIFY_TASKS_DURATION = "ClassifyTaskDuration";
  public static final String CLASSIFY_TASKS_COMPLETED = "ClassifyTaskCompleted";
  public static final String FINALIZE_TASK_DURATION = "FinalizeTaskDuration";
  public static final String FINALIZE_TASK_DPU = "FinalizeTaskDPU";
  public static final String WORKER_TASKS_DURATION = "WorkerTasksDuration";
  public static final String WORKER_TASKS_DPU = "WorkerTasksDPU";

  //catalog stats
  public static final String TABLES_CREATED = "TablesCreated";
  public static final String TABLES_UPDATED = "TablesUpdated";
  public static final String TABLES_DELETED = "TablesDeleted";
  public static final String TABLES_UNCHANGED = "TablesUnchanged";
  public static final String FOLDERS_TRAVERSED = "FoldersTraversed"; // total folders processed or deleted
  public static final String FILES_AGGREGATED = "FilesAggregated"; // total files aggregated into a tables
  public static final String FOLDERS_AGGREGATED = "FoldersAggregated"; // total folders aggregated into a table

  /**
   * Partition counters mirror the table counters above, with extra counts for partitions that were
   * or were not deprecated.
   */
  public static final String PARTITIONS_CREATED = "PartitionsCreated";
  public static final String PARTITIONS_UPDATED = "PartitionsUpdated";
  public static final String PARTITIONS_DELETED = "PartitionsDeleted";
  public static final String PARTITIONS_UNCHANGED = "PartitionsUnchanged";
  public static final String PARTITIONS_DEPRECATED = "PartitionsDeprecated";
  public static final String PARTITIONS_NOT_DEPRECATED = "PartitionsNotDeprecated";


  /**
   * Names for the catalog create, update and delete log and for the count of those operations that
   * failed.
   */
  public static final String CATALOG_CRUD_LOGS = "CatalogCrudLogs";
  public static final String CATALOG_CRUD_FAILURES = "CatalogCrudFailures";

  public static final String START_CRAWL_PROGRESS = "StartCrawlProgress";

  public static final String LAST_RUNTIME = "LastRuntime";
  public static final String RUNTIME_HISTORY = "RuntimeHistory";

  /**
   * Same text as the customer-id dimension name in CrawlerMetricsClient, so both produce the same
   * key.
   */
  public static final String CUSTOMER_ID = "CustomerId";
  public static final String CRAWLER_NAME = "CrawlerName";
  public static final String WORKER_COUNT = "WorkerCount";
  public static final String WORKER_THREAD_COUNT = "WorkerThreadCount";

  /**
   * Pair of JDBC counters, one for targets due to be recognized and one for targets actually
   * recognized.
   */
  public static final String JDBC_TARGETS_TO_RECOGNIZE_COUNT = "JDBCTargetsToRecognizeCount";

  public static final String JDBC_TARGETS_RECOGNIZED_COUNT = "JDBCTargetsRecognizedCount";


}
