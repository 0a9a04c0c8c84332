package com.amazonaws.services.glue.marketplace.connector

import com.amazonaws.services.glue.GlueContext
import com.amazonaws.services.glue.util.Job
import com.amazonaws.services.glue.DataSink
import com.amazonaws.services.glue.DynamicFrame
import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.errors.CallSite
import com.amazonaws.services.glue.errors.ErrorFrame
import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.schema.io.JsonObjectMapper
import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.glue.util.NonFatalException
import org.apache.spark.sql.DataFrame
import org.apache.spark.TaskContext
import com.amazonaws.services.glue.util.BoundedListAccumulator
import scala.collection.JavaConverters._
import com.amazonaws.services.glue.listener._
import scala.util.{Failure, Success, Try}
import org.apache.spark.sql.execution.datasources.DataSource

private [glue] class SparkCustomDataSink (val glueContext: GlueContext, format: String, options: JsonOptions, connectionType: String) extends DataSink {

  /**
    * Writes a [[DynamicFrame]] using the specified format
    * along with the specified connection options.
    *
    * @param frame      The DynamicFrame to write.
    * @return DynamicFrame
    */
  override def writeDynamicFrame(frame: DynamicFrame, callSite: CallSite = new CallSite("Not provided", "")): DynamicFrame = {
    // Only a Seq value is used, and its element type is not checked at runtime because of erasure.
    // A missing key or any other value type means no partitioning.
    val partitionKeys = Try(options("partitionKeys")) match {
      case Success(keys: Seq[String])=> keys
      case Failure(e) if e.isInstanceOf[ClassCastException]=> throw new IllegalArgumentException("Glue ETL Marketplace: Parameter partitionKeys must be of type Seq[String].")
      case _=> Seq.empty[String]
    }
    // partitionKeys is removed here so it is not also passed as a string option. It is applied
    // through partitionBy instead.
    val optionsMap = options.toMap.mapValues(_.toString) - "partitionKeys"

    // Telemetry errors are only logged, so they never stop the write. A format that cannot be
    // resolved here will still fail at save().
    try{
      val cls = DataSource.lookupDataSource(format, glueContext.getSparkSession.sessionState.conf)
      if (cls != null && cls.getName != null) {
        GlueListenerManager.sendEvent(TelemetryEventFreeFormat(s"${TelemetryOptionEventPrefix.Marketplace_CustomConnector_Datasink}${connectionType}.${cls.getName}", 1))
        log.info(s"${TelemetryOptionEventPrefix.Marketplace_CustomConnector_Datasink}${connectionType}.${cls.getName}, ${Job.runId()}")
      }
    } catch {
      case e: Exception => log.info(s"Glue ETL Marketplace: Spark telemetry failed to log : $format${e.getMessage}", e)
    }

    // Defaults to "append" when saveMode is absent. The saveMode key itself is still passed along
    // in the options.
    val writer = frame.toDF().write.format(format).options(optionsMap).mode(optionsMap.getOrElse("saveMode", "append"))
    if (partitionKeys.nonEmpty){
      // DataFrameWriter is a mutable builder, so the returned value can be ignored and the
      // partitioning still applies to writer.
      writer.partitionBy(partitionKeys: _*)
    }
    writer.save()
    // Returns an empty frame, not the written data.
    DynamicFrame.emptyDynamicFrame(glueContext)
  }

  /**
    * Writes a [[DataFrame]] using the specified connection type
    * options to write the DataFrame.
    *
    * @param frame      The DataFrame to write.
    * @param glueContext    The GlueContext class to use.
    * @return DataFrame
    */
  override def writeDataFrame(frame: DataFrame, glueContext: GlueContext, callSite: CallSite): DataFrame = {
    // Every option, including partitionKeys, is passed as a string. No partitionBy is applied on
    // this path.
    val optionsMap = options.toMap.mapValues(_.toString)
    frame.write.format(format).options(optionsMap).mode(optionsMap.getOrElse("saveMode", "append")).save()
    glueContext.sparkSession.emptyDataFrame
  }

  /** supportsFormat always returns false for custom sink.
    * @param format The format to check
    */
  override def supportsFormat(format: String): Boolean = false

  /** setFormat is not supported for custom sink.
    */
  override def setFormat(format: String, options: JsonOptions): Unit = {
    throw new NonFatalException(s"SetFormat Operation not supported on custom data source")
  }

  /** getOutputErrorRecordsAccumulable is not supported for custom sink.
    */
  override def getOutputErrorRecordsAccumulable: Nothing = throw new Error("Method not supported")

  /** errorsAsDynamicFrame is not supported for custom sink.
    */
  override def errorsAsDynamicFrame: DynamicFrame = throw new Error("Method not supported")

  /** setAccumulableSize is not supported for custom sink.
    */
  override def setAccumulableSize(size: Int): Unit = throw new Error("Method not supported")
}

