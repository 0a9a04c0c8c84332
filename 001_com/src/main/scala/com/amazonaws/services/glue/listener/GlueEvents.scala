/*
 * Defines the event types handed to Glue listeners: telemetry events that carry a counter name, a
 * free-form name with an occurrence count, or a gauge name with an integer value, and lineage
 * events for DynamicFrame reads, creations, writes and completed transforms. Metric names are
 * Enumeration values whose string form is the dotted metric key. DynamicFrameInfo takes a snapshot
 * of one frame as an id, a schema and a transformation context. TransformInfo and its subclasses
 * group the input and output snapshots of one transform under a UUID. Every event class extends
 * the marker trait GlueListenerEvent.
 */
package com.amazonaws.services.glue.listener
import com.amazonaws.services.glue.DynamicFrame
import com.amazonaws.services.glue.schema.Schema

import java.util.UUID

/**
 * Holds only the metric name and has no numeric field, so the event itself carries no count.
 */
private[glue] case class TelemetryCounterEvent(eventName: TelemetryCounterEvents.Value)
  extends GlueListenerEvent

/**
 * Takes the event name as a plain String that is not checked against any enumeration, together
 * with an explicit occurrence count.
 */
private[glue] case class TelemetryEventFreeFormat(event: String, occurrence: Int)
  extends GlueListenerEvent

/**
 * Pairs a gauge name with an Int reading, so any fractional measurement must be converted to an
 * Int before it is reported.
 */
private[glue] case class TelemetryGaugeEvent(eventName: TelemetryGaugeEvents.Value, value: Int)
  extends GlueListenerEvent

/**
 * Each Value(name) fixes toString to the dotted key, so
 * withName("glue.dynamicframe.transform.map") returns map. Ids are assigned in declaration order
 * from 0, so inserting or reordering entries shifts the id of every later value.
 */
private[glue] object TelemetryCounterEvents extends Enumeration {
  val DynamicFrameRead = Value("glue.dynamicframe.dynamicFrameRead")
  val DynamicFrameCreated = Value("glue.dynamicframe.dynamicFrameCreated")
  val DynamicFrameWrite = Value("glue.dynamicframe.dynamicFrameWrite")
  val toDF = Value("glue.dynamicframe.transform.toDF")
  val map = Value("glue.dynamicframe.transform.map")
  val filter = Value("glue.dynamicframe.transform.filter")
  val spigot = Value("glue.dynamicframe.transform.spigot")
  val unbox = Value("glue.dynamicframe.transform.unbox")
  val splitRows = Value("glue.dynamicframe.transform.splitRows")
  val unnest = Value("glue.dynamicframe.transform.unnest")
  val relationalize = Value("glue.dynamicframe.transform.relationalize")
  val selectFields = Value("glue.dynamicframe.transform.selectFields")
  val selectField = Value("glue.dynamicframe.transform.selectField")
  val join = Value("glue.dynamicframe.transform.join")
  val dropFields = Value("glue.dynamicframe.transform.dropFields")
  val renameField = Value("glue.dynamicframe.transform.renameField")
  val dropField = Value("glue.dynamicframe.transform.dropField")
  val splitFields = Value("glue.dynamicframe.transform.splitFields")
  val repartition = Value("glue.dynamicframe.transform.repartition")
  val coalesce = Value("glue.dynamicframe.transform.coalesce")
  val applyMapping = Value("glue.dynamicframe.transform.applyMapping")
  val resolveChoice = Value("glue.dynamicframe.transform.resolveChoice")
  val dropNulls = Value("glue.dynamicframe.transform.dropNulls")
  val union = Value("glue.dynamicframe.transform.union")
  val GlueJDBCSinkSave = Value("glue.dynamicframe.GlueJDBCSinkSave")
  val JDBCDataSource = Value("glue.dynamicframe.JDBCDataSource")
  val RedshiftDataSink = Value("glue.dynamicframe.RedshiftDataSink")
  val PushDownPredicate = Value("glue.etl.pushDownPredicate")
  val IsSourceRegisteredWithLF = Value("glue.etl.sourceRegisteredWithLF")
  val IsSinkRegisteredWithLF = Value("glue.etl.sinkRegisteredWithLF")
  val SecurityConfig = Value("glue.etl.securityConfig")
  val CustomJDBCCert = Value("glue.etl.customJDBCCert")
  val EnableUpdateCatalog = Value("glue.etl.enableUpdateCatalog")
  val purgeTable = Value("glue.etl.purgeTable")
  val purgeS3Path = Value("glue.etl.purgeS3Path")
  val transitionTable = Value("glue.etl.transitionTable")
  val transitionS3Path = Value("glue.etl.transitionS3Path")
  val secretsManager = Value("glue.etl.secretsManager")
  /**
   * The marketplace and custom connector counters sit under glue.etl.marketplace, while the
   * connector option prefixes below use glue.etl.CustomConnector instead.
   */
  val MarketplaceConnector = Value("glue.etl.marketplace.marketplace.connector")
  val CustomConnector = Value("glue.etl.marketplace.custom.connector")
  val BoundedExecution = Value("glue.etl.boundedExecution")
  val SimdcsvParser = Value("glue.etl.simdcsvParser")
  val SimdjsonParser = Value("glue.etl.simdjsonParser")
  /**
   * Machine-learning counters use the glue.ml namespace rather than glue.etl or glue.dynamicframe.
   */
  val FillMissingValuesExecution = Value("glue.ml.fillMissingValues.execution")
  val FillMissingValuesMultiColumnExecution = Value("glue.ml.fillMissingValues.multiColumn.execution")
  val FillMissingValuesDefaultOutputColumn = Value("glue.ml.fillMissingValues.defaultOutputColumn")
  val FindIncrementalMatchesExecution = Value("glue.ml.findIncrementalMatches.execution")
  val FindMatchesExecution = Value("glue.ml.findMatches.execution")

}

