/*
 * Serves as Spark's entry point for this source. inferSchema makes a table from the read options
 * and returns that table's own schema. getTable ignores the given schema and partitioning.
 */
package com.amazonaws.services.glue.marketplace.athena

import collection.JavaConverters._
import org.apache.spark.sql.connector.catalog.{Table, TableProvider}
import org.apache.spark.sql.connector.expressions.Transform
import org.apache.spark.sql.types.StructType
import org.apache.spark.sql.util.CaseInsensitiveStringMap
import org.slf4j.{Logger, LoggerFactory}

class DefaultSource extends TableProvider {
  private val logger: Logger = LoggerFactory.getLogger(getClass)
  override def inferSchema(options: CaseInsensitiveStringMap): StructType = {
    logger.info("loading data with following options: \n" + options)
    // Passes null as the schema because getTable ignores it. The options are turned back into a
    // case-sensitive map so the lookups of keys like "className" or "classname" work.
    getTable(null, Array.empty[Transform], options.asCaseSensitiveMap()).schema()
  }

  override def getTable(schema: StructType, partitioning: Array[Transform], properties: java.util.Map[String, String]): Table = {
    // The given schema is not used; the table reads its own schema.
    new AthenaDataSourceReaderTable(properties.asScala.toMap)
  }
}
