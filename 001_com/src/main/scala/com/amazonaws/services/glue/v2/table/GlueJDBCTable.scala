package com.amazonaws.services.glue.v2.table

import java.util

import com.amazonaws.services.glue.util.{JDBCJobBookmarkUtil, JDBCWrapper, JsonOptions, Logging, NoCondition}
import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.connector.catalog.{Identifier, TableCapability}
import org.apache.spark.sql.connector.write.{LogicalWriteInfo, WriteBuilder}
import org.apache.spark.sql.execution.datasources.jdbc.glue.GlueJDBCScanBuilder
import org.apache.spark.sql.execution.datasources.jdbc.{JDBCOptions, JdbcOptionsInWrite}
import org.apache.spark.sql.execution.datasources.v2.jdbc.{JDBCScanBuilder, JDBCTable, JDBCWriteBuilder}
import org.apache.spark.sql.jdbc.glue.GlueJDBCOptions
import org.apache.spark.sql.types.StructType
import org.apache.spark.sql.util.CaseInsensitiveStringMap

import scala.collection.JavaConverters._

class GlueJDBCTable(ident: Identifier, schema: StructType, jdbcOptions: JDBCOptions)
  extends JDBCTable(ident, schema, jdbcOptions) with Logging {

  override def capabilities(): util.Set[TableCapability] = {
    Set(
      TableCapability.BATCH_READ,
      TableCapability.V1_BATCH_WRITE,
      TableCapability.TRUNCATE,
      TableCapability.BATCH_WRITE).asJava
  }

  override def newScanBuilder(options: CaseInsensitiveStringMap): JDBCScanBuilder = {
    // On duplicate keys the right-hand map wins, so per-scan options override the table's stored
    // options.
    val optionsMap = jdbcOptions.parameters.toMap ++ options.asCaseSensitiveMap().asScala.toMap
    val transformationContext = optionsMap.getOrElse("transformationContext", "")
    log.info(s"Get JDBC Bookmark transformation context: $transformationContext")

    // Support bookmark for gluejdbc source
    val jdbcWrapper = JDBCWrapper(SparkSession.active.sqlContext, optionsMap)
    val jdbcBookmark = JDBCJobBookmarkUtil.getJdbcJobBookmark(jdbcWrapper, transformationContext, JsonOptions(optionsMap))
    // The bookmark is applied only with a non-empty transformation context; an empty context means
    // a full read even if a bookmark was returned.
    val useBookmark = !transformationContext.isEmpty && (jdbcBookmark != null)
    val useQuery = optionsMap.contains("query")
    // The query option and a job bookmark cannot be combined: the bookmark replaces dbtable with its own subquery.
    if (useQuery && useBookmark) {
      throw new UnsupportedOperationException("Query option cannot be used together with jdbc bookmark.")
    }

    // Range restriction derived from the job bookmark, if any.
    val jdbcCondition = if (jdbcBookmark != null) {
      JDBCJobBookmarkUtil.getRangeRestriction(jdbcBookmark, jdbcWrapper)
    } else {
      NoCondition
    }

    // Without a bookmark, the dbtable option is replaced by the quoted table name. Per-scan options
    // are added where the table's options, resolved when it was built (url, dbtable or query), lack
    // the key; a query leaves out dbtable.
    var optionsWithBookmark = jdbcOptions.parameters.toMap ++
      options.asCaseSensitiveMap().asScala.filterKeys(k => !jdbcOptions.parameters.contains(k))
    if (optionsWithBookmark.contains("query")) {
      optionsWithBookmark = optionsWithBookmark.filterKeys(!_.equalsIgnoreCase("dbtable")).toMap
    }
    if (useBookmark) {
      // dbtable becomes a subquery carrying the bookmark's range restriction
      optionsWithBookmark = optionsWithBookmark - "query"
      optionsWithBookmark = optionsWithBookmark.updated("dbtable", jdbcCondition.query(jdbcWrapper))
    } else {
      optionsWithBookmark = quoteTableName(optionsWithBookmark)
    }

    log.info(s"Reading JDBC Source, useBookmark: ${useBookmark}" +
      s" , query: ${optionsWithBookmark.getOrElse("query", "")}, dbtable: ${optionsWithBookmark.getOrElse("dbtable", "")}")

    new GlueJDBCScanBuilder(SparkSession.active, schema, new GlueJDBCOptions(GlueJDBCOptions.excludeGlueOptions(optionsWithBookmark)))
  }

  override def newWriteBuilder(info: LogicalWriteInfo): WriteBuilder = {
    val mergedOptions = jdbcOptions.parameters.toMap
    // Writes take only the table's stored options, with dbtable quoted.
    val writeOptions: JdbcOptionsInWrite = new JdbcOptionsInWrite(quoteTableName(mergedOptions))
    new JDBCWriteBuilder(schema, writeOptions)
  }

  /**
   * Without a dbtable key the map is returned unchanged.
   */
  def quoteTableName(options: Map[String, String]): Map[String, String] = {
    var config = options
    val jdbcWrapper = JDBCWrapper(SparkSession.active.sqlContext, config)
    if (config.contains("dbtable")) {
      config = config.updated("dbtable", jdbcWrapper.sqlTableName)
    }
    config
  }
}
