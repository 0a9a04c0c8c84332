/*
 * Writes a DynamicFrame to a file path through Hadoop's FileOutputFormat machinery, using
 * TapeOutputFormat and its committer, and can then register the output in the catalog. setFormat
 * must run first, because writeDynamicFrame and checkSchema read the chosen format;
 * setAccumulableSize may register an error accumulator. writeDynamicFrame packs the accumulators,
 * format, schema, output path and compression into a Hadoop Configuration. It then wraps that
 * configuration in a WriteTaskState and brackets the write between the committer's setupJob and
 * commitJob. The write runs either through a reflectively loaded parquet writer or through
 * HadoopWriters.doStreamWrite, and the companion object checks partition keys before writing.
 */
package com.amazonaws.services.glue.sinks

import java.lang.reflect.InvocationTargetException
import java.time.Instant
import java.util

import com.amazonaws.services.glue.errors.{CallSite, ErrorFrame}
import com.amazonaws.services.glue.hadoop.TapeOutputFormat
import com.amazonaws.services.glue.listener.{TelemetryCounterEvent, TelemetryCounterEvents}
import com.amazonaws.services.glue.listener.GlueListenerManager.sendEvent
import org.apache.hadoop.conf.Configuration
import org.apache.hadoop.mapreduce.{Job, TaskType}
import com.amazonaws.services.glue.util.FileSchemeWrapper
import com.amazonaws.services.glue.util.BoundedListAccumulator
import com.amazonaws.services.glue.util.JobBookmark
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import com.amazonaws.services.glue.model.{SchemaChangePolicy, UpdateBehavior}
import com.amazonaws.services.glue.output.OutputError
import com.amazonaws.services.glue.util.ObjectStringSerDe

import scala.collection.JavaConverters._
import com.amazonaws.services.glue.{DataSink, DataSinkCatalogOutput, DynamicFrame, GlueContext}
import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.glue.util.SchemaAccumulator
import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.schema.SchemaPath
import com.amazonaws.services.glue.schema.TypeCode
import com.amazonaws.services.glue.schema.io.JsonObjectMapper
import com.amazonaws.services.glue.schema.types.StructType

import com.amazonaws.services.glue.GlueUtility.sendDynamicFrameEvent
import com.amazonaws.services.glue.remote.ExecutionContext
import com.amazonaws.services.glue.writers.{DynamicRecordStreamWriter, NeedsSchema}
import org.apache.hadoop.fs.Path
import org.apache.hadoop.io.compress.CompressionCodecFactory
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat
import org.apache.hadoop.mapreduce.task.TaskAttemptContextImpl
import org.apache.hadoop.mapreduce.TaskAttemptID
import org.apache.spark.TaskContext
import com.amazonaws.services.glue.util.Logging
import org.apache.spark.rdd.RDD
import org.apache.spark.sql.execution.SQLExecution
import org.apache.spark.util.CollectionAccumulator
import org.apache.spark.util.SerializableConfiguration
import org.apache.spark.util.AccumulatorV2

import scala.util.{Failure, Success, Try}

/**
 * Parsed from the sink's JsonOptions by options.extract, so any key that is absent takes the
 * default shown here. callDeleteObjectsOnCancel is a String because it is copied verbatim into the
 * Hadoop configuration.
 */
private[glue] case class HadoopDataSinkOptions(
                                                path: String,
                                                compression: Option[String],
                                                useFrameName: Option[Boolean],
                                                partitionKeys: Option[Seq[String]],
                                                val enableUpdateCatalog: Option[Boolean] = Some(false),
                                                val updateBehavior: Option[String] = None,
                                                val transactionId: Option[String] = None,
                                                val maxRecordsPerFile: Option[Long] = None,
                                                val callDeleteObjectsOnCancel: String = "false"
                                              ) {
  val appendName: Boolean = useFrameName.getOrElse(false)
  /**
   * True only when keys are present and non-empty, so Some(Seq()) counts as unpartitioned.
   */
  val isPartitioned: Boolean = partitionKeys.exists(_.nonEmpty)
  /**
   * Normalises to a trailing slash, e.g. "/data/out" becomes "/data/out/" and "/data/out/" is
   * unchanged; joinPaths relies on this.
   */
  def getPath: String = if (path.endsWith("/")) path else path + "/"
}