/**
 * Subclasses provide the writer factory. useSafeWrite decides whether failed records are collected
 * or the partition is aborted.
 */
abstract class GlueCustomDataSink(glueContext: GlueContext, options: JsonOptions) extends DataSink with Serializable {

  /**
   * Stays null until setAccumulableSize is called with a positive size.
   */
  protected var accumulable: org.apache.spark.util.AccumulatorV2[com.amazonaws.services.glue.output.OutputError, java.util.List[com.amazonaws.services.glue.output.OutputError]] = _
  /**
   * Read once at construction. Any value other than true or false (in any case) makes toBoolean
   * throw.
   */
  val useSafeWrite: Boolean = options.toMap.get("useSafeWrite").map(_.toString).getOrElse("false").toBoolean

  final override def writeDynamicFrame(dynamicFrame: DynamicFrame, callSite: CallSite = new CallSite("Not provided", "")): DynamicFrame = {
    if (!useSafeWrite){
      defaultWriteDynamicFrame(dynamicFrame, callSite)
    } else {
      safeWriteDynamicFrame(dynamicFrame, callSite)
    }
  }

  /* The default writeDynamicFrame used in Glue Custom Connectors; an exception while writing a partition
   * is passed to the writer's partitionAbort.
   */
  private[glue] final def defaultWriteDynamicFrame(dynamicFrame: DynamicFrame, callSite: CallSite): DynamicFrame = {
    val writerFactory = createWriterFactory()
    val schema = dynamicFrame.schema

    // The schema is shipped to the workers as JSON and re-read there
    val schemaString = JsonObjectMapper.get().writeValueAsString(schema)
    // Runs one task per partition, and each task builds its own writer from the serialized
    // factory.
    dynamicFrame.records.context.runJob(
      dynamicFrame.records,
      (taskContext: TaskContext, iter: Iterator[DynamicRecord]) => {
        val writer = writerFactory.createWriter(taskContext)
        try {
          writer match {
            case w: NeedsSchema => {
              val schema = JsonObjectMapper.get().readValue(schemaString, classOf[Schema])
              w.checkSchema(schema) // should throw if schema is not supported by the writer
              w.setSchema(schema)
            }
            case _ => ()
          }

          // init must come before writePartition and done after it.
          writer.init()
          writer.writePartition(iter)
          writer.done()
        } catch {
          // The exception is not rethrown here, so the task fails only if partitionAbort throws.
          case e: Exception => {
            writer.partitionAbort(e)
          }
        }
      })
    // Returns null, so callers cannot use the result as a frame.
    null
  }

  /* Safe writing records failed records in the error accumulable instead of stopping at the first failure.
  */
  private[glue] final def safeWriteDynamicFrame(dynamicFrame: DynamicFrame, callSite: CallSite = new CallSite("Not provided", "")): DynamicFrame = {

    val writerFactory = createWriterFactory()
    val schema = dynamicFrame.schema

    // The schema is shipped to the workers as JSON and re-read there
    val schemaString = JsonObjectMapper.get().writeValueAsString(schema)

    // accumulable must be set via setAccumulableSize before writeDynamicFrame is called.
    if (accumulable == null) {
      throw new RuntimeException("Glue ETL Marketplace: Must set AccumulableSize if want to safeWrite")
    }
    dynamicFrame.records.context.runJob(
      dynamicFrame.records,
        (taskContext: TaskContext, iter: Iterator[DynamicRecord]) => {
          val writer = writerFactory.createWriter(taskContext)
          try {
            writer match {
              case w: NeedsSchema => {
                val schema = JsonObjectMapper.get().readValue(schemaString, classOf[Schema])
                w.checkSchema(schema) // should throw if schema is not supported by the writer
                w.setSchema(schema)
              }
              case _ => ()
            }
            // The accumulator travels with the task closure so that records which fail on the
            // executors reach the driver.
            writer.initWith(accumulable, callSite)
            writer.safeWritePartition(iter)
            writer.done()
          } catch {
            case e: Exception => {
              writer.partitionAbort(e)
            }
          }
        })
    // Returns null, the same as the default path.
    null  }


