package com.amazonaws.services.glue

import com.amazonaws.services.glue.listener.{GlueListenerManager, TelemetryCounterEvent, TelemetryCounterEvents}
import com.amazonaws.services.glue.sinks.JDBCDataSink
import com.amazonaws.services.glue.util.{JDBCWrapper, JsonOptions}
import org.apache.spark.sql.DataFrame

/**
 * Writes to Amazon Redshift through the Spark Redshift connector (RedshiftWrapper), which stages
 * the rows in the S3 temp dir ("tempdir", from redshiftTmpDir) and loads them with COPY.
 */
class RedshiftDataSink(glueContext: GlueContext, connectionType: String, options: JsonOptions,
                       transformationContext: String = "")
  extends JDBCDataSink(glueContext, connectionType, options, transformationContext) {

  override protected def write(jdbcWrapper: JDBCWrapper, df: DataFrame): Unit = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.RedshiftDataSink))
    jdbcWrapper.writeDF(df)
  }
}