/**
 * fail() must run inside a Spark task, since it reads TaskContext. With partition 3 and failures
 * 2, attempts 0 and 1 of partition 3 throw and attempt 2 proceeds; other partitions never throw.
 */
private[glue] case class FailureInjection(partition: Int, failures: Int) {
  def fail(): Unit = {
    val task = TaskContext.get()
    if (task.partitionId() == partition && task.attemptNumber() < failures)
      throw new RuntimeException("Injected Failure")
  }
}

/**
 * One written object and its partition values; tasks add these to objectsAcc and
 * lakeformationUpdateTableObjects receives the collected list.
 */
private[glue] case class GlueAddObjectInput(
  path: String,
  partitionVals: List[String]
)

/**
 * Serializable bundle shipped to executors: a timestamp job tracker id, the source RDD id used as
 * stage id, the wrapped Hadoop configuration and the partition keys.
 */
private[glue] class WriteTaskState(
  val jobTrackerId: String,
  val stageId: Int,
  val wrappedConf: SerializableConfiguration,
  val partitionKeys: Seq[String]
) extends Serializable

/**
 * Wrapper so extract can read the optional "failureinjection" key from the sink options.
 */
private[glue] case class FailureInjectionOptions(failureinjection: Option[FailureInjection])

/**
 * Broadcast only to the row-based parquet writer; the stream writer receives just the
 * enableUpdateCatalog flag.
 */
private[glue] case class HadoopWriterOptions(enableUpdateCatalog: Boolean, maxRecordPerFile: Option[Long])

/**
 * A `DataSink` that uses the Hadoop FileOutputFormat to write the
 * contents of a `DynamicFrame` out to a  specific path/table.
 */