/**
 * Gauge readings travel as Int in TelemetryGaugeEvent, so a duration gauge such as
 * glue.ml.findMatches.training.seconds holds whole seconds.
 */
private[glue] object TelemetryGaugeEvents extends Enumeration {
  val maxExecutors = Value("spark.executor.cores.maxExecutors")
  val FillMissingValuesColCount = Value("glue.ml.fillMissingValues.colCount")
  val FillMissingValuesImputedColumnCount = Value("glue.ml.fillMissingValues.multiColumn.targetCount")
  val FillMissingValuesDurationSeconds = Value("glue.ml.fillMissingValues.oneshot.seconds")
  val FindIncrementalMatchesColCount = Value("glue.ml.findIncrementalMatches.colCount")
  val FindIncrementalMatchesConflationSeconds = Value("glue.ml.findIncrementalMatches.conflation.seconds")
  val FindMatchesColCount = Value("glue.ml.findMatches.colCount")
  val FindMatchesConflationSeconds = Value("glue.ml.findMatches.conflation.seconds")
  val FindMatchesEvaluationSeconds = Value("glue.ml.findMatches.evaluation.seconds")
  val FindMatchesTrainingSeconds = Value("glue.ml.findMatches.training.seconds")
}

/**
 * Every prefix ends in a dot so a suffix can be appended directly, for example
 * Compression.toString + "gzip" gives glue.etl.compression.gzip.
 */
private[glue] object TelemetryOptionEventPrefix extends Enumeration {
  val Grouping = Value("glue.etl.grouping.")
  val Compression = Value("glue.etl.compression.")
  val JDBCVendor = Value("glue.etl.JDBCVendor.")
  val DataSink = Value("glue.etl.DataSink.")
  val DataSource = Value("glue.etl.DataSource.")
  val Marketplace_CustomConnector_Datasource = Value("glue.etl.CustomConnector.datasource.")
  val Marketplace_CustomConnector_Datasink = Value("glue.etl.CustomConnector.datasink.")
}

