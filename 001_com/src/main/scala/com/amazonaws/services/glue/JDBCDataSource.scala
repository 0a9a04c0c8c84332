/*
 * Reads a JDBC source into a DynamicFrame. getDynamicFrame chooses one row filter (a sample query,
 * else a job bookmark range, else none), loads the table with it through JDBCPartitioner,
 * repartitions the result and reports a read event naming the url and table. The protected methods
 * delegate to JDBCJobBookmarkUtil and can be overridden by subclasses.
 */
package com.amazonaws.services.glue

import com.amazonaws.services.glue.listener.{DynamicFrameInfo, DynamicFrameReadEvent, GlueListenerManager, TelemetryCounterEvent, TelemetryCounterEvents}
import com.amazonaws.services.glue.util.{CustomQuery, CustomQueryNoPartition, JDBCJobBookmarkStateV2, JDBCJobBookmarkUtil, JDBCPartitioner, JDBCWrapper, JsonOptions, KeySortOrder, NoCondition, WhereConditionTrait}
import org.apache.spark.sql.{DataFrame, Row}

class JDBCDataSource(glueContext: GlueContext,
                     format: String,
                     options: JsonOptions,
                     transformationContext: String,
                     pushDownPredicateString: String = "")
  extends AbstractSparkSQLDataSource(glueContext: GlueContext,
                                     format: String,
                                     options: JsonOptions,
                                     transformationContext: String,
                                     pushDownPredicateString: String){

  // One telemetry event is sent for each instance constructed.
  GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.JDBCDataSource))

  protected def getJdbcJobBookmark(jdbcWrapper: JDBCWrapper): JDBCJobBookmarkStateV2 = {
    JDBCJobBookmarkUtil.getJdbcJobBookmark(jdbcWrapper: JDBCWrapper, transformationContext, options)
  }

  override def getDynamicFrame(partioner: PartitioningStrategy): DynamicFrame = {

    val jdbcWrapper = JDBCWrapper(super.glueContext, options)
    val jdbcBookmark = getJdbcJobBookmark(jdbcWrapper)
    var jdbcOptions = options.toMap
    // The option must be a Boolean if present; a string such as "true" fails the cast with a
    // ClassCastException.
    if (jdbcOptions.getOrElse("hashprimarykeys", false).asInstanceOf[Boolean]) {
      val primaryKeys = getPrimaryKeys(jdbcWrapper)
      // When no primary keys are found, the options are left unchanged.
      if (primaryKeys.nonEmpty) {
        jdbcOptions += ("primarykeys" -> primaryKeys)
      }
    }
    // A non-null sampleQuery takes precedence over an existing bookmark, so the bookmark range is
    // not applied in that case.
    val whereClause = if (jdbcOptions.contains("sampleQuery") && jdbcOptions("sampleQuery") != null) {
      getSampleQuery(options)
    } else if (jdbcBookmark != null) {
      JDBCJobBookmarkUtil.getRangeRestriction(jdbcBookmark, jdbcWrapper)
    } else {
      NoCondition
    }
    val dataFrame = JDBCPartitioner(JsonOptions(jdbcOptions)).tableDF(jdbcWrapper, whereClause)
    jdbcWrapper.vendor
    // nativeDF is taken from the original options as an Option and is None when absent.
    val result = DynamicFrame(partioner.repartition(dataFrame)(PartitionableTypeClass.PartitionableDataFrame),
      super.glueContext, options.toMap.get("nativeDF"))

    // Send Location metrics
    var table = ""
    // The reported table name prefers dbtable, then location, and is empty if neither is set.
    if(jdbcOptions.contains("dbtable") && jdbcOptions("dbtable") != null)
      table = jdbcOptions("dbtable").toString
    else if(jdbcOptions.contains("location") && jdbcOptions("location") != null)
      table = jdbcOptions("location").toString
    // "url" must be present, otherwise Map.apply throws NoSuchElementException after the frame is
    // built.
    GlueListenerManager.sendEvent(DynamicFrameReadEvent(DynamicFrameInfo(result), "jdbc", jdbcOptions("url").toString, table))
    result
  }

  def getSampleQuery(options: JsonOptions): WhereConditionTrait = {
    val jdbcOptions = options.toMap
    val query = jdbcOptions("sampleQuery").toString
    val enablePartitionForSampleQuery = jdbcOptions.getOrElse("enablePartitioningForSampleQuery", false).asInstanceOf[Boolean]

    log.info(s"Reading jdbc source with sample query: ${query}, enablePartitioningForSampleQuery: ${enablePartitionForSampleQuery}")
    // For example, "SELECT * FROM t WHERE" with partitioning enabled yields CustomQuery, and any
    // query with partitioning disabled yields CustomQueryNoPartition. "... WHERE id > 5" with
    // partitioning enabled throws. The suffix check does not trim, so a trailing space also
    // throws.
    enablePartitionForSampleQuery match {
      case true if query.toLowerCase().endsWith("and") || query.toLowerCase().endsWith("where") => CustomQuery(query)
      case false => CustomQueryNoPartition(query)
      case _ => throw new RuntimeException("Sample query sql must end with WHERE or AND when JDBC partitioning enabled!")
    }
  }

  protected def getPrimaryKeys(jdbcWrapper: JDBCWrapper): List[String] = {
    JDBCJobBookmarkUtil.getPrimaryKeys(jdbcWrapper)
  }

  protected def getToken(primaryKeys: List[String],
                         dbtype: String,
                         max: Row,
                         dataFrame: DataFrame): Map[String, String] = {
    JDBCJobBookmarkUtil.getToken(primaryKeys, dbtype, max, dataFrame)
  }

  protected def getLastRow(wrapper: JDBCWrapper,
                           primaryKeys: List[String],
                           sortOrder: KeySortOrder.SortOrder): Option[Row] = {
    JDBCJobBookmarkUtil.getLastRow(wrapper, primaryKeys, sortOrder)
  }
}