class HadoopDataSink(
                      glueContext: GlueContext,
                      options: JsonOptions,
                      transformationContext: String
                    ) extends DataSink with Serializable with Logging {

  /**
   * Null until setFormat is called; writeDynamicFrame stores it in the configuration and branches
   * on it.
   */
  private[this] var format: String = _
  private[this] var formatOptions: JsonOptions = _
  private[this] val sc = glueContext.sparkContext

    // A size of zero or less registers nothing, so outputErrorRecords stays null and
    // errorsAsDynamicFrame yields an empty frame.
    override def setAccumulableSize(size: Int): Unit = {
      if (size > 0) {
        outputErrorRecords = new BoundedListAccumulator(size)
        sc.register(outputErrorRecords)
      }
    }

    override def getOutputErrorRecordsAccumulable: AccumulatorV2[OutputError, util.List[OutputError]] = outputErrorRecords
    private[this] var outputErrorRecords: AccumulatorV2[OutputError, util.List[OutputError]] = _
  private[this] val sinkOptions = options.extract[HadoopDataSinkOptions]
  sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.JDBCDataSource))

  /**
   * Reads the accumulator on the driver, so it contains the failed records that tasks added during
   * completed writes.
   */
  override def errorsAsDynamicFrame: DynamicFrame = {
    val records = if (Option(outputErrorRecords).isDefined) {
      outputErrorRecords.value.asScala.map(ErrorFrame(_))
    } else {
      Nil
    }
    new DynamicFrame(glueContext, glueContext.sparkContext.parallelize(records))
  }

  /**
   * Decides whether the frame schema goes into the writer configuration. For glueparquet that
   * happens only when the frame has already computed its schema. Otherwise a writer is built for
   * the format: NeedsSchema writers validate the schema, which may throw, and return true, while
   * other writers return false.
   */
  private[this] def checkSchema(frame: DynamicFrame): Boolean = {
    val isGlueParquet = (format == TapeOutputFormat.GLUE_PARQUET)
    if (isGlueParquet) {
      frame.isSchemaComputed
    } else {
      DynamicRecordStreamWriter(format, formatOptions) match {
        case writer: NeedsSchema => {
          writer.checkSchema(frame.schema)
          true
        }
        case _ => false
      }
    }
  }

  /**
   * Joins with exactly one slash, e.g. ("/out/", "orders") and ("/out", "orders") both give
   * "/out/orders".
   */
  private def joinPaths(base: String, suffix: String): String =
    if (base.last == '/') base + suffix
    else base + "/" + suffix

  /**
   * Determine the output file base name.
   * When the JobBookmark feature is enabled, the name is "run-${name}-${jobRun}-part", where ${name} is the
   * transformation context, or the frame name when the context is empty, or "unnamed" when both are empty,
   * and ${jobRun} is the run number of the job. Otherwise the name is "run-${epochMillis}-part".
   * @param frameName - The name of the DynamicFrame being written out
   * @return The base name of the file
   */
  protected def getOutputFileBaseName(frameName: String): String = {
      // Example: an empty transformation context, a frame named "orders" and run 3 give
      // "run-orders-3-part".
      if (JobBookmark.isEnabled()) {
        "run-" +
          Option(transformationContext)
            .filterNot(_.isEmpty)
            .getOrElse(
              Option(frameName)
                .filterNot(_.isEmpty)
                .getOrElse("unnamed")
            ) + "-" + JobBookmark.getRun() + "-part"
      } else {
        "run-" + Instant.now.toEpochMilli + "-part"
      }
  }

  /**
   * Work runs inside withSQLConfPropagated so tasks see the session's SQL settings. The body is
   * the callback of executeWithQualifiedScheme, which supplies getQualifiedScheme for the output
   * path. The result is the error frame built from the error accumulator.
   */
  override def writeDynamicFrame(frame: DynamicFrame, callSite: CallSite): DynamicFrame = {
    SQLExecution.withSQLConfPropagated(glueContext.getSparkSession) {
      sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.DynamicFrameWrite))

      /*
       * Note: The jobConf is inspected by Hadoop code to determine necessary
       * configuration settings to write out the data. We configure the jobConf
       * for our desired output before the data is written with that config.
       */
      val job = Job.getInstance(sc.hadoopConfiguration)
      // Every setting below goes into this configuration before the WriteTaskState wraps it, and
      // executors read the write settings from that wrapped copy.
      val conf = job.getConfiguration

      new FileSchemeWrapper(ExecutionContext(options)).executeWithQualifiedScheme(
        conf, (getQualifiedScheme, _) => {

      // The accumulator is serialized to a string so writer tasks can decode it from the
      // configuration and add their failed records.
      conf.set(TapeOutputFormat.TAPE_WRITER_OUTPUT_ERROR_ACCUMULATOR_SERIALIZED, ObjectStringSerDe
        .encode(outputErrorRecords))
      conf.set(TapeOutputFormat.TAPE_WRITER_CALLSITE_SITE, callSite.site)
      conf.set(TapeOutputFormat.TAPE_WRITER_CALLSITE_INFO, callSite.info)
      conf.set(TapeOutputFormat.TAPE_WRITER_FORMAT, format)
      conf.set(TapeOutputFormat.TAPE_WRITER_OPTION, formatOptions.jsonString)
      conf.set("mapreduce.output.basename", getOutputFileBaseName(frame.name))
      // Turns off the committer's success marker file in the output directory.
      conf.set("mapreduce.fileoutputcommitter.marksuccessfuljobs", "false")

      // Encoded even when absent, so the writer always finds the failureInjection key.
      val failureInjection = options.extract[FailureInjectionOptions].failureinjection
      conf.set(
        "failureInjection",
        ObjectStringSerDe.encode(failureInjection)
      )
      val partitionKeys = sinkOptions.partitionKeys.getOrElse(Seq())

      // Created on every write, but handed to executors only in the transaction branch below.
      val objectsAcc = glueContext.sparkContext.collectionAccumulator[GlueAddObjectInput]
      // An empty transactionId string is treated the same as none here.
      if (sinkOptions.transactionId.getOrElse("").nonEmpty){
        // check catalogDB and catalogTNameOption cannot be EMPTY
        if(catalogDatabase.isEmpty || catalogTableName.isEmpty){
          throw new RuntimeException(s"catalog database and table name must be set for Lakeformation table.")
        }

        // share the object acc across all executors in order to call LF API eventually
        conf.set(
          TapeOutputFormat.TAPE_WRITER_OUTPUT_OBJECTS_ACCUMULATOR_SERIALIZED,
          ObjectStringSerDe.encode(objectsAcc)
        )
        // share the transactionId across all executors for writing to LF-governed S3 location
        conf.set(TapeOutputFormat.LAKEFORMATION_TRANSACTIONID, sinkOptions.transactionId.get)
        conf.set(TapeOutputFormat.LAKEFORMATION_DATABASE, catalogDatabase.get)
        conf.set(TapeOutputFormat.LAKEFORMATION_TABLE_NAME, catalogTableName.get)
        // A missing catalog id is passed as an empty string rather than left unset.
        conf.set(TapeOutputFormat.LAKEFORMATION_TABLE_CATALOGID, catalogId.getOrElse(""))
        conf.set(TapeOutputFormat.LAKEFORMATION_CALL_DELETE_OBJECTS_ON_CANCEL, sinkOptions.callDeleteObjectsOnCancel)
      }

      // Partition columns are removed from the schema handed to the writer. For example, schema
      // {id, region} with key "region" becomes {id}.
      if (checkSchema(frame)) {
        conf.set(
          TapeOutputFormat.TAPE_WRITER_SCHEMA,
          JsonObjectMapper.get.writeValueAsString(
            frame.schema.withoutFields(
              partitionKeys.map(SchemaPath.parse).asJava
            )
          )
        )
      }

      // if appendName is set, each frame is written to a subdirectory named after the frame name
      val outPath = if (sinkOptions.appendName) {
        joinPaths(sinkOptions.getPath, frame.getName)
      } else {
        sinkOptions.getPath
      }

      // The path is qualified with the scheme from FileSchemeWrapper before FileOutputFormat
      // records it on the job.
      FileOutputFormat.setOutputPath(job, new Path(getQualifiedScheme(outPath)))

      // Having a compression codec is optional
      sinkOptions.compression match {
        // The option names a codec, which CompressionCodecFactory resolves to a class using this
        // configuration.
        case Some(codecString) => {
          FileOutputFormat.setCompressOutput(job, true)
          val codecFactory = new CompressionCodecFactory(conf)
          FileOutputFormat.setOutputCompressorClass(job, codecFactory.getCodecClassByName(codecString))
        }
        case None => FileOutputFormat.setCompressOutput(job, false)
      }

      // The RDD id becomes the stage id of the job attempt; columnar frames use their columnar
      // RDD.
      val rddId = if (frame.isRowBased()) {
        frame.records.id
      } else {
        frame.getColumnarRdd.id
      }
      // The job tracker id is the local time at second resolution, fourteen digits in
      // yyyyMMddHHmmss form.
      val taskState = new WriteTaskState(
        new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()),
        rddId,
        new SerializableConfiguration(conf),
        sinkOptions.partitionKeys.getOrElse(Seq()))
      HadoopDataSink.validatePartitionKeys(taskState.partitionKeys, frame)
      val outputFormat = new TapeOutputFormat()
      // Job-level attempt id with task 0 and attempt 0, used only for the context passed to
      // setupJob and commitJob.
      val jobAttemptId = new TaskAttemptID(
      taskState.jobTrackerId,
      taskState.stageId,
      TaskType.MAP,
      0,
      0)

      val jobTaskContext = new TaskAttemptContextImpl(
        taskState.wrappedConf.value,
        jobAttemptId
      )
      // setupJob runs before the write and commitJob after the catalog update; an exception
      // anywhere in between skips commitJob.
      val jobCommitter = outputFormat.getOutputCommitter(jobTaskContext)

      // Tasks add the partition value arrays they write; the driver reads them after the write to
      // build catalog partitions.
      val partitionValsListAcc = glueContext.sparkContext.collectionAccumulator[Array[String]]
       
      val enableUpdateCatalogBroadcast = glueContext.sparkContext.broadcast(sinkOptions.enableUpdateCatalog.getOrElse(false))
      
      // falls back to spark.sql.files.maxRecordsPerFile when the sink options don't set it
      val maxRecordsPerFile = if (sinkOptions.maxRecordsPerFile.isDefined) {
        sinkOptions.maxRecordsPerFile
      } else glueContext.sparkSession.conf.getOption("spark.sql.files.maxRecordsPerFile").map(x => x.toLong)

      val hadoopWriterOptions = glueContext.sparkContext.broadcast(HadoopWriterOptions(sinkOptions.enableUpdateCatalog.getOrElse(false), maxRecordsPerFile))

      // Stays null on the stream path and for writes whose schema is empty, and is passed as
      // tableSchema to the catalog calls.
      var unionSchema: Schema = null
      jobCommitter.setupJob(jobTaskContext)
      // The glueparquet writer is loaded by name, so its absence surfaces as a
      // ClassNotFoundException that is mapped below.
      if (TapeOutputFormat.GLUE_PARQUET == format) {
        Try {
          val clazz: Class[_] = Class.forName("com.amazonaws.services.glue.sinks.GlueParquetHadoopWriter")
          val constructor = clazz.getConstructor()
          val glueParquetHadoopWriter = constructor.newInstance()

          // Registered on the driver so tasks can merge the schemas they write. Only the row-based
          // call receives it; the columnar call does not.
          val schemaAcc = new SchemaAccumulator()
          glueContext.sparkContext.register(schemaAcc)
          if (frame.isRowBased()) {
            val doParquetWrite = clazz.getDeclaredMethod("doParquetWrite", classOf[RDD[_]], classOf[WriteTaskState],
              classOf[AccumulatorV2[Schema, Schema]], classOf[CollectionAccumulator[Array[String]]], classOf[org.apache.spark.broadcast.Broadcast[HadoopWriterOptions]])
            doParquetWrite.invoke(glueParquetHadoopWriter, frame.nonErrorRecordsRDD, taskState, schemaAcc, partitionValsListAcc, hadoopWriterOptions)
          } else {
            val doColumnarParquetWrite = clazz.getDeclaredMethod("doColumnarParquetWrite", classOf[RDD[_]], classOf[WriteTaskState])
            doColumnarParquetWrite.invoke(glueParquetHadoopWriter, frame.getColumnarRdd, taskState)
          }
          // Read after the reflective write call has returned.
          unionSchema = schemaAcc.value
          // A choice type means partitions wrote the same field with different types; this is
          // logged and the write continues.
          if (unionSchema.containsChoice()) {
            log.error(s"Inconsistent data types across different partitions result in choice type $unionSchema")
          }

          // Adds the partition columns back, since the writer schema omitted them; this is skipped
          // when nothing was written or there are no keys.
          if (!unionSchema.asFieldList.isEmpty && !partitionKeys.isEmpty) {
            unionSchema = unionPartitionColsToWrittenSchema(frame, unionSchema, partitionKeys)
          }
        } match {
          case Success(_) =>
          case Failure(f) => {
            f match {
              case e: ClassNotFoundException =>
                throw new RuntimeException(TapeOutputFormat.GLUE_PARQUET + " format not supported for" +
                  "developer environment")
              case i: InvocationTargetException => throw i.getCause
              case _ => throw f
            }
          }
        }
      } else {
        HadoopDataSink.validatePartitionKeys(taskState.partitionKeys, frame)
        // Every format other than glueparquet is written through the stream writer.
        HadoopWriters.doStreamWrite(frame.nonErrorRecordsRDD, taskState, partitionValsListAcc, enableUpdateCatalogBroadcast)
      }

      log.info("enableUpdateCatalog = " + sinkOptions.enableUpdateCatalog.getOrElse(false).toString()) 
      log.info("partitionKeys is empty - " + partitionKeys.isEmpty) 
      log.info("nameSpace: " + catalogDatabase.getOrElse("") + ", table: " + catalogTableName.getOrElse("")) 
      
      // This requires enableUpdateCatalog plus a catalog database and table, and no transactionId;
      // see shouldEnableUpdateCatalog.
      if (shouldEnableUpdateCatalog()) {
        if (partitionKeys.isEmpty){
          val tableType = if (sinkOptions.transactionId.getOrElse("").nonEmpty){
            HadoopDataSink.lakeformationTableType
          } else {
            "EXTERNAL_TABLE"
          }
          // Unpartitioned output: the sink's table is fetched, or created at outPath with the
          // written schema.
          getCatalogTableWithSinkElseCreateTable(frame, catalogDatabase, catalogTableName, catalogId, outPath, format,
            tableType = tableType, transactionId = sinkOptions.transactionId, tableSchema = unionSchema)
        } else {
          log.info("Partition Keys: " + partitionKeys.toString())
          // Each collected array holds one directory's partition values, e.g. keys [region] give
          // arrays like ["eu"] and ["us"], which become partition inputs under outPath.
          val partitionValsList = partitionValsListAcc.value
          log.info("Size of partitions received: " + partitionValsList.size.toString())
          val partitions = new DataSinkCatalogOutput(frame.schema, partitionKeys, partitionValsList).getPartitionValsListAsPartitionInputs(outPath)

          if (sinkOptions.transactionId.getOrElse("").nonEmpty){
            forwardPotentialDynamicFrameToCatalog(frame, catalogDatabase, catalogTableName, catalogId,
              partitions, partitionKeys, outPath, format, sinkOptions.compression.getOrElse("none"),
              schemaChangePolicy = new SchemaChangePolicy().withUpdateBehavior(UpdateBehavior.valueOf(
                sinkOptions.updateBehavior.getOrElse(UpdateBehavior.UPDATE_IN_DATABASE.toString))),
              tableType = HadoopDataSink.lakeformationTableType,
              transactionId = sinkOptions.transactionId,
              tableSchema = unionSchema)
          } else {
            forwardPotentialDynamicFrameToCatalog(frame, catalogDatabase, catalogTableName, catalogId,
              partitions, partitionKeys, outPath, format, sinkOptions.compression.getOrElse("none"),
              schemaChangePolicy = new SchemaChangePolicy().withUpdateBehavior(UpdateBehavior.valueOf(
                sinkOptions.updateBehavior.getOrElse(UpdateBehavior.UPDATE_IN_DATABASE.toString))),
              tableSchema = unionSchema)
          }
        }

      }
      // Commits only after the write and any catalog update have succeeded.
      jobCommitter.commitJob(jobTaskContext)

      if (sinkOptions.transactionId.getOrElse("").nonEmpty) {
        // The object list is complete only after the write's tasks have finished, so it is
        // reported after commitJob.
        lakeformationUpdateTableObjects(objectsAcc.value.asScala.toList, conf)
      }

      sendDynamicFrameEvent(options,  frame, glueContext, "write")
      errorsAsDynamicFrame
    })
    }
  }

  /**
   * Unlike the writer branch, any Some value counts here, including Some(""), so an empty
   * transactionId also disables catalog updates.
   */
  private def shouldEnableUpdateCatalog(): Boolean = {
    if (sinkOptions.transactionId.nonEmpty) {
      log.warn("Disabling UpdateCatalog feature as it does not support governed table.")
      return false
    }
    sinkOptions.enableUpdateCatalog.getOrElse(false) &&
      catalogDatabase.isDefined &&
      catalogTableName.isDefined
  }

  /**
   * Example: frame schema {id, region, amount}, keys [region] and written schema {id, amount} give
   * {id, amount, region}; only top-level fields are matched.
   */
  private def unionPartitionColsToWrittenSchema(frame: DynamicFrame,
                                                dataSchema: Schema,
                                                partitionKeys: Seq[String]): Schema = {
    val partitionFields = frame.schema.asFieldList.asScala.filter(field => partitionKeys.contains(field.getName))
    dataSchema.union(new Schema(new StructType(partitionFields.asJava)))
  }


  /**
   * Accepts every format name; an unusable format surfaces only when the writer is created during
   * writeDynamicFrame.
   */
  override def supportsFormat(format: String): Boolean = {
    true
  }

  /**
   * "parquet" is switched to "glueparquet" only when useGlueParquetWriter equals the Boolean true;
   * a string value "true" does not match. formatOptions are kept as given either way.
   */
  override def setFormat(format: String, options: JsonOptions): Unit = {
    this.format = format
    this.formatOptions = options
    if (format.equals("parquet") && !options.isEmpty
      && options.toMap.getOrElse(DataSink.useGlueParquetWriter, false) == true) {
      this.format = "glueparquet"
     }

  }

  /**
   * Invoked by method name through GlueUtility, and it needs catalogDatabase, catalogTableName and
   * transactionId to be set, because .get throws otherwise. writeDynamicFrame checks all three
   * before it gets here.
   */
  def lakeformationUpdateTableObjects(objects: List[GlueAddObjectInput], config: Configuration): Unit = {
    com.amazonaws.services.glue.GlueUtility.callLakeformationMethod(
      "lakeformationUpdateTableObjectsInternal",
      List(
        catalogDatabase.get,
        catalogTableName.get,
        catalogId.getOrElse(""),
        sinkOptions.transactionId.get,
        objects,
        config
      )
    )
  }

}

