package com.amazonaws.services.glue.sinks

import com.amazonaws.services.glue.{AbstractSparkSQLDataSink, DynamicFrame, GlueContext, GlueUtility}
import com.amazonaws.services.glue.errors.CallSite
import com.amazonaws.services.glue.listener.{GlueListenerManager, TelemetryCounterEvent, TelemetryCounterEvents}
import com.amazonaws.services.glue.util.{JDBCWrapper, JobBookmark, JsonOptions}
import org.apache.spark.sql.DataFrame

/**
 * Writes a DynamicFrame to the JDBC table named by the options (dbtable, or the catalog location)
 * on the connection the options give (url, user, password, SSL settings): field names the database
 * cannot take are renamed first (Oracle: 30 characters), then the rows are appended through the
 * connection's JDBCWrapper, which creates the table when it is missing.
 */
abstract class JDBCDataSink(glueContext: GlueContext,
                                          connectionType: String,
                                          options: JsonOptions,
                                          transformationContext: String)
  extends AbstractSparkSQLDataSink(glueContext, connectionType, options) {

  /** Writes the frame's rows through the wrapper (GlueJDBCSink). */
  protected def write(jdbcWrapper: JDBCWrapper, df: DataFrame): Unit = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.GlueJDBCSinkSave))
    jdbcWrapper.writeDF(df)
  }

  override def writeDynamicFrame(frame: DynamicFrame, callSite: CallSite = CallSite("Not provided", "")): DynamicFrame = {
    val jdbcWrapper = JDBCWrapper(glueContext, options)
    val df = renameUnsupportedFieldNames(frame, connectionType).toDF()
    log.info(s"Writing to $connectionType table ${jdbcWrapper.dbtable}")
    write(jdbcWrapper, df)
    GlueUtility.sendDynamicFrameEvent(options, frame, glueContext, "write")
    DynamicFrame.emptyDynamicFrame(glueContext)
  }
}

class OracleDataSink(glueContext: GlueContext, connectionType: String, options: JsonOptions,
                     transformationContext: String = "")
  extends JDBCDataSink(glueContext, connectionType, options, transformationContext)

class SQLServerDataSink(glueContext: GlueContext, connectionType: String, options: JsonOptions,
                        transformationContext: String = "")
  extends JDBCDataSink(glueContext, connectionType, options, transformationContext)

class PostgresDataSink(glueContext: GlueContext, connectionType: String, options: JsonOptions,
                       transformationContext: String = "")
  extends JDBCDataSink(glueContext, connectionType, options, transformationContext)

/**
 * MySQL: when the job has a bookmark service (a job run), the rows go to a staging table and are
 * moved to the target in one transaction together with a row in the status table for this job,
 * table and run, so a retried run does not append its rows twice (MySQLDataSinkHelpers). Without
 * one the rows are appended to the table directly.
 */
class MySqlDataSink(glueContext: GlueContext, connectionType: String, options: JsonOptions,
                    transformationContext: String = "")
  extends JDBCDataSink(glueContext, connectionType, options, transformationContext) {

  override protected def write(jdbcWrapper: JDBCWrapper, df: DataFrame): Unit = {
    val (job, run) = if (JobBookmark.isInitialized()) {
      (Some(JobBookmark.getJob()), Some(JobBookmark.getRun().toString))
    } else {
      (None, None)
    }
    MySQLDataSinkHelpers.write(df)(MySQLDataSinkOptions(jdbcWrapper, jdbcWrapper.dbtable, job, run))
  }
}
