/*
 * Holds the string constants used as keys, and a few as values, in the crawler state-change event
 * detail map; the class cannot be instantiated.
 */
package com.amazonaws.services.glue.notification;

/** struct class that holds String keys for crawler event detail map */
public final class CrawlerEventKeys {
  public static final String CRAWLER_NAME = "crawlerName";
  public static final String ACCOUNT_ID = "accountId";
  /**
   * These three are values stored under STATE, not map keys.
   */
  public static final String STATE_SUCCESS = "Succeeded";
  public static final String STATE_FAIL = "Failed";
  public static final String STATE_START = "Started";
  public static final String COMPLETION_DATE = "completionDate";
  /**
   * The key text itself carries the unit, and the value stored under it is whole seconds.
   */
  public static final String RUNNING_TIME = "runningTime (sec)";
  public static final String WARNING_MESSAGE = "warningMessage";
  public static final String TABLES_CREATED = "tablesCreated";
  public static final String TABLES_UPDATED = "tablesUpdated";
  public static final String TABLES_DELETED = "tablesDeleted";
  public static final String PARTITIONS_CREATED = "partitionsCreated";
  public static final String PARTITIONS_UPDATED = "partitionsUpdated";
  public static final String PARTITIONS_DELETED = "partitionsDeleted";
  public static final String CLOUDWATCH_LOG_LINK = "cloudWatchLogLink";
  public static final String ERROR_MESSAGE = "errorMessage";
  public static final String MESSAGE = "message";
  public static final String STATE = "state";
  public static final String START_TIME = "startTime";
  /**
   * Written in place of a missing timestamp, error or running time, so those keys are still
   * present when there is no data.
   */
  public static final String NOTAVILABLE = "N/A";

  private CrawlerEventKeys() {}
}