private[glue] object TelemetryPopularTopics {
  /**
   * Membership is an exact, case-sensitive string match, so "CSV" is not a member and "grokLog"
   * matches only with that exact casing.
   */
  val POPULAR_DATASOUCES: Set[String] =
    Set (
      "aurora", "mysql", "postgresql", "redshift", "sqlserver", "oracle", "dynamodb", "mongodb",
      "documentdb", "avro", "csv", "grokLog", "ion", "json", "xml", "parquet", "orc"
    )
}

/**
 * Stores the source type, database and table name as plain strings alongside the snapshot of the
 * frame that was read.
 */
case class DynamicFrameReadEvent(dynamicFrameInfo: DynamicFrameInfo, sourceType:String, sourceDB:String, sourceTableName:String)
  extends GlueListenerEvent

case class DynamicFrameCreatedEvent(dynamicFrameInfo: DynamicFrameInfo)
  extends GlueListenerEvent

/**
 * Carries snapshots of both the input and the output frame, so one event links the written data to
 * what it came from.
 */
case class DynamicFrameWriteEvent(input: DynamicFrameInfo, output: DynamicFrameInfo, outputType: String, sourceDB:String, sourceTableName:String)
  extends GlueListenerEvent

case class TransformCompletedEvent(transformInfo: TransformInfo)
  extends GlueListenerEvent

/**
 * The id is an RDD id taken from the frame, and schema is None when neither a computed nor an
 * approximate schema is available.
 */
case class DynamicFrameInfo(id: Int, schema: Option[Schema], transformationContext: String)

object DynamicFrameInfo {
  /**
   * Prefers the computed schema and falls back to approximateSchema, which may itself be None. The
   * id comes from the columnar RDD when it is non-null and otherwise from the records RDD, so the
   * id depends on which representation the frame currently holds.
   */
  def apply(df: DynamicFrame): DynamicFrameInfo = {
    var schema = df.getSchemaIfComputed

    // Fall back to the approximate schema when none has been computed yet
    schema match {
      case None => schema = df.approximateSchema
      case Some(_) =>
    }
    if (df.getColumnarRdd != null) {
      DynamicFrameInfo(df.getColumnarRdd.id, schema, df.transformationContext)
    } else{
      DynamicFrameInfo(df.records.id, schema, df.transformationContext)
    }
  }
}

/**
 * This is a plain class rather than a case class, so two bare TransformInfo instances compare by
 * reference, while the case-class subclasses compare by field values.
 */
class TransformInfo(val name: String,
                    val id: UUID,
                    val inputDynamicFrames: Seq[DynamicFrameInfo],
                    val outputDynamicFrames: Seq[DynamicFrameInfo])

/**
 * Redeclaring the parent fields as override vals makes them part of the case-class equality,
 * hashCode and copy, along with primaryKeys.
 */
case class JoinInfo(
                     override val name: String,
                     override val id: UUID,
                     override val inputDynamicFrames: Seq[DynamicFrameInfo],
                     override val outputDynamicFrames: Seq[DynamicFrameInfo],
                     primaryKeys: Seq[String])
  extends TransformInfo(name, id, inputDynamicFrames, outputDynamicFrames)

case class SelectInfo(
                       override val name: String,
                       override val id: UUID,
                       override val inputDynamicFrames: Seq[DynamicFrameInfo],
                       override val outputDynamicFrames: Seq[DynamicFrameInfo],
                       selectedKeys: Seq[String])
  extends TransformInfo(name, id, inputDynamicFrames, outputDynamicFrames)

case class DropInfo(
                     override val name: String,
                     override val id: UUID,
                     override val inputDynamicFrames: Seq[DynamicFrameInfo],
                     override val outputDynamicFrames: Seq[DynamicFrameInfo],
                     droppedKeys: Seq[String])
  extends TransformInfo(name, id, inputDynamicFrames, outputDynamicFrames)

/**
 * Declares no members and serves only as a common supertype, so any class in the glue package can
 * become an event by extending it.
 */
private[glue] trait GlueListenerEvent