  def createWriterFactory(): CustomDynamicRecordWriterFactory

  /** supportsFormat always returns false for custom sink.
    * @param format The format to check
    */
  override def supportsFormat(format: String): Boolean = false

  /** setFormat is not supported for custom sink.
    */
  override def setFormat(format: String, options: JsonOptions) = {
    throw new NonFatalException(s"Formats not supported for SparkSQL data sinks. Got " + format)
  }

  /** errorsAsDynamicFrame
    * Gets the error records from the accumulable counter
    * @return dynamic frame with error records.
    */
  override def errorsAsDynamicFrame: DynamicFrame = {
    // With no accumulator set, this yields an empty frame. All errors are gathered on the driver
    // before being parallelized again.
    val errors = Option(accumulable).map(_.value).getOrElse(java.util.Collections.emptyList[com.amazonaws.services.glue.output.OutputError]).asScala.toList.map(errorRecord => ErrorFrame(errorRecord))
    new DynamicFrame(glueContext, glueContext.sparkContext.parallelize(errors))
  }

  /** setAccumulableSize
    * @param size accumulator max size
    */
  override def setAccumulableSize(size: Int): Unit = {
    // A size of zero or less leaves the previous accumulator in place, or null, in which case a
    // safe write will throw.
    if (size > 0)
      accumulable = new BoundedListAccumulator(size)
  }

  /** getOutputErrorRecordsAccumulable
    * @return accumulator of error records
    */
  override def getOutputErrorRecordsAccumulable = accumulable

}
/**
 * Serializable because it is captured in the runJob closure and sent to the executors.
 */
private[glue] abstract class CustomDynamicRecordWriterFactory extends Serializable {
  def createWriter(taskContext: TaskContext): CustomDynamicRecordWriter
}
/**
  * For marketplace JDBC datasources we pass through to the spark datasource v2
  */
private[glue] class JDBCDataSinkV2(className: String, glueContext: GlueContext, options: JsonOptions) extends DataSink {

  /**
    * Writes a [[DynamicFrame]] through the Spark "jdbc" format
    * using the specified connection options.
    *
    * @param frame      The DynamicFrame to write.
    * @return DynamicFrame
    */
  override def writeDynamicFrame(frame: DynamicFrame, callSite: CallSite = new CallSite("Not provided", "")): DynamicFrame = {
    writeDataFrameWithV2(frame.toDF())
    DynamicFrame.emptyDynamicFrame(glueContext)
  }

  /**
    * Writes a [[DataFrame]] using the specified connection type
    * options to write the DataFrame.
    *
    * @param frame      The DataFrame to write.
    * @param glueContext    The GlueContext class to use.
    * @return DataFrame
    */
  override def writeDataFrame(frame: DataFrame, glueContext: GlueContext, callSite: CallSite): DataFrame = {
    writeDataFrameWithV2(frame)
    return glueContext.sparkSession.emptyDataFrame
  }

  private def writeDataFrameWithV2(frame: DataFrame): Unit = {
    val optionsMap = options.toMap.mapValues(_.toString)
    // The driver class is set first. A "driver" entry in the options replaces it, because later
    // options with the same key win.
    val dfw = frame.write.format("jdbc").option("driver", className).mode(optionsMap.getOrElse("saveMode", "append"))
    // saveMode is already applied through mode(), and secretId is never passed to the JDBC writer.
    optionsMap.filter(option => option._1 != "secretId" && option._1 != "saveMode").foreach( option => dfw.option(option._1, option._2))
    dfw.save()
  }

  /** supportsFormat always returns false for custom sink.
    * @param format The format to check
    */
  override def supportsFormat(format: String): Boolean = false

  /** setFormat is not supported for custom sink.
    */
  override def setFormat(format: String, options: JsonOptions): Unit = {
    throw new NonFatalException(s"SetFormat Operation not supported on custom data source")
  }

  /** getOutputErrorRecordsAccumulable is not supported for custom sink.
    */
  override def getOutputErrorRecordsAccumulable: Nothing = throw new Error("Method not supported")

  /** errorsAsDynamicFrame is not supported for custom sink.
    */
  override def errorsAsDynamicFrame: DynamicFrame = throw new Error("Method not supported")

  /** setAccumulableSize is not supported for custom sink.
    */
  override def setAccumulableSize(size: Int): Unit = throw new Error("Method not supported")
}