private[glue] case class AddObject(
                           uri: String,
                          eTag: String,
                          fileSize: Long,
                          partitionVals: List[String]
                         )

private[glue] case class LakeformationUpdateTableObjectsRequestMock(
     catalogId: Option[String],
     databaseName: String,
     tableName: String,
     transactionId: Option[String],
     writeOperations: List[AddObject]
   )

/**
 * Extends Serializable so implementations can travel inside task closures.
 */
private[glue] trait LakeformationClientTrait extends Serializable {
  def deleteObjectsOnCancelInternal(database: String,
                                    tableName : String,
                                    catalogId: String,
                                    transactionId: String,
                                    file: Path): Unit
}

object HadoopDataSink extends Serializable {
  /**
   * Table type used when creating or updating catalog tables for transactional writes.
   */
  private[glue] val lakeformationTableType = "GOVERNED"

  private[glue] def isValidPartitionType(typeCode: TypeCode): Boolean = typeCode.isAtomic

  /**
   * Nested keys such as "a.b" are always rejected. Type and existence checks run only when the
   * frame has already computed its schema, so an uncomputed schema lets any top-level name
   * through.
   */
  private[glue] def validatePartitionKeys(partKeys: Seq[String], frame: DynamicFrame): Unit = {
    val schemaOpt = frame.getSchemaIfComputed
    partKeys.foreach { partKey =>
      val path = SchemaPath.parse(partKey)
      if (!path.tail.isEmpty) {
        throw new IllegalArgumentException(
          s"Partition columns must be top-level columns. Got $partKey"
        )
      }
      schemaOpt foreach { schema =>
        val colTypeOpt = schema.atPath(path)
        // A key missing from a computed schema is rejected here, before any data is written.
        if (colTypeOpt.isPresent()) {
          val partKeyType = colTypeOpt.get.getType
          if (!isValidPartitionType(partKeyType)) {
            throw new IllegalArgumentException(
              s"Cannot partition output on column $partKey of type $partKeyType." +
                " Only atomic types can be used for partitioning."
            )
          }
        } else {
          throw new IllegalArgumentException(
            s"Partition column $partKey not found in schema"
          )
        }
      }
    }
  }
}
