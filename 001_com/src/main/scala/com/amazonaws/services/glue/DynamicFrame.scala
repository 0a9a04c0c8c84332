package com.amazonaws.services.glue

import java.io.ByteArrayInputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.util.UUID
import java.util.function.BiConsumer
import java.util.regex.Pattern

import com.amazon.glue.org.apache.arrow.vector.BigIntVector
import com.amazon.glue.org.apache.arrow.vector.BitVector
import com.amazon.glue.org.apache.arrow.vector.DecimalVector
import com.amazon.glue.org.apache.arrow.vector.FixedSizeBinaryVector
import com.amazon.glue.org.apache.arrow.vector.Float4Vector
import com.amazon.glue.org.apache.arrow.vector.Float8Vector
import com.amazon.glue.org.apache.arrow.vector.IntVector
import com.amazon.glue.org.apache.arrow.vector.SmallIntVector
import com.amazon.glue.org.apache.arrow.vector.ValueVector
import com.amazon.glue.org.apache.arrow.vector.VarBinaryVector
import com.amazon.glue.org.apache.arrow.vector.VarCharVector
import com.amazon.glue.org.apache.arrow.vector.complex.StructVector
import com.amazon.glue.org.apache.arrow.vector.types.Types
import com.amazon.glue.org.apache.arrow.vector.types.Types.MinorType
import com.amazonaws.services.glue.dataframeTransforms.Parser
import com.amazonaws.services.glue.errors.CallSite
import com.amazonaws.services.glue.errors.Error
import com.amazonaws.services.glue.errors.ErrorFrame
import com.amazonaws.services.glue.listener.DynamicFrameCreatedEvent
import com.amazonaws.services.glue.listener.DynamicFrameInfo
import com.amazonaws.services.glue.listener.GlueListenerManager
import com.amazonaws.services.glue.listener.TelemetryCounterEvent
import com.amazonaws.services.glue.listener.TelemetryCounterEvents
import com.amazonaws.services.glue.metrics.MetricsAccumulator
import com.amazonaws.services.glue.readers.DynamicRecordStreamReader
import com.amazonaws.services.glue.schema.ExtendedTypeName
import com.amazonaws.services.glue.schema.RenameDict
import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.schema.SchemaPath
import com.amazonaws.services.glue.schema.SchemaProperties
import com.amazonaws.services.glue.schema.SchemaTransformer
import com.amazonaws.services.glue.schema.TypeCode
import com.amazonaws.services.glue.schema.types.ArrayType
import com.amazonaws.services.glue.schema.types.BinaryType
import com.amazonaws.services.glue.schema.types.BooleanType
import com.amazonaws.services.glue.schema.types.ChoiceType
import com.amazonaws.services.glue.schema.types.DataType
import com.amazonaws.services.glue.schema.types.Field
import com.amazonaws.services.glue.schema.types.IntegerType
import com.amazonaws.services.glue.schema.types.MapType
import com.amazonaws.services.glue.schema.types.NullType
import com.amazonaws.services.glue.schema.types.SetType
import com.amazonaws.services.glue.schema.types.StringType
import com.amazonaws.services.glue.schema.types.StructType
import com.amazonaws.services.glue.streaming.StreamingConstant
import com.amazonaws.services.glue.transforms.AccumulatorKey
import com.amazonaws.services.glue.transforms.ApplyMapping
import com.amazonaws.services.glue.transforms.CleanUpTraverser
import com.amazonaws.services.glue.transforms.Relationalize
import com.amazonaws.services.glue.transforms.RelationalizeJoinkeyRecordTraverser
import com.amazonaws.services.glue.transforms.RelationalizeRecordTraverser
import com.amazonaws.services.glue.transforms.RenameTraverser
import com.amazonaws.services.glue.transforms.UnnestRecordTraverser
import com.amazonaws.services.glue.types.ArrayNode
import com.amazonaws.services.glue.types.MapNode
import com.amazonaws.services.glue.types.ObjectNode
import com.amazonaws.services.glue.util.CatalogTrait
import com.amazonaws.services.glue.util.GlueDataplanePrometheusMetricManager
import com.amazonaws.services.glue.util.HashMapAccumulator
import com.amazonaws.services.glue.util.Job
import com.amazonaws.services.glue.util.JobBookmark
import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.glue.util.Logging
import com.amazonaws.services.glue.util.NonFatalException
import com.amazonaws.services.glue.util.RelationalizeJobBookmarkState
import com.amazonaws.services.glue.util.SchemaAccumulator
import com.amazonaws.services.glue.writers.CSVWriter
import com.amazonaws.services.glue.writers.DynamicRecordStreamWriter
import org.apache.commons.lang3.exception.ExceptionUtils
import org.apache.hadoop.fs.Path
import org.apache.spark.TaskContext
import org.apache.spark.api.java.JavaRDD
import org.apache.spark.rdd.RDD
import org.apache.spark.sql.{DataFrame, Row}
import org.apache.spark.sql.execution.SQLExecution
import org.apache.spark.sql.functions.col
import org.apache.spark.sql.glue.GlueEvaluatePython
import org.apache.spark.sql.glue.SparkUtility
import org.apache.spark.sql.glue.util.SchemaUtils
import org.apache.spark.sql.types.{StructField, ArrayType => SparkArrayType, StructType => SparkStructType}
import org.apache.spark.storage.StorageLevel
import org.apache.spark.util.SerializableConfiguration

import scala.collection.JavaConversions._
import scala.collection.JavaConverters._
import scala.collection.mutable
import scala.collection.mutable.{ArrayBuffer, ListBuffer}
import scala.util.Try

/**
 * A `DynamicFrame` is a distributed collection of self-describing
 * [[DynamicRecord DynamicRecords]].
 *
 * [[DynamicRecord DynamicRecords]] are self-describing because they don't
 * require a fixed schema to be defined before they can be read. AWS Glue
 * automatically computes the schema based on the actual values in the data.
 *
 * A `DynamicFrame` is similar to an Apache Spark `DataFrame`, which has its
 * own schema format and can also be used to read semi-structured data.
 * `DynamicFrame` offers more powerful functionality than a `DataFrame` for
 * data cleaning and ETL (Extract, Transform, and Load) operations. For
 * example, the `ResolveChoice` method enables more fine-grained schema
 * transformations than a `DataFrame`.
 *
 * A `DynamicFrame` is designed for efficient processing of
 * semi-structured data in AWS Glue. However, when a fixed schema is
 * required, a `DynamicFrame` can easily be converted into a `DataFrame`.
 *
 * @param glueContext The `GlueContext` object.
 * @param _records A pre-existing `RDD` to use to construct the `DynamicFrame`.
 * @param name An optional name string for the `DynamicFrame`.
 * @param transformationContext An optional context for this transformation
 *                              for job bookmarks.
 * @param callSite Provides context information for error reporting.
 * @param stageThreshold How many errors to allow before this transformation
 *                       errors out.
 * @param totalThreshold How many errors to allow total.
 * @param prevErrors The number of errors before this `DynamicFrame`.
 *                   Used for counting total errors.
 * @param errorExpr Evaluated whenever the error thresholds are checked.
 */
class DynamicFrame(val glueContext: GlueContext,
                   _records: RDD[DynamicRecord],
                   val name: String = "",
                   val transformationContext : String = DynamicFrame.UNDEFINED,
                   callSite: CallSite = CallSite("Not provided", ""),
                   stageThreshold: Long = 0,
                   totalThreshold: Long = 0,
                   prevErrors: => Long = 0,
                   errorExpr: => Unit = {})
  extends Serializable with Logging {
  private[this] val errorsAcc: HashMapAccumulator[Int, Long] = {
    val acc = new HashMapAccumulator[Int, Long]()
    glueContext.sparkContext.register(acc)
    acc
  }
  implicit private[glue] val metricsAcc: MetricsAccumulator = MetricsAccumulator(glueContext, transformationContext)
  private var errorCount: Long = 0L

  /**
   * Non-error records pass through untouched. Each error record adds (partition index, running
   * count). For example, error records at positions 2 and 5 of partition 3 add (3,1) and then
   * (3,2).
   */
  private def accumulateErrors(rec: DynamicRecord, index: Int): DynamicRecord = {
    if (rec.isError) {
      errorCount += 1
      errorsAcc.add((index, errorCount))
    }
    rec
  }

  private[glue] var approximateSchema: Option[Schema] = None

  /**
   * The schema info for the `DynamicFrame` that is represented by
   * a `DynamicFrame.schema(): Schema` function. A `Schema` object
   * is composed of a tree structure which models the schema of the `DynamicFrame`
   */
  private var maybeSchema: Option[() => Schema] = None

  /**
   * Only the keys (the DDB type tags) are consulted in this class.
   */
  private val mapDynamoDBtoSchemaType: Map[String, DataType] = Map(
    "S" -> StringType.getInstance,
    "N" -> IntegerType.getInstance,
    "BOOL" -> BooleanType.getInstance,
    "B" -> BinaryType.getInstance,
    "SS" -> new SetType(StringType.getInstance),
    "NS" -> new SetType(IntegerType.getInstance),
    "BS" -> new SetType(BinaryType.getInstance),
    "L" -> new ArrayType(StringType.getInstance),
    "M" -> new StructType())

  /**
   * Can be set only once. recomputeSchema also sets maybeSchema, so this throws after a schema has
   * been recomputed for the frame. Returns this frame, mutated, not a copy.
   */
  def withFrameSchema(getSchema: () => Schema): DynamicFrame = {
      maybeSchema match {
        case Some(_) => throw new RuntimeException(s"Schema for frame $name is already evaluated or set")
        case None =>
          maybeSchema = Some(getSchema)
          this
      }
  }

  private[glue] def setApproximateSchema(Schema: Option[Schema]): Unit = {
    approximateSchema = Schema
  }

  def pyWithFrameSchema(schema: String): DynamicFrame = {
    withFrameSchema(() => Schema.fromString(schema))
  }

  /**
   * Lazy, so every use sees the same RDD instance. relationalize relies on this: it persists
   * `records`, traverses it twice and then unpersists the same object.
   */
  lazy private[glue] val records: RDD[DynamicRecord] = {
    if (_records == null) {
      log.warn("Converting RDD[ValueVector] (columnar) to RDD[DynamicRecord] (row-based)")
      columnarRdd.flatMap(
        r => ArrowVectorDynamicRecordConverter.readStructVector(r.asInstanceOf[StructVector]))
    } else {
      _records.mapPartitionsWithIndex((index, iter) => {
        // The counter is reset at the start of each partition, so the value added to the
        // accumulator is the running error count within that partition only.
        errorCount = 0
        // Count the error records of each partition into the accumulator
        iter.map(rec => accumulateErrors(rec, index))
      })
    }
  }

  // Arrow columnar data representation
  private var columnarRdd: RDD[ValueVector] = _
  private[glue] def getColumnarRdd(): RDD[ValueVector] = columnarRdd
  /**
   * newColumnarDynamicFrame passes null records, so a frame is either columnar or row-based.
   */
  private[glue] def isColumnar(): Boolean = columnarRdd != null
  private[glue] def isRowBased(): Boolean = _records != null

  def javaToPython:  JavaRDD[Array[Byte]] = {
    // Error records are included.
    val rdd = this.records.map(GlueEvaluatePython.toJava(_))
    JavaRDD.fromRDD(GlueEvaluatePython.javaToPython(rdd))
  }

  /**
    * Returns the records of this `DynamicFrame` that are not error records.
    */
  private[glue] def nonErrorRecordsRDD: RDD[DynamicRecord] = this.records.filter(!_.isError)
  private[glue] def errorRecordsRDD: RDD[DynamicRecord] = this.records.filter(_.isError)

  /**
   * Runs a job over every record so the accumulators are filled.
   */
  private[glue] def forceCompute: Unit = this.records.foreach(r => ())

  /**
   * Computed once, on first access. The accumulator only receives entries for error records, so an
   * empty value can mean either "not evaluated yet" or "no errors". In both cases one full pass is
   * run before summing.
   */
  lazy val errorsCount: Long =  {
    if (errorsAcc.value.isEmpty) forceCompute
    errorsAcc.value.values.sum
  }

  private[glue] var processedFilesNum: Long = 0L
  private[glue] var unprocessedFileNum: Long = 0L
  private[glue] var processedFileSize: Long = 0L
  private[glue] var unprocessedFileSize: Long = 0L

  private[glue] def setFileNumInfo(processedFiles: Long, unprocessedFiles: Long, processedFileSize:Long, unprocessedFileSize: Long): Unit = {
    processedFilesNum = processedFiles
    unprocessedFileNum = unprocessedFiles
    this.processedFileSize = processedFileSize
    this.unprocessedFileSize = unprocessedFileSize
  }

  def getProcessedFileNum(): Long = processedFilesNum
  def getUnprocessedFileNum(): Long = unprocessedFileNum
  def getProcessedFileSize(): Long = processedFileSize
  def getUnprocessedFileSize() : Long = unprocessedFileSize

  /**
    * The count of errors that occured in this transformation. Will force
    * the DynamicFrame to be computed.
    */
  def stageErrorsCount: Long = {
    // Error records pass through later transforms, so errorsCount includes inherited errors. For
    // example, 12 errors with prevErrors 5 gives 7 for this stage.
    errorsCount - prevErrors
  }

  /**
   * A threshold of 0 disables that check. Reaching a threshold (>=) throws. For example,
   * totalThreshold 10 with errorsCount 10 fails. errorExpr runs first, so a parent's thresholds
   * are checked before this frame's.
   */
  def assertErrorThreshold: Unit = {
    if (stageThreshold > 0 || totalThreshold > 0) {
      errorsCount
    }
    errorExpr
    if (totalThreshold > 0 && errorsCount >= totalThreshold) {
      throw new NonFatalException(s"Total errors threshold exceeded @ ${callSite.site}")
    } else if (stageThreshold > 0 && stageErrorsCount >= stageThreshold) {
      throw new NonFatalException(s"Stage errors threshold exceeded @ ${callSite.site}")
    }
  }

  /**
   * True once a supplier is set, even before it has been evaluated.
   */
  def isSchemaComputed : Boolean = {
    maybeSchema match {
      case Some(_) => true
      case None => false
    }
  }

  /**
   * Evaluates the supplier if one is set.
   */
  def getSchemaIfComputed : Option[Schema] = {
    if (isSchemaComputed) {
      Some(schema)
    } else {
      None
    }
  }

  /**
    * A cached version of the computed schema.
    */
  private[this] var computedSchema: Option[Schema] = None

  /**
    * The schema of this `DynamicFrame`. If this `DynamicFrame` has been
    * computed (i.e. its an action or a result of a transform with `info`
    * specified), then this Schema will reflect the accurate type information.
    *
    * Otherwise, this will contain the best known schema at the time.
    */
  def schema : Schema = {
    // A supplier is invoked at most once. Without one, the schema is recomputed with a full pass
    // over the non-error records.
    this.computedSchema match {
      case Some(schema) => schema
      case None =>
        maybeSchema match {
          case Some(getSchema) => computedSchema = Some(getSchema())
          case None => recomputeSchema()
        }
        computedSchema.get
    }
  }

  /**
   * The constructor call returns early for columnar frames, because columnarRdd is assigned only
   * after construction. newColumnarDynamicFrame calls this again, so each frame sends the event
   * once.
   */
  private def sendDynamicFrameCreatedEvent() : Unit = {
    // No event is emitted when neither row-based nor columnar records are present
    if (_records == null && columnarRdd == null) return

    GlueListenerManager.sendEvent(DynamicFrameCreatedEvent(DynamicFrameInfo(this)))
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.DynamicFrameCreated))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("create")
  }

  // Runs while the constructor executes, so DynamicFrameInfo sees only the fields initialised
  // above this line.
  sendDynamicFrameCreatedEvent()

  /**
    * Forces a schema recomputation. This does not force a recomputation of the data.
    */
  def recomputeSchema() : Schema = {
    // Error records are excluded. Both the cache and the supplier are set, so a later
    // withFrameSchema on this frame throws.
    val schema = if (_records != null) {
      SchemaUtils.fromRDD(nonErrorRecordsRDD)
    } else if (columnarRdd != null) {
      SchemaUtils.fromColumnarRDD(columnarRdd)
    } else throw new RuntimeException("Cannot compute schema. Both RDD[DynamicRecord] and RDD[ValueVectors] are null.")
    computedSchema = Some(schema)
    maybeSchema = Some(() => schema)
    schema
  }

  /*
   * prints the schema of this `DynamicFrame` to stdout in a
   * human readable format.
   */
  def printSchema() : Unit = {
    println(schema.treeString)
  }

  /**
    * Prints the data to stdout.
    *
    * @param numRows The number of rows to print. Defaults to 20.
    */
  def show(numRows: Int = 20): Unit = {
    println(showString(numRows))
  }

  /**
    * Returns the data in a given `DynamicFrame` in JSON format, one record per line.
    *
    * @param numRows The number of rows to include. Defaults to 20.
    */
  def showString(numRows: Int = 20): String = {
    // Session SQL settings are propagated to the tasks of take. take scans only as many partitions
    // as it needs to reach numRows.
    SQLExecution.withSQLConfPropagated(glueContext.getSparkSession) {
      nonErrorRecordsRDD.take(numRows).map(rec => {
        rec.toJson
      }).mkString(System.lineSeparator())
    }
  }

  def getName(): String = name

  /**
   * Resets `name`.
   * @param name The new name
   */
  def withName(name: String) : DynamicFrame = {
    // The new frame shares the records but not the schema, which is recomputed on demand.
    DynamicFrame.newFrameWithErrors(this, records, name,
      transformationContext, callSite, stageThreshold, totalThreshold)
  }

  /**
   * Sets `transformationContext`.
   * @param ctx The new transformation context.
   */
  def withTransformationContext(ctx: String) : DynamicFrame = {
    // An empty context returns this frame unchanged.
    if (ctx.nonEmpty) {
      DynamicFrame.newFrameWithErrors(this, records, name,
        ctx, callSite, stageThreshold, totalThreshold)
    } else {
      this
    }
  }

  /**
    * Converts this `DynamicFrame` to an Apache Spark SQL `DataFrame` with
    * the same schema and records.
    *
    * Note: This is an expensive operation, since all records in the `DynamicFrame` will be
    * re-evaluated to guarantee that they conform to the chosen schema.
    *
    * @param specs A list of specific ambiguities to resolve in the format
    *              `specName: String -> actionName: String`.
    */
  def toDF(specs: Seq[ResolveSpec] = Seq.empty): DataFrame = {
    // Choice types not named in specs become structs. Every record is converted with the same
    // options, so rows match sparkSchema. Error records are excluded.
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.toDF))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("toDF")
    val resolveOption = DynamicFrame.resolveSpecToOption(specs)
    val sparkSchema = SchemaUtils.toSparkSchema(DynamicFrame.resolveChoice(schema, resolveOption))

    SparkUtility
      .toDFWrapper(
          glueContext,
          nonErrorRecordsRDD.map(_.toInternalRow(schema, resolveOption)),
          sparkSchema)
  }

  /**
    * Maps a function over this `DynamicFrame` and returns a new `DynamicFrame`
    * generated by the results. Records on which `f` throws are marked as errors.
    *
    * @param f The function to apply to each record
    * @param errorMsg
    * @param transformationContext
    * @param callSite
    * @param stageThreshold
    * @param totalThreshold
    * @return
    */
  def map(
           f: DynamicRecord => DynamicRecord,
           errorMsg : String = "",
           transformationContext: String = "",
           callSite: CallSite = CallSite("Not provided", ""),
           stageThreshold: Long = 0,
           totalThreshold: Long = 0): DynamicFrame = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.map))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("map")
    // trymap clones each record before f runs, passes error records through unchanged, and marks
    // records on which f throws as errors.
    val rootFrame = this.trymap(transformationContext, errorMsg, callSite, stageThreshold,
      totalThreshold)(f)
    rootFrame.setApproximateSchema(approximateSchema)
    rootFrame
  }

  /**
   * Maps a function over this `DynamicFrame`'s columnar data.
   */
  def mapBatch(
    f: ValueVector => ValueVector,
    errorMsg: String = "",
    transformationContext: String = "",
    callSite: CallSite = CallSite("Not provided", ""),
    stageThreshold: Long = 0,
    totalThreshold: Long = 0
  ): DynamicFrame = {
    DynamicFrame.newColumnarDynamicFrame(
      glueContext,
      columnarRdd.map(f),
      name,
      transformationContext,
      callSite,
      stageThreshold,
      totalThreshold
    )
  }

  def filter(
              f: DynamicRecord => Boolean,
              errorMsg: String = "",
              transformationContext: String = "",
              callSite: CallSite = CallSite("Not provided"),
              stageThreshold: Long = 0,
              totalThreshold: Long = 0): DynamicFrame = {
    filterInternal(f, errorMsg, transformationContext, callSite, stageThreshold, totalThreshold)
  }

  private[this] def filterInternal(
              f: DynamicRecord => Boolean,
              errorMsg: String = "",
              transformationContext: String = "",
              callSite: CallSite = CallSite("Not provided"),
              stageThreshold: Long = 0,
              totalThreshold: Long = 0): DynamicFrame = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.filter))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("filter")
    // The record is cloned before the predicate, so f cannot change the source record. Error
    // records are always kept so they still count towards thresholds. A throwing predicate keeps
    // the record as an error.
    val rootFrame = DynamicFrame.newFrameWithErrors(this, this.records.flatMap(
      r => {
        val cloned = r.clone()
        try {
          if (cloned.isError || f(cloned)) {
            Some(cloned)
          } else {
            None
          }
        } catch {
          case e: Throwable =>
            Some(cloned.setError(
              Error(callSite, errorMsg, e.getStackTraceString)))
        }
      }
    ), getName, transformationContext, callSite, stageThreshold, totalThreshold)
    rootFrame.setApproximateSchema(approximateSchema)
    rootFrame
  }

  /**
    * Writes a sample of the records as JSON under `path` (one file per partition)
    * and passes all records through unchanged.
    *
    * @param path The base path to write the sample to.
    * @param options `topk` limits the number of records written per partition,
    *                `prob` is the probability of writing a record.
    */
  def spigot(
     path: String,
     options: JsonOptions = new JsonOptions("{}"),
     transformationContext: String = "",
     callSite: CallSite = CallSite("Not provided"),
     stageThreshold: Long = 0,
     totalThreshold: Long = 0): DynamicFrame = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.spigot))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("spigot")
    val optionsMap = options.toMap
    // Defaults are topk 100 and prob 1.0, which writes up to 100 records per partition.
    val topk = optionsMap.withDefault(_ => BigInt(100))("topk").asInstanceOf[BigInt]
    val prob = optionsMap.withDefault(_ => 1.0)("prob").asInstanceOf[Double]
    val run = Job.runId()
    // The run id becomes a subdirectory, so each run writes separately. Both "out" and "out/"
    // become "out/<runId>/".
    var newPath = path
    if (path.endsWith("/")) {
      newPath += run + "/"
    } else {
      newPath += "/" + run + "/"
    }
    val ctx = transformationContext
    val broadcastConf = glueContext.sparkContext.broadcast(
      new SerializableConfiguration(glueContext.sparkContext.hadoopConfiguration))

    val newRecords = this.records.mapPartitionsWithIndex({ (part: Int, iter: Iterator[DynamicRecord])  =>
      var stream: OutputStream = null
      var writer: DynamicRecordStreamWriter = null

      // For example, context "src" and partition 4 give "src-spigot-part-4". An empty context
      // gives "spigot-part-4".
      val uniqueName = (if (ctx.length > 0) ctx + "-" else "") + s"spigot-part-$part"

      // A failure to open the output is only logged, and the partition passes through unsampled
      // instead of failing the job. Existing files are overwritten.
      try {
        val file = new Path(newPath, uniqueName)
        val fs = file.getFileSystem(broadcastConf.value.value)
        stream = fs.create(file, true)
        writer = DynamicRecordStreamWriter("json", JsonOptions.empty)
        writer.setStream(stream)
        writer.init()
      } catch {
        case e: Throwable =>
          log.error("SPIGOT ERROR", e)
          if (stream != null) Try(stream.close())
          stream = null
      }

      if (writer == null || stream == null) {
        log.warn("Got error creating input stream. Skip writing records.")
        iter
      } else if (!iter.hasNext) {
        writer.done()
        stream.close()
        iter
      } else {
        val file = new Path(newPath, uniqueName)
        log.info(s"Write records to $file")
        // Sampling and closing happen as records are pulled downstream. The file is closed when
        // the last record of the partition is returned.
        new Iterator[DynamicRecord] {
          var i: BigInt = BigInt(0)

          override def hasNext: Boolean = iter.hasNext

          override def next(): DynamicRecord = {
            val rec = iter.next()
            // i counts every record seen, not only the written ones. Only the first topk records
            // of a partition can be written, each with probability prob. For example, topk 100 and
            // prob 0.5 write about 50 records per partition.
            if (math.random < prob && i < topk) {
              writer.write(rec)
            }

            // Close our writers if in the last iteration
            if (!hasNext) {
              writer.done()
              stream.close()
            }
            i += 1
            rec
          }
        }
      }
    })

    val rootFrame = DynamicFrame.newFrameWithErrors(this, newRecords, getName, transformationContext,
      callSite, stageThreshold, totalThreshold)
    rootFrame.setApproximateSchema(approximateSchema)
    rootFrame
  }

  /**
    * Extract a nested value in field `path`, write it to `field`, and then
    * expand the contents into a nested dynamic frame which has the same format of
    * the outer DynamicFrame.
    *
    * @param path The field name of the nested field.
    * @param format The format of the nested values, e.g. 'json'.
    */
  def unbox(
      path: String,
      format: String,
      optionString: String = "{}",
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not provided"),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): DynamicFrame = {

    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.unbox))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("unbox")
    val nameParts = RecordUtils.parseAttributeName(path)
    // The last part of the path is the field to replace and the rest leads to its parent. A
    // one-part path has an empty prefix, so the root is the parent.
    val (prefix, name) = nameParts.splitAt(nameParts.size - 1)
    val unboxRecords = this.records.mapPartitions { iter: Iterator[DynamicRecord] =>
      // The reader and builder are created once per partition and reset for each record.
      val builder = new DynamicRecordBuilder
      val reader = DynamicRecordStreamReader(format, new JsonOptions(optionString))
      iter.map(DynamicFrame.inlineErrors("unbox failed", callSite, clone = false) { record : DynamicRecord =>
        // parent
        val parent =
          if (prefix.nonEmpty) {
            val (parentPrefix, parentName) = prefix.splitAt(prefix.size - 1)
            record.getField(parentPrefix, parentName.last, Some(record.getRoot)).orNull
          } else record.getRoot
        // field content
        record.getField(path) match {
          case Some(value) =>
            val content = value match {
              // Strings are turned into bytes and byte arrays are used as they are; any other
              // value leaves the record unchanged.
              case ss: String => Some(ss.getBytes)
              case bb: Array[Byte] => Some(bb)
              case _ => None
            }

            // unbox record
            if (content.nonEmpty) {
              reader.resetStream(new ByteArrayInputStream(content.get))
              reader.init
              // Only the first record read from the content replaces the field.
              reader.next(builder)
              val unboxNode = builder.getRecord.getRoot

              // re-write the record
              parent match {
                case parentObj: ObjectNode => parentObj.put(name.last, unboxNode)
                // Under an array parent, the last part must be a numeric index; toInt throws
                // otherwise and the record becomes an error record.
                case parentArray: ArrayNode => parentArray.update(name.last.toInt, unboxNode)
                case parentMap: MapNode => parentMap.put(name.last, unboxNode)
                case _ => // no parent or parent is not a product
              }
            }
          case None => // no field node
        }
        record
      })
    }

    DynamicFrame.newFrameWithErrors(this, unboxRecords, getName, transformationContext,
      callSite, stageThreshold, totalThreshold)
  }

  /**
    * Splits rows based on predicates that compare columns to constants.
    * @param paths  The columns to use for comparison.
    * @param values The constants to use for comparison.
    * @param operators The operators to use for comparison.
    * @return Seq[DynamicFrame] One DynamicFrame for rows that pass all predicates,
    *         and another DynamicFrame for rows that don't.
    */
  def splitRows(
    paths: Seq[String],
    values: Seq[Any],
    operators: Seq[String],
    transformationContext: String,
    callSite: CallSite,
    stageThreshold: Long,
    totalThreshold: Long): Seq[DynamicFrame] = {

    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.splitRows))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("splitRows")

    // Predicates are grouped by path, pairing paths, operators and values by position; zip stops
    // at the shortest list. For example, paths [age, age], operators [>, <] and values [10, 20]
    // give Map(age -> [(">", 10), ("<", 20)]).
    val predicates = paths.zip(operators.zip(values).map { case (op, v) => List((op, v)) })
      .foldLeft(Map[String, List[(String, Any)]]()) { (acc, x) =>
        if (acc.contains(x._1)) acc + (x._1 -> (acc(x._1) ++ x._2)) else acc + (x._1 -> x._2)
      }

    val (left, right) = splitRows(predicates, transformationContext, callSite, stageThreshold, totalThreshold)

    List(left, right)
  }

  private[glue] def splitRows(
    accept: Map[String, List[(String, Any)]],
    transformationContext: String = "",
    callSite: CallSite = CallSite("Not provided"),
    stageThreshold: Long = 0,
    totalThreshold: Long = 0): (DynamicFrame, DynamicFrame) = {

      // Left holds records passing every predicate and right holds the rest. Error records are
      // kept in both frames and so count in both.
      val leftFrame = this.filterInternal(
        rec => accept.forall { case (path, opvalues) => rec.isEqual(path, opvalues) },
        "splitRows failed",
        transformationContext + ":" + "left",
        callSite,
        stageThreshold,
        totalThreshold
      )

      val rightFrame = this.filterInternal(
        rec => !accept.forall { case (path, opvalues) => rec.isEqual(path, opvalues) },
        "splitRows failed",
        transformationContext + ":" + "right",
        callSite,
        stageThreshold,
        totalThreshold)

      (leftFrame, rightFrame)
  }

  /**
    * Converts a `DynamicFrame` with nested objects into one where nested objects
    * are flattened into top level fields.
    */
  def unnest(
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not Provided"),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): DynamicFrame = {

    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.unnest))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("unnest")
    val rdd = this.records.mapPartitionsWithIndex { (partition, iter) =>
      val traverser = new UnnestRecordTraverser
      iter.map(DynamicFrame.inlineErrors("unnest faild", callSite, clone = false) { rec =>
        rec.traverse(traverser(rec.schema))
        traverser.getRecord
      })
    }
    DynamicFrame.newFrameWithErrors(this, rdd, getName, transformationContext, callSite, stageThreshold, totalThreshold)
  }

  /**
    * Flattens nested structures of this `DynamicFrame` and pivots arrays out
    * into separate tables.
    *
    * @param rootTableName The name to use for the base `DynamicFrame`
    *         in the output. `DynamicFrame`s that are created by pivoting
    *         arrays start with this as a prefix.
    * @param stagingPath The path for writing intermediate data.
    * @param options transformation options
    * @param transformationContext A transformation context to be used by the callSite
    *   specific transformation.
    * @param callSite Provides context information for error reporting. These
    *   values are automatically set when calling from Python.
    * @param stageThreshold Used to record the maximum allowed number of errors
    *   in the transformation. Exceeding it will throw an exception. These
    *   values are automatically set when calling from Python.
    * @param totalThreshold Used to record the maximum allowed number of errors
    *   for the entire `DynamicFrame` chain of transformations.
    *   Exceeding it will throw an exception. These values are automatically set
    *   when calling from Python.
    * @return The root `DynamicFrame` followed by one `DynamicFrame` per pivoted
    *   table, or this `DynamicFrame` alone if the computed schema is empty.
    */
  def relationalize(
      rootTableName: String,
      stagingPath: String,
      options: JsonOptions = JsonOptions.empty,
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not provided"),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): Seq[DynamicFrame] = {

    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.relationalize))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("relationalize")
    val joinkeyAccumulator = new HashMapAccumulator[AccumulatorKey, Long]()
    glueContext.sparkContext.register(joinkeyAccumulator)

    // Starts with an implicit schema
    val mergeAcc = new SchemaAccumulator()
    glueContext.sparkContext.register(mergeAcc)

    val broadcastConf = glueContext.sparkContext.broadcast(
      new SerializableConfiguration(glueContext.sparkContext.hadoopConfiguration))

    // Records are traversed twice (the schema/joinkey pass and the root pass), so they are
    // persisted to disk and unpersisted once the root frame is materialised.
    this.records.persist(StorageLevel.DISK_ONLY)

    // Traverse the records to populate the merged schema and the joinkeys.
    this.records.foreachPartition { recIter =>
      // The same partition index is passed to getJoinkeyMap in the second pass. Join keys are tied
      // to partition ids, so both passes must see identical partitioning.
      val partition = TaskContext.getPartitionId()
      val traverser = new RelationalizeJoinkeyRecordTraverser(partition)
      // Error records are skipped. A record that fails the traversal is turned into an error
      // record, which is discarded, so it adds nothing to the schema.
      recIter.foreach(DynamicFrame.ignoreErrors(DynamicFrame.inlineErrors(
        "relationalize traverser faild", callSite, clone = false) { rec: DynamicRecord =>
        rec.traverse(traverser)
        mergeAcc.add(rec.schema)
        rec
      }))
      traverser.getJoinkeyMap.foreach{ e =>
        joinkeyAccumulator.add(e)
      }
    }

    val schema = mergeAcc.value
    if (schema != null) {
      // log merged schema
      log.info(s"Relationalize schema:\n${schema.treeString()}")
    }

    // With no merged schema or no fields, the frame is returned alone: no staging files are
    // written and the bookmark is left as it was.
    if (schema == null || schema.asFieldList().isEmpty) {
      return Seq(this)
    }

    val choices = SchemaUtils.getChoiceTypes(schema.getRoot)

    // initialized by job bookmark
    val joinkeyInitMap = JobBookmark.get[RelationalizeJobBookmarkState](transformationContext)
      .getOrElse(RelationalizeJobBookmarkState(Map.empty[String, Long]))
      .joinkeys

    // accumulated joinkeyAccumulator
    val joinkeyAccumulatorMap = joinkeyAccumulator.value

    // broadcast bookmarks and accumulators
    val accumulatedJoinkeys = glueContext.sparkContext.broadcast(joinkeyAccumulatorMap)
    val initJoinkeys = glueContext.sparkContext.broadcast(joinkeyInitMap)

    // generate mapping tableName -> schema of each pivoted table
    val relTablesSchemaMap = SchemaTransformer.relationalize(schema, rootTableName).asScala

    // pivoted tables
    val pivotedTableNames = (relTablesSchemaMap - rootTableName).keys.toSeq

    // generate root table
    val path = stagingPath + "/" + UUID.randomUUID() + "/"
    val rootRdd = this.records.mapPartitionsWithIndex { (partition, recIter) =>
      val joinkeyMap = Relationalize.getJoinkeyMap(initJoinkeys.value.toMap, accumulatedJoinkeys.value.toMap, partition)

      // One CSV writer per pivoted table per partition. It writes file
      // "relationalize-part-<partition>" under "<path><TABLE_COLNAME>=<table>/". Headers are off
      // and the table schema is set, so columns line up with the "withSchema" used when reading
      // back.
      val tableWriterMap = pivotedTableNames.map{ tableName =>
        // create writer for pivoted table
        val uniqueName = s"relationalize-part-$partition"
        val tablePath = path + Relationalize.TABLE_COLNAME + "=" + tableName + "/"
        val file = new Path(tablePath, uniqueName)
        val fs = file.getFileSystem(broadcastConf.value.value)
        val stream = fs.create(file, true)
        val writer: DynamicRecordStreamWriter = DynamicRecordStreamWriter("csv", JsonOptions("writeHeader" -> false))
        writer.setStream(stream)
        writer.asInstanceOf[CSVWriter].setSchema(relTablesSchemaMap(tableName))
        writer.init()
        tableName -> writer
      }.toMap

      def closeTableWriters(): Unit = tableWriterMap.values.foreach{ writer =>
        val stream = writer.getStream
        writer.done()
        stream.close()
      }
      if (!recIter.hasNext) closeTableWriters()

      val partitionIndex = partition // inside the Iterator, "partition" is Iterator.partition
      new Iterator[DynamicRecord] {
        // traverser builds the root record and writes pivoted collections
        val relationalizeRecordTraverser = new RelationalizeRecordTraverser(partitionIndex, joinkeyMap, choices, schema, rootTableName, tableWriterMap)

        override def hasNext: Boolean = recIter.hasNext

        override def next(): DynamicRecord = {
          val rec = recIter.next()
          try {
            // Resets the traverser before each record; the traverser is reused for the whole
            // partition.
            relationalizeRecordTraverser.startNewRecord()
            rec.traverse(relationalizeRecordTraverser)

            // Writers close only after the last record of the partition has been pulled, so the
            // whole iterator must be consumed. forceCompute below does this.
            if (!hasNext) {
              // close writer for pivoted table
              tableWriterMap.values.foreach{ writer =>
                val stream = writer.getStream
                writer.done()
                stream.close()
              }
            }
            relationalizeRecordTraverser.getRecord()
          } catch {
            // A failing record is kept in the root frame as an error record with its stack trace,
            // instead of failing the task.
            case e: Exception =>
              val sw = new StringWriter()
              e.printStackTrace(new PrintWriter(sw))
              val stackTrace = sw.toString
              log.warn("Exception encountered when getting root record: {}", e.getMessage)
              if (!hasNext) Try(closeTableWriters())
              rec.setError(Error(CallSite("Relationalize root record traversal"), e.getMessage, stackTrace))
          }
        }
      }
    }
    val rootFrame = DynamicFrame.newFrameWithErrors(this, rootRdd, rootTableName,
                      transformationContext + ":" + rootTableName, callSite, stageThreshold, totalThreshold)
        .withFrameSchema(() => relTablesSchemaMap(rootTableName))
    // Computing the root records is what writes the pivoted CSV files, so the root is persisted
    // and forced before those files are read back below. Persisting also keeps a later action from
    // recomputing the root and overwriting the staging files.
    rootFrame.records.persist(StorageLevel.DISK_ONLY)
    rootFrame.forceCompute
    // remove cached records
    this.records.unpersist()

    // create frames for each pivoted table
    val frames = pivotedTableNames.map{ tableName =>
      val source = glueContext.getSource("s3",
        JsonOptions(Map("paths" -> List(path + Relationalize.TABLE_COLNAME + "=" + tableName + "/"))))
      source.setFormat("csv", JsonOptions("withSchema" -> String.valueOf(relTablesSchemaMap(tableName).jsonString)))
      source.getDynamicFrame
        .withName(tableName).withFrameSchema(() => relTablesSchemaMap(tableName)).withTransformationContext(transformationContext + ":" + tableName)
    }.toSeq

    // updated job bookmark
    val tableNames = joinkeyAccumulatorMap.map(_._1.colName).toSet ++ joinkeyInitMap.keySet
    val resultMap = joinkeyAccumulatorMap.groupBy(_._1.colName).map(groupedMap => (groupedMap._1, groupedMap._2.values.sum))
    val bookmarkMap = tableNames.map { tblName =>
      (tblName, resultMap.getOrElse(tblName, 0L) + joinkeyInitMap.getOrElse(tblName, 0L))
    }.toMap
    JobBookmark.update(transformationContext, RelationalizeJobBookmarkState(bookmarkMap))

    val output = Seq(rootFrame) ++ frames

    var dynamicFrameInfoOutput = Seq[DynamicFrameInfo]()
    output.foreach(dframe => dynamicFrameInfoOutput = dynamicFrameInfoOutput :+ DynamicFrameInfo(dframe))
    output
  }

  /**
    * Returns a new `DynamicFrame` containing the specified columns.
    *
    * @param paths The paths to include in the new `DynamicFrame`.
    */
  def selectFields(
    paths: Seq[String],
    transformationContext: String = "",
    callSite: CallSite = CallSite("Not provided", ""),
    stageThreshold: Long = 0,
    totalThreshold: Long = 0): DynamicFrame = {
    selectFieldsInternal(paths, transformationContext, callSite, stageThreshold, totalThreshold)
  }

  private[this] def selectFieldsInternal(
                           paths: Seq[String],
                           transformationContext: String = "",
                           callSite: CallSite = CallSite("Not provided", ""),
                           stageThreshold: Long = 0,
                           totalThreshold: Long = 0): DynamicFrame = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.selectFields))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("selectFields")
    // Each path is mapped to itself, case-sensitively.
    applyMapping(paths.map(p => (p, p)), caseSensitive = true,
      transformationContext, callSite, stageThreshold, totalThreshold)
  }

  /**
    * Returns a single field as a `DynamicFrame`.
    *
    * @param fieldName The name of the field to choose.
    * @return A `DynamicFrame` with the specified field.
    */
  def selectField(
      fieldName: String,
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not provided", ""),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): DynamicFrame = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.selectField))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("selectField")
    selectFields(Seq(fieldName))
  }

  /**
    * Joins this `DynamicFrame` to another `DynamicFrame`.
    *
    * @param keys1 The columns in the current `DynamicFrame` to use as join keys. Must
    *   be the same length as `keys2`.
    * @param keys2 The columns in `frame2` to use as join keys. Must be the
    *   same length as `keys1`.
    * @param frame2 The `DynamicFrame` to join against.
    * @return
    */
  def join(
      keys1: Seq[String],
      keys2: Seq[String],
      frame2: DynamicFrame,
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not provided", ""),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): DynamicFrame = {

    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.join))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("join")
    // key each record by the JSON of its join key values, in key order
    val grp2 = frame2.nonErrorRecordsRDD.map { rec =>
      keys2.map(path => rec.getFieldNode(path).map(_.toJson).getOrElse("")).mkString(":") -> rec
    }
    val grp1 = nonErrorRecordsRDD.map { rec =>
      keys1.map(path => rec.getFieldNode(path).map(_.toJson).getOrElse("")).mkString(":") -> rec
    }
    val jn = grp1.join(grp2)
    // Needs frame2's schema root to be a struct. This computes frame2's schema, which may run a
    // pass over it.
    val frameKeys = Set(frame2.schema.getRoot.asInstanceOf[StructType].getFields.map(_.getName): _*)
    val merged = jn.map { case (_, (left: DynamicRecord, right: DynamicRecord)) =>
      // The identity function only clones the left record, so setRecord below does not change this
      // frame's records.
      val clone = DynamicFrame.inlineErrors("error in Join", callSite)(x => x)(left)
      clone.setRecord(ObjectNode(frameKeys, left.clone().getRoot.value, right.clone().getRoot.value, name))
      clone
    }
    // The result keeps this frame's prevErrors and errorExpr; frame2's error chain is not
    // included.
    new DynamicFrame(glueContext, merged, name + frame2.name, transformationContext, callSite,
      stageThreshold, totalThreshold, prevErrors, errorExpr)
  }

  /**
    * Returns a new `DynamicFrame` without the specified fields.
    *
    * @param fieldNames The paths of the fields to drop.
    */
  def dropFields(
      fieldNames: Seq[String],
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not provided", ""),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): DynamicFrame = {
    val result = if (_records != null) {
      dropFieldsInternal(fieldNames, underRename = false, transformationContext, callSite,
        stageThreshold, totalThreshold)
    } else if (columnarRdd != null) {
      dropFieldsInternalColumnar(fieldNames, underRename = false, transformationContext, callSite,
        stageThreshold, totalThreshold)
    } else throw new RuntimeException("Both RDD[DynamicRecord] and RDD[ValueVector] are null")
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("dropFields")
    result
  }

  private[glue] def dropFieldsInternal(
      fieldNames: Seq[String],
      underRename: Boolean = false,
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not provided", ""),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): DynamicFrame = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.dropFields))
    // empty structs are always dropped as well
    val dropFieldsSet = findEmptyStruct(schema) ++ fieldNames
    val newRecords = this.records.mapPartitions { iter =>
      // Paths are parsed once per partition, not once per record.
      val dropFieldsParsed = dropFieldsSet.map(path => RecordUtils.parseAttributeName(path))
      iter.map(DynamicFrame.ignoreErrors(DynamicFrame.inlineErrors("Error droping fields", callSite) {
        record: DynamicRecord =>
          // map is used only for its side effect on the record.
          dropFieldsParsed.map(fieldName => record.dropField(fieldName, underRename))
          record
      }))
    }
    val newFrame = DynamicFrame.newFrameWithErrors(this, newRecords, getName,
      transformationContext, callSite, stageThreshold, totalThreshold)
    // Each dropped path is mapped to an empty name for updateFields.
    val dropFields = dropFieldsSet.map(n => (n, "")).toMap
    val newSchema = SchemaTransformer.updateFields(schema, dropFields.asJava)
    newFrame.withFrameSchema(() => newSchema)
  }

  private[glue] def dropFieldsInternalColumnar(
      fieldNames: Seq[String],
      underRename: Boolean = false,
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not provided", ""),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): DynamicFrame = {
    val fieldsToDrop = fieldNames.toSet
    mapBatch { origVec =>
      val selectedFieldVectors = origVec.asInstanceOf[StructVector].getChildrenFromFields.asScala.flatMap { childVec =>
        if (fieldsToDrop.contains(childVec.getField.getName)) {
          // Dropped child vectors are closed at once to release their Arrow buffers.
          childVec.close()
          None
        } else {
          Some(childVec)
        }
      }
      // Allocated from the shared root allocator and named "root", as the readers expect.
      val newStructVector = StructVector.empty("root", DataSource.arrowRootAllocator)
      newStructVector.allocateNewSafe()
      // move every kept child vector into the new struct vector
      selectedFieldVectors.foreach { fromv =>
        val fromField = fromv.getField
        // addOrGet needs the concrete vector class, so only these flat types are handled. Any
        // other child type throws, for example a nested struct or list.
        val tov: ValueVector = Types.getMinorTypeForArrowType(fromField.getType) match {
          case MinorType.FIXEDSIZEBINARY =>
            newStructVector.addOrGet(fromField.getName, fromField.getFieldType, classOf[FixedSizeBinaryVector])
          case MinorType.VARBINARY =>
            newStructVector.addOrGet(fromField.getName, fromField.getFieldType, classOf[VarBinaryVector])
          case MinorType.BIT =>
            newStructVector.addOrGet(fromField.getName, fromField.getFieldType, classOf[BitVector])
          case MinorType.SMALLINT =>
            newStructVector.addOrGet(fromField.getName, fromField.getFieldType, classOf[SmallIntVector])
          case MinorType.INT =>
            newStructVector.addOrGet(fromField.getName, fromField.getFieldType, classOf[IntVector])
          case MinorType.BIGINT =>
            newStructVector.addOrGet(fromField.getName, fromField.getFieldType, classOf[BigIntVector])
          case MinorType.FLOAT4 =>
            newStructVector.addOrGet(fromField.getName, fromField.getFieldType, classOf[Float4Vector])
          case MinorType.FLOAT8 =>
            newStructVector.addOrGet(fromField.getName, fromField.getFieldType, classOf[Float8Vector])
          case MinorType.DECIMAL =>
            newStructVector.addOrGet(fromField.getName, fromField.getFieldType, classOf[DecimalVector])
          case MinorType.VARCHAR =>
            newStructVector.addOrGet(fromField.getName, fromField.getFieldType, classOf[VarCharVector])
          case other: MinorType =>
            throw new UnsupportedOperationException(
              s"DropField transform is not implemented for Arrow type - ${other.name}")
        }
        // Transfer moves buffers without copying. The source is closed afterwards; the struct's
        // row count is set explicitly below to match the input batch.
        fromv.makeTransferPair(tov).transfer()
        fromv.close()
      }
      newStructVector.setValueCount(origVec.getValueCount)
      // The input batch is closed only after all kept children have been moved out.
      origVec.close()
      newStructVector
    }
  }

  private[glue] def dropPaths(
      paths: Seq[SchemaPath],
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not provided", ""),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): DynamicFrame = {
    val newRecords = this.records.mapPartitions { iter =>
      iter.map(DynamicFrame.ignoreErrors(DynamicFrame.inlineErrors("Error dropping fields", callSite) {
        record: DynamicRecord =>
          record.dropFields(paths)
          record
      }))
    }
    val newFrame = DynamicFrame.newFrameWithErrors(this, newRecords, getName,
      transformationContext, callSite, stageThreshold, totalThreshold)
    val newSchema = com.amazonaws.services.glue.schema.Sanitizer.dropInvalidTypes(schema, paths.asJava)
    newFrame.withFrameSchema(() => newSchema)
  }

  private[glue] def renamePaths(
      specs: Seq[(SchemaPath, String)],
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not provided", ""),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): DynamicFrame = {
    // nested paths are renamed before their prefixes
    val renameSpecs = specs.sortWith(
      (t1, t2) => t2._1.isPrefixOf(t1._1) || t1._1.toString.startsWith(t2._1.toString))
    val newRecords = this.records.mapPartitions { iter =>
      iter.map(DynamicFrame.ignoreErrors(DynamicFrame.inlineErrors("Error renaming fields", callSite) {
        record: DynamicRecord =>
          record.renameFields(renameSpecs)
          record
      }))
    }
    val newFrame = DynamicFrame.newFrameWithErrors(this, newRecords, getName,
      transformationContext, callSite, stageThreshold, totalThreshold)
    val newSchema = com.amazonaws.services.glue.schema.Sanitizer.fixInvalidNames(schema, new RenameDict(),
      renameSpecs.asJava)
    newFrame.withFrameSchema(() => newSchema)
    newFrame
  }

  private[glue] def cleanUpRecord(
      cleanUp: String,
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not provided", ""),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): DynamicFrame = {
    // The output keeps this frame's schema, evaluated only when requested.
    val frame = trymap(transformationContext, "Fail to sanitize record", callSite, stageThreshold,
      totalThreshold, clone = false) { record =>
      val cleanUpTraverser = new CleanUpTraverser(cleanUp)
      record.traverse(cleanUpTraverser)
      cleanUpTraverser.getRecord
    }
    frame.withFrameSchema(() => schema)
    frame
  }

  /**
    * Collects the paths of all empty structs in the schema.
    */
  private def findEmptyStruct(schema: Schema): mutable.Set[String] = {
    // Array markers "[]" are removed, so element paths are written like plain field paths.
    def replaceSchemaPath(path: SchemaPath): String = path.toString.replace("[]", "")

    val emptyStructs = mutable.Set.empty[String]
    schema.applyPreorder(new BiConsumer[SchemaPath, DataType] {
      override def accept(path: SchemaPath, dataType: DataType): Unit = {
        dataType match {
          case struct: StructType if struct.size == 0 => emptyStructs.add(replaceSchemaPath(path))
          case _ =>
        }
      }
    })
    emptyStructs
  }

  /**
    * Returns a new `DynamicFrame` with the field `oldName` renamed to `newName`.
    */
  def renameField(
      oldName: String,
      newName: String,
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not provided", ""),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): DynamicFrame = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.renameField))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("renameField")
    val oldNameParsed = RecordUtils.parseAttributeName(oldName)
    // The record is cloned first. Renaming is a drop followed by an add; when the old field is
    // missing the record is unchanged. No schema is carried over.
    trymap(transformationContext, s"Failed to rename $oldName to $newName", callSite,
      stageThreshold, totalThreshold) { rec =>
      val dropNode = rec.dropField(oldNameParsed, true)
      if (dropNode.isDefined) {
        rec.addField(newName, dropNode.get)
      }
      rec
    }
  }

  /**
    * Returns a `DynamicFrame` made of the error records of this `DynamicFrame`.
    */
  def errorsAsDynamicFrame: DynamicFrame = {
    // The result has no thresholds and no link to this frame's error chain.
    new DynamicFrame(glueContext, errorRecordsRDD.map(record => ErrorFrame(record)))
  }

  private[glue] def uniquelyRenameFields(
      renameFn: (String, Int) => String,
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not provided", ""),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): DynamicFrame = {
    // With no renames the frame is returned as is. Otherwise empty structs are dropped first, and
    // then the traverser applies the substitutions to every record.
    val substitutions = getFieldsWithRenames(renameFn, schema.getRoot.asInstanceOf[StructType], "")
    if (substitutions.keys.size < 1) {
      return this
    }
    val emptyStructFields = findEmptyStruct(schema)
    val emptyStructRemovedFrame = dropFields(emptyStructFields.toSeq)
    val newRecords = emptyStructRemovedFrame.records.mapPartitions { iter =>
      iter.map { rec =>
        val renameTraverser = new RenameTraverser(substitutions)
        rec.traverse(renameTraverser)
        renameTraverser.getRecord
      }
    }
    val newFrame = DynamicFrame.newFrameWithErrors(this, newRecords, getName,
      transformationContext, callSite, stageThreshold, totalThreshold)
    val newSchema = SchemaTransformer.updateFields(schema, substitutions.asJava)
    newFrame.withFrameSchema(() => newSchema)
  }

  /**
    * Computes the renames of all fields of `struct` and its nested structs,
    * keyed by the quoted full path of the original field.
    */
  private[this] def getFieldsWithRenames(
      renameFn: (String, Int) => String,
      struct: StructType,
      parentName: String): Map[String, String] = {
    // Each field is renamed with index 0. Names whose new name is unique at this level are kept.
    // Names that collide are renamed again by regenerateNames. Keys are the quoted full path of
    // the original field.
    val allFieldNames = struct.getFields.map(_.getName)
    val renamedFields = allFieldNames.map(name => (name, renameFn(name, 0)))
    val uniqueValues = renamedFields.groupBy(pairs => pairs._2).filter(g => g._2.size == 1).flatMap(g => g._2)
    val repeatedValues = renamedFields.groupBy(pairs => pairs._2).filter(g => g._2.size > 1)
    val namesToRetry = repeatedValues.flatMap(g => g._2.map(p => p._1))
    val updatedCollisions = regenerateNames(namesToRetry.toSet, uniqueValues.map(pair => pair._1).toSet,
      renameFn, 0, namesToRetry.size)
    // Renames that only change letter case are dropped at this level. Collision results are always
    // kept.
    val thisLevelRenames = uniqueValues.filter(pair => !pair._1.equalsIgnoreCase(pair._2)) ++ updatedCollisions

    val arrays = struct.getFields.filter(f => f.getTypeCode == TypeCode.ARRAY &&
      f.getType.asInstanceOf[ArrayType].getElementType.isInstanceOf[StructType])
    // Child paths are built from the parent's new name. For example, if "Order" becomes "order",
    // child keys start with the quoted "order" followed by ".".
    val arrayRenames = arrays.map(f => getFieldsWithRenames(renameFn,
      f.getType.asInstanceOf[ArrayType].getElementType.asInstanceOf[StructType],
      parentName + RecordUtils.quoteName(thisLevelRenames.getOrElse(f.getName, f.getName)) + "."))

    val maps = struct.getFields.filter(f => f.getTypeCode == TypeCode.MAP &&
      f.getType.asInstanceOf[MapType].getValueType.isInstanceOf[StructType])
    val mapsRenames = maps.map(f => getFieldsWithRenames(renameFn,
      f.getType.asInstanceOf[MapType].getValueType.asInstanceOf[StructType],
      parentName + RecordUtils.quoteName(thisLevelRenames.getOrElse(f.getName, f.getName)) + '.'))

    val structs = struct.getFields.filter(f => f.getTypeCode == TypeCode.STRUCT)
    val structsRenames = structs.map(f => getFieldsWithRenames(renameFn,
      f.getType.asInstanceOf[StructType],
      parentName + RecordUtils.quoteName(thisLevelRenames.getOrElse(f.getName, f.getName)) + '.'))

    val thisLevelResult = thisLevelRenames.map(kv => (parentName + RecordUtils.quoteName(kv._1), kv._2)).toMap
    thisLevelResult ++ arrayRenames.flatten ++ mapsRenames.flatten ++ structsRenames.flatten
  }

  /**
    * Renames the colliding names again until none of them clashes with `toAvoid`.
    */
  private[this] def regenerateNames(
      toRename: Set[String],
      toAvoid: Set[String],
      renameFn: (String, Int) => String,
      invocation: Integer,
      stepSize: Integer): Map[String, String] = {
    // Allows invocations 0 through 100, i.e. at most 101 attempts, before giving up.
    if (invocation > 100) {
      throw new RuntimeException("Too many attempts to resolve name collisions")
    }
    if (toRename.size < 1) {
      Map.apply[String, String] _
    }
    // Each retry uses a fresh block of indexes, invocation * stepSize + position. With 3 colliding
    // names, invocation 0 uses 0..2 and invocation 1 uses 3..5.
    val updatedCollisions = toRename.zipWithIndex.map(indexedKey =>
      (indexedKey._1, renameFn(indexedKey._1, invocation * stepSize + indexedKey._2))).toMap
    // A retry happens only when some new name equals a name in toAvoid.
    val repeated = updatedCollisions.map(pair => toAvoid.contains(pair._2)).exists(x => identity(x))
    if (!repeated) {
      updatedCollisions
    } else {
      regenerateNames(toRename, toAvoid, renameFn, invocation + 1, stepSize)
    }
  }

  /**
   * Error records are passed through untouched. With clone = true (the default), fn works on a
   * copy.
   */
  private[this] def trymap(
      transformationContext: String,
      msg: String,
      callSite: CallSite,
      stageThreshold: Long,
      totalThreshold: Long,
      clone: Boolean = true)(fn: DynamicRecord => DynamicRecord): DynamicFrame = {
    val newRecords = this.records.map(DynamicFrame.ignoreErrors(DynamicFrame.inlineErrors(msg, callSite, clone)(fn)))
    DynamicFrame.newFrameWithErrors(this, newRecords, getName,
      transformationContext, callSite, stageThreshold, totalThreshold)
  }

  /**
    * Returns a new `DynamicFrame` with the specified field dropped.
    *
    * @param path The path to the field to drop.
    * @return  A new `DynamicFrame` without the field.
    */
  def dropField(
                 path: String,
                 transformationContext: String = "",
                 callSite: CallSite = CallSite("Not provided", ""),
                 stageThreshold: Long = 0,
                 totalThreshold: Long = 0): DynamicFrame = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.dropField))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("dropField")
    dropFields(Seq(path))
  }

  /**
    * Splits this `DynamicFrame` into two new ones. The first
    * `DynamicFrame` contains all the nodes that have been split off,
    * and the second contains the nodes that remain.
    *
    * @param paths The paths to include in the first
    *                      `DynamicFrame`.
    * @return A Seq of `DynamicFrame`s.  The length of the resulting
    *         Seq is always two.
    */
  def splitFields(paths: Seq[String],
                  transformationContext: String = "",
                  callSite: CallSite = CallSite("Not provided", ""),
                  stageThreshold: Long = 0,
                  totalThreshold: Long = 0): Seq[DynamicFrame] = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.splitFields))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("splitFields")
    // Both frames read the same records; the contexts get ":select" and ":drop".
    val selectDynamicFrame =
      selectFieldsInternal(paths, transformationContext + ":" + "select",
        callSite, stageThreshold, totalThreshold)
    val dropDynamicFrame =
      dropFieldsInternal(paths, underRename = false, transformationContext + ":" + "drop",
        callSite, stageThreshold, totalThreshold)
    Seq(selectDynamicFrame, dropDynamicFrame)
  }

  /**
    * Returns the number of rows in this `DynamicFrame`.
    */
  def count: Long = if (_records != null) {
    // Error records are not counted.
    nonErrorRecordsRDD.count
  } else if (columnarRdd != null) {
    // Each batch is closed after its row count is read.
    columnarRdd.treeAggregate(0L)((count: Long, vector: ValueVector) => {
      val vectorCount = vector.getValueCount
      vector.close()
      count + vectorCount
    }, (count1: Long, count2: Long) => count1 + count2)
  } else throw new RuntimeException("Cannot get count. Both RDD[DynamicRecord] and RDD[ValueVector] are null")

  /**
    * Returns the number of partitions in this `DynamicFrame`.
    */
  def getNumPartitions: Int = records.getNumPartitions

  /**
    * Returns a new `DynamicFrame` with `numPartitions` partitions.
    *
    * @param numPartitions The number of partitions in the target `DynamicFrame`.
    */
  def repartition(
      numPartitions: Int,
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not provided", ""),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): DynamicFrame = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.repartition))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("repartition")
    // The schema is taken from this frame lazily, so no pass is run here.
    DynamicFrame.newFrameWithErrors(this, records.repartition(numPartitions), getName,
      transformationContext, callSite, stageThreshold, totalThreshold)
      .withFrameSchema(() => schema)
  }

  /**
    * Returns a new `DynamicFrame` with `numPartitions` partitions.
    *
    * @param numPartitions The number of partitions in the target `DynamicFrame`.
    * @param shuffle Whether or not to shuffle.
    */
  def coalesce(
                numPartitions: Int,
                shuffle: Boolean = false,
                transformationContext: String = "",
                callSite: CallSite = CallSite("Not provided", ""),
                stageThreshold: Long = 0,
                totalThreshold: Long = 0): DynamicFrame = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.coalesce))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("coalesce")
    DynamicFrame.newFrameWithErrors(this, records.coalesce(numPartitions, shuffle), getName,
      transformationContext, callSite, stageThreshold, totalThreshold)
      .withFrameSchema(() => schema)
  }

  /**
    * Applies a declarative mapping to this `DynamicFrame` and returns a new
    * `DynamicFrame` with those mappings applied to the fields that
    * we specify.
    *
    * @param mappings A sequence of mappings to construct a new `DynamicFrame`.
    * @param caseSensitive Whether to treat source columns as case sensitive.
    *                      Setting this to false might help when integrating with
    *                      case-insensitive stores like the AWS Glue Data Catalog.
    */
  def applyMapping(
      mappings: Seq[Product],
      caseSensitive: Boolean = true,
      transformationContext: String = "",
      callSite: CallSite = CallSite("Not provided", ""),
      stageThreshold: Long = 0,
      totalThreshold: Long = 0): DynamicFrame = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.applyMapping))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("applyMapping")
    // Records are changed in place, since clone = false. When computeSchema returns None, the
    // output schema is recomputed on demand.
    val mappingSpecs = mappings.map(product => MappingSpec(product))
    val newRecords = this.records.mapPartitions{ iter =>
      iter.map(DynamicFrame.ignoreErrors(DynamicFrame.inlineErrors(
        "Error applying mapping", callSite, clone = false) { record: DynamicRecord =>
        record.applyMapping(mappingSpecs, caseSensitive)
      }))
    }
    val outFrame = DynamicFrame.newFrameWithErrors(this, newRecords, getName,
      transformationContext, callSite, stageThreshold, totalThreshold)
    ApplyMapping.computeSchema(this, mappingSpecs) match {
      case Some(targetSchema) => outFrame.withFrameSchema(() => targetSchema)
      case None =>
    }
    outFrame
  }

  /**
    * Flattens the schema of DDB Json and returns the select expressions
    * of the leaf columns.
    */
  private[glue] def flattenDDBJsonSchema(schema: Schema): Seq[String] = {
    val sparkSchema = SchemaUtils.toSparkSchema(schema)

    /**
      * Get paths to all fields.
      */
    def helper(schema: SparkStructType, prefix: String): Seq[String] = {
      val fullName = (name: String) => if (prefix.isEmpty) name else prefix + "." + name

      schema.fields.flatMap[String, Seq[String]] {
        // A struct contributes its own path as well as its children's paths.
        case StructField(name, struct: SparkStructType, _, _) => fullName(name) +: helper(struct, fullName(name))
        case StructField(name, _, _, _) => Seq(fullName(name))
      }
    }

    val all = helper(sparkSchema, "")
    val removedIntermediates = ListBuffer[String]()
    // Only leaf paths ending in a DDB tag are kept. For example, "Item.color.S" is kept and
    // "Item.color" is not.
    all.foreach { s =>
      val split = s.split("[.]")
      if (mapDynamoDBtoSchemaType.contains(split(split.length - 1))) {
        removedIntermediates += s
      }
    }
    removedIntermediates.map(f => renameDDBColumn(f))
  }

  /**
    * Renames a DDB Json column path into a select expression. A path ending in a DDB type
    * (e.g. Item.color.S) is aliased to the field name preceding the type; other paths get
    * ticks around pieces containing characters outside [a-z0-9_].
    */
  private[glue] def renameDDBColumn(field: String): String = {
    val splitColumnName = field.split("[.]")

    // Paths with fewer than three parts, such as "Item.S", are returned unchanged.
    if (splitColumnName.length < 3) {
      field
    }
    else {
      // Column is of format Item.color.BOOL
      // Trying to extract color
      val last = splitColumnName(splitColumnName.length - 1)
      if (mapDynamoDBtoSchemaType.contains(last)) {
        var newFieldAlias = splitColumnName(splitColumnName.length - 2)
        // If alias is defined by user as S, N, BOOL, etc it is reserved keyword hence needs to be changed
        if (mapDynamoDBtoSchemaType.contains(newFieldAlias)) {
          // An alias that equals a tag gets "_" plus a random UUID, with dashes replaced by
          // underscores so it remains an identifier. The alias differs on every call.
          newFieldAlias = newFieldAlias + "_" + UUID.randomUUID().toString.replace("-", "_")
        }
        val sb = new StringBuilder
        for (piece <- splitColumnName) {
          // Every part equal to the alias is backticked, not only the one before the tag.
          if (piece.equals(newFieldAlias)) {
            // Putting ticks to not let dot consider sub field as struct type
            sb.append("`" + piece + "`")
          }
          else {
            sb.append(piece)
          }
          sb.append(".")
        }
        // Removes the trailing dot. For example, "Item.color.S" becomes "Item.`color`.S as
        // `color`".
        sb.deleteCharAt(sb.lastIndexOf("."))
        sb.append(" as `" + newFieldAlias + "`")
        sb.toString
      }
      else {
        val sb = new StringBuilder
        for (piece <- splitColumnName) {
          // If there are characters which needs to escaped.
          if (DynamicFrame.sqlAllowedCharsPattern.matcher(piece).find()) {
            sb.append("`" + piece + "`")
          }
          else {
            sb.append(piece)
          }
          sb.append(".")
        }
        sb.deleteCharAt(sb.lastIndexOf("."))
        sb.toString
      }
    }
  }

  /**
    * Unnest DDB json by selecting the flattened leaf columns.
    */
  def unnestDDBJson(transformationContext: String = "",
                    callSite: CallSite = CallSite("Not provided", ""),
                    stageThreshold: Long = 0,
                    totalThreshold: Long = 0): DynamicFrame = {
    val flattened = flattenDDBJsonSchema(schema)
    // toDF turns any choice types into structs before the select.
    val flattenedSelected = toDF().selectExpr(flattened: _*)
    DynamicFrame(flattenedSelected, glueContext)
  }

  /**
    * Simplify DDB Json.
    */
  def simplifyDDBJson(): DynamicFrame = {
    DynamicFrame(simplifyDDBJson(toDF()), glueContext)
  }

  /**
    * Simplify DDB Json.
    */
  def simplifyDDBJson(df: DataFrame): DataFrame = {
    val sparkSchema = df.schema
    val expressions = getExpressionsToSimplifyDDBJson(sparkSchema)
    log.info("Expressions used to simplify: {}", expressions.mkString(", "))

    df.selectExpr(expressions:_*)
  }

  /**
    * Builds the select expressions which strip the DDB type wrappers from the columns.
    */
  private[glue] def getExpressionsToSimplifyDDBJson(schema: SparkStructType, prefix: String = "", parent: String = "", depth: Int = 0): Seq[String] = {
    // Even depths (after the top) hold DDB type tags and odd depths hold attribute names. For
    // example, Item { name { S }, tags { M { a { S } } } } gives "Item.`name`.S as `name`" and
    // "struct(Item.`tags`.M.`a`.S as `a`) as `tags`". Item's own fields become top-level columns.
    val fullName = (name: String) => if (prefix.isEmpty) name else prefix + "." + name

    schema.fields.flatMap[String, Seq[String]] {
      case StructField(name, inner: SparkStructType, _, _) =>
        // "M" is a map wrapper only at a type-tag depth; at an attribute depth it is an ordinary
        // name.
        if (depth % 2 == 0 && name == "M") {
          val innerExpressions = getExpressionsToSimplifyDDBJson(inner, fullName(name), name, depth + 1)
          // A map with nothing to keep is dropped rather than producing an empty struct.
          if (innerExpressions.isEmpty) {
            log.info(s"Drop empty Map: $parent")
            None
          } else {
            Seq(s"struct(${innerExpressions.mkString(", ")}) as $parent")
          }
        } else {
          // Only "Item" stays unquoted; every other name is backticked.
          val quotedName = if (name == "Item") name else s"`$name`"
          getExpressionsToSimplifyDDBJson(inner, fullName(quotedName), quotedName, depth + 1)
        }
      case StructField(name, SparkArrayType(inner: SparkStructType, _), _, _) =>
        // A list whose elements carry a single tag is unwrapped to that tag. NULL elements become
        // an array of nulls of the same size. Nested M or L elements are extracted but not
        // simplified further.
        if (inner.fields.length == 1) {
          val child = inner.fields(0).name
          if (child == "M" || child == "L") {
            log.info(s"Detected Map or List under List: $parent. Stop normalizing under the list.")
          }
          if (child == "NULL") {
            Seq(s"array_repeat(null, size(${fullName(name)}.$child)) as $parent")
          } else {
            Seq(s"${fullName(name)}.$child as $parent")
          }
        } else {
          log.info(s"Detected multiple different schema under List: $parent. Stop normalizing under the list.")
          Seq(s"${fullName(name)} as $parent")
        }
      case StructField(name, _, _, _) =>
        // A NULL tag becomes a null literal. Leaves without a DDB tag are dropped.
        if (name == "NULL") {
          Seq(s"null as $parent")
        } else if (mapDynamoDBtoSchemaType.contains(name)) {
          Seq(s"${fullName(name)} as $parent")
        } else {
          None
        }
    }
  }

  /**
    * Validate input to resolveChoice().
    * validation passes if exception is NOT thrown
    */
  private[glue] def validateResolveChoiceInput(specs: Seq[ResolveSpec] = Seq.empty[ResolveSpec],
                                      choiceOption: Option[ChoiceOption] = None,
                                      catalogId: Option[String] = None,
                                      database: Option[String] = None,
                                      table_name: Option[String] = None): Unit = {
    // Exactly one of specs or choiceOption is required. MATCH_CATALOG needs database and table
    // name. Every other option forbids catalog, database and table name.
    if(specs.isEmpty && choiceOption.isEmpty)
      throw new Exception(s"Either specs or choiceOption should be specified")
    if(specs.nonEmpty && choiceOption.isDefined)
      throw new Exception(s"Both specs and choiceOption are specified, choose one")
    choiceOption match {
      case Some(_: MatchCatalogSchemaChoiceOption) => {
        if (database.isEmpty || table_name.isEmpty)
          throw new Exception(s"Both database name and table name must be specified for MATCH_CATALOG choice")
      }
      case _ => {
        if (database.isDefined || table_name.isDefined || catalogId.isDefined)
          throw new Exception(s"Catlaog, Database and table name cannot not be specified if not using MATCH_CATALOG choice")
      }
    }
  }

  private[glue] def dataCatalogWrapper: CatalogTrait = {
    this.glueContext.dataCatalogWrapper
  }

  /**
    * Returns a new `DynamicFrame` with all ambiguous columns replaced with a single type, or
    * with a new column added. A column may potentially have multiple conflicting types associated with it. This method gives
    * you the flexibility in choosing the type to resolve these conflicting types.
    *
    * @param specs A sequence of specific ambiguities to resolve in the format
    *              `path -> action`.
    * @param choiceOption Action to be applied on all columns with multiple conflicting types.
    * @param database Catalog database to read schema from to disambiguate schema
    * @param tableName Catalog table name to read schema from to disambiguate schema
    * @param transformationContext A transformation context to be used by the callSite
    *   specific transformation.
    * @param callSite Provides context information for error reporting. These
    *   values are automatically set when calling from Python.
    * @param stageThreshold Used to record the maximum allowed number of errors
    *   in the transformation. Exceeding it will throw an exception. These
    *   values are automatically set when calling from Python.
    * @param totalThreshold Used to record the maximum allowed number of errors
    *   for the entire `DynamicFrame` chain of transformations.
    *   Exceeding it will throw an exception. These values are automatically set
    *   when calling from Python.
    * @param catalogId AWS account to read schema from to disambiguate schema
    */
  def resolveChoice(specs: Seq[Product2[String, String]] = Seq.empty,
                    choiceOption: Option[ChoiceOption] = None,
                    database: Option[String] = None,
                    tableName: Option[String] = None,
                    transformationContext: String = "",
                    callSite: CallSite = CallSite("Not provided", ""),
                    stageThreshold: Long = 0,
                    totalThreshold: Long = 0,
                    catalogId: Option[String] = None): DynamicFrame = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.resolveChoice))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("resolveChoice")
    validateResolveChoiceInput(specs.map{ product => ResolveSpec(product) }, choiceOption, catalogId, database, tableName)

    choiceOption match {
      case Some(choiceOptionWithResolver: ChoiceOptionWithResolver) =>
        val choiceResolver = choiceOptionWithResolver.choiceResolver
        // The one resolver is applied to every choice path in the current schema.
        val resolveSpecs = DynamicFrame.getResolveChoiceMappingsFromChoiceResolver(schema, choiceResolver)
        resolveChoiceInternal(resolveSpecs, transformationContext, callSite, stageThreshold, totalThreshold)

      case Some(_: MatchCatalogSchemaChoiceOption) =>
        // database and tableName are present here because validation requires them for this
        // option.
        val resolveSpecs = DynamicFrame.getResolveChoiceMappingsFromCatalogSchema(dataCatalogWrapper, schema, catalogId, database.get, tableName.get)
        resolveChoiceInternal(resolveSpecs, transformationContext, callSite, stageThreshold, totalThreshold)

      case None =>
        val resolveSpecs = DynamicFrame.getResolveChoiceMappingsFromSpecs(specs.map{ product => ResolveSpec(product) })
        resolveChoiceInternal(resolveSpecs, transformationContext, callSite, stageThreshold, totalThreshold)
    }
  }

  private[glue] def resolveChoiceInternal(specs: Seq[(SchemaPath, ChoiceResolver)],
                            transformationContext: String = "",
                            callSite: CallSite = CallSite("Not provided", ""),
                            stageThreshold: Long = 0,
                            totalThreshold: Long = 0): DynamicFrame = {
    // With no specs the frame is returned itself, without adding a link to the error chain.
    if (specs.isEmpty) return this

    // nested paths are resolved before their prefixes
    val resolveSpecs = specs.sortWith(
      (t1, t2) => t2._1.isPrefixOf(t1._1) || t1._1.toString.startsWith(t2._1.toString)
    )

    val newRecords = this.records.mapPartitions{ iter =>
      iter.map(DynamicFrame.ignoreErrors(DynamicFrame.inlineErrors(
        "Error resolving choice type", callSite, clone = false) { record: DynamicRecord =>
        record.resolveChoice(resolveSpecs)
      }))
    }
    val df = DynamicFrame.newFrameWithErrors(this, newRecords, getName,
                                             transformationContext,
                                             callSite, stageThreshold, totalThreshold)
    // The new schema is derived from this frame's schema only when first requested.
    df.withFrameSchema{ () =>
      DynamicFrame.resolveChoiceSchema(schema, resolveSpecs)
    }
  }

  /**
    * Returns a new `DynamicFrame` with all null columns removed.
    *
    * @return A new `DynamicFrame` with no null columns.
    */
  def dropNulls(transformationContext: String = "",
                callSite: CallSite = CallSite("Not provided", ""),
                stageThreshold: Long = 0,
                totalThreshold: Long = 0): DynamicFrame = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.dropNulls))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("dropNulls")

    // path is kept in reverse order
    def findNulls(dataType: DataType, path: List[String]) : List[String] = {
      dataType match {
        case dt: StructType => dt.getFields.asScala.toList.flatMap{ field =>
          findNulls(field.getType, field.getName :: path)
        }
        case _: NullType =>
          List(path.map(name => RecordUtils.quoteName(name)).reverse.mkString("."))
        case dt: ArrayType if dt.getElementType.isInstanceOf[StructType] =>
          findNulls(dt.getElementType, path)
        case _ => Nil
      }
    }

    val nullFields = findNulls(schema.getRoot, Nil)
    dropFields(nullFields)
  }

  /**
    * Returns a new `DynamicFrame` made of the records of this `DynamicFrame` whose
    * primary keys don't appear in the staging frame, plus all records of the staging frame.
    *
    * @param stageDynamicFrame The staging `DynamicFrame` to merge.
    * @param primaryKeys The list of primary key fields to match records from
    *   the source and staging `DynamicFrame`s.
    * @param transformationContext A transformation context to be used by
    *   `merge`.
    * @param options transformation options for merge
    * @param callSite Provides context information for error reporting. These
    *   values are automatically set when calling from Python.
    * @param stageThreshold Used to record the maximum allowed number of errors
    *   in the transformation. Exceeding it will throw an exception. These
    *   values are automatically set when calling from Python.
    * @param totalThreshold Used to record the maximum allowed number of errors
    *   for the entire `DynamicFrame` chain of transformations.
    *   Exceeding it will throw an exception. These values are automatically set
    *   when calling from Python.
    */
  def mergeDynamicFrames(
                    stageDynamicFrame: DynamicFrame,
                    primaryKeys: Seq[String],
                    transformationContext: String = "",
                    options: JsonOptions = JsonOptions.empty,
                    callSite: CallSite = CallSite("Not provided"),
                    stageThreshold: Long = 0,
                    totalThreshold: Long = 0): DynamicFrame = {

    // The result holds source rows whose primary keys are absent from the staging frame, plus
    // every staging record, including its error records. Source error records are dropped by toDF.
    val uniqueSrc = uniqueRecordsSourceDataFrame(stageDynamicFrame.toDF(),primaryKeys)
    val schema = uniqueSrc.schema

    val uniqueRecords = uniqueSrc.rdd.map(RowToRecord(_,schema))

    // newFrameWithErrors combined newly added rows with updated rows
    DynamicFrame.newFrameWithErrors(this, uniqueRecords.union(stageDynamicFrame.records), this.getName(), transformationContext,
      callSite, stageThreshold, totalThreshold)
  }

  private[glue] def uniqueRecordsSourceDataFrame(stageDf: DataFrame, primaryKeys: Seq[String]): DataFrame  = {
    val srcDf = this.toDF()

    val stagePrimaryKeysDf = stageDf.select(primaryKeys.map(k => col(k)): _*)
    val srcPrimaryKeysDf = srcDf.select(primaryKeys.map(k => col(k)): _*)

    // joins on primary keys to get unique records from source table
    srcPrimaryKeysDf.except(stagePrimaryKeysDf).join(srcDf, primaryKeys,"inner")
  }

  /**
    * Returns a new `DynamicFrame` containing the records of this and `otherFrame`.
    */
  def union(otherFrame: DynamicFrame,
            transformationContext: String = "",
            callSite: CallSite = CallSite("Not provided"),
            stageThreshold: Long = 0,
            totalThreshold: Long = 0): DynamicFrame = {
    GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.union))
    GlueDataplanePrometheusMetricManager.DynamicFrameFeatureUsageCounterHandler("union")

    def newErrorExpr: Unit = {
      assertErrorThreshold
      otherFrame.assertErrorThreshold
    }

    val newRecords = this.records.union(otherFrame.records)
    // prevErrors is the sum of both parents' error counts; errorExpr checks both parents'
    // thresholds.
    val newFrame = new DynamicFrame(glueContext, newRecords,
                                    this.name + otherFrame.getName,
                                    transformationContext, callSite,
                                    stageThreshold, totalThreshold,
                                    errorsCount + otherFrame.errorsCount,
                                    newErrorExpr)
    // Schemas are merged only when both are already known, so no extra pass over the data is
    // started here.
    if (this.isSchemaComputed && otherFrame.isSchemaComputed) {
      val newSchema = SchemaUtils.mergeSchema(this.schema, otherFrame.schema)
      newFrame.withFrameSchema(() => newSchema)
    }
    newFrame
  }
}

object DynamicFrame extends Serializable {

  val UNDEFINED = "undefined"

  /**
   * find() succeeds when any character lies outside [a-z0-9_], ignoring case.
   */
  val sqlAllowedCharsPattern: Pattern = Pattern.compile("[^a-z0-9_]", Pattern.CASE_INSENSITIVE)

  def emptyDynamicFrame(glueContext: GlueContext) : DynamicFrame = DynamicFrame(glueContext.emptyDataFrame, glueContext)

  /**
   * Builds a `DynamicFrame` from records serialized by a Python worker.
   */
  def fromPythonRDD(rdd: JavaRDD[Array[Byte]], glueContext: GlueContext): DynamicFrame = {
    // The frame built here has no thresholds and no previous errors.
    new DynamicFrame(glueContext, GlueEvaluatePython.fromPython(rdd.rdd))
  }

  def fromPythonRDD(df: DynamicFrame,
                    rdd: JavaRDD[Array[Byte]],
                    glueContext: GlueContext,
                    name: String,
                    transformationContext : String,
                    callSite: CallSite,
                    stageThreshold: Long,
                    totalThreshold: Long): DynamicFrame = {
    newFrameWithErrors(df, GlueEvaluatePython.fromPython(rdd.rdd), name,
      transformationContext, callSite, stageThreshold, totalThreshold)
  }

  def apply(df: DataFrame, glueContext: GlueContext): DynamicFrame = apply(df, glueContext, None)

  def apply(df: DataFrame, glueContext: GlueContext, nativeDF: Option[Any]): DynamicFrame = {
    // Only a String value is used: "true" in any case selects DynamicFrameOverDataFrame, "false"
    // does not, and any other string makes toBoolean throw.
    var useDataFrame = false
    nativeDF match {
      case Some(s: String) => useDataFrame = s.toBoolean
      case _ => useDataFrame = false
    }
    // a streaming column with the schema inference suffix is parsed according to its format tag
    val dfOutput = if ((df.columns.length == 1
      || (df.columns.length == 2
      && "headers".equals(df.columns(1))))
      && df.columns(0).endsWith(GlueContext.STREAMING_DATA_SCHEMA_INFER_COL_SUFFIX)) {
      val suffixRemovedColname = df.columns(0).dropRight(GlueContext.STREAMING_DATA_SCHEMA_INFER_COL_SUFFIX.length)
      if (suffixRemovedColname.isEmpty) {
        throw new Exception("Invalid Column name. schema inference not supported" )
      }

      if (df.columns.length == 2) {
        val dyf : DynamicFrame = if (suffixRemovedColname.startsWith("$json")) {
          new DynamicFrame(glueContext, df.filter((x: Row) => x.size > 0).rdd.flatMap(row => Parser.parseJson(row)))
        } else if (suffixRemovedColname.startsWith("$csv")) {
          // drop(5) removes the "$csv$" tag and the rest is the delimiter. For example, "$csv$|"
          // gives "|", while "$csv" leaves "" and so ",".
          val delimiterString = suffixRemovedColname.drop(5); // drop the $csv$ tag
          val delimiter = if (delimiterString.isEmpty()) "," else delimiterString
          new DynamicFrame(glueContext, df.filter((x: Row) => x.size > 0).rdd.flatMap(row => Parser.parseCsv(row, delimiter)))
        } else if (suffixRemovedColname.startsWith("$avrocu")) {
          new DynamicFrame(glueContext, df.filter((x: Row) => x.size > 0).rdd.flatMap(row => Parser.parseAvro(row, "true")))
        } else if (suffixRemovedColname.startsWith("$avro")) {
          new DynamicFrame(glueContext, df.filter((x: Row) => x.size > 0).rdd.flatMap(row => Parser.parseAvro(row)))
        } else {
          throw new Exception(suffixRemovedColname + " Format not supported for schema inference" )
        }

        // Reading dyf.schema runs a pass. When parsed records have no "headers" field, the Kafka
        // headers field is renamed to the common headers name.
        return if(!dyf.schema.containsField("headers")){
          dyf.renameField(StreamingConstant.KAFKA_HEADERS, StreamingConstant.HEADERS)
        } else{
          dyf
        }
      } else {
        // With one column, its value is read as a string and Spark infers the schema. The avro
        // branches return directly and skip the conversion and schema attached below.
        val values = df.filter((x: Row) => x.size > 0).map((row: Row) => row.getString(0))(glueContext.sparkSession.implicits.newStringEncoder)
        if(suffixRemovedColname.startsWith("$json")){
          glueContext.sparkSession.read.json(values)
        }else if(suffixRemovedColname.startsWith("$csv")){
          val delimiterString = suffixRemovedColname.drop(5); // drop the $csv$ tag
          val delimiter = if (delimiterString.isEmpty()) "," else delimiterString
          glueContext.sparkSession.read.option("delimiter", delimiter).csv(values)
        }else if(suffixRemovedColname.startsWith("$avrocu")){
          return new DynamicFrame(glueContext, df.filter((x: Row) => x.size > 0).rdd.flatMap(row => Parser.parseAvro(row, "true")))
        }else if(suffixRemovedColname.startsWith("$avro")){
          return new DynamicFrame(glueContext, df.filter((x: Row) => x.size > 0).rdd.flatMap(row => Parser.parseAvro(row)))
        }else{
          throw new Exception(suffixRemovedColname + " Format not supported for schema inference" )
        }
      }
    } else {
      df
    }

    // The DataFrame's schema is attached as the frame schema, so no pass is needed to compute it.
    val schema = dfOutput.schema
    if (useDataFrame) {
      new DynamicFrameOverDataFrame(
        glueContext,
        dfOutput.rdd.map(row => RowToRecord(row, schema)),
        dataFrame = dfOutput)
        .withFrameSchema(() => SchemaUtils.fromSparkSchema(schema))
    } else {
      new DynamicFrame(
        glueContext,
        dfOutput.rdd.map(row => RowToRecord(row, schema)))
        .withFrameSchema(() => SchemaUtils.fromSparkSchema(schema))
    }
  }

  /**
   * A `DynamicFrame` that keeps the `DataFrame` it was built from and returns it
   * from `toDF` when no resolve specs are given.
   */
  private[glue] class DynamicFrameOverDataFrame(override val glueContext: GlueContext,
                                                _records: RDD[DynamicRecord],
                                                override val name: String = "",
                                                override val transformationContext: String = UNDEFINED,
                                                callSite: CallSite = CallSite("Not provided", ""),
                                                stageThreshold: Long = 0,
                                                totalThreshold: Long = 0,
                                                prevErrors: => Long = 0,
                                                errorExpr: => Unit = {},
                                                dataFrame: DataFrame)
    extends DynamicFrame(glueContext, _records, name, transformationContext, callSite,
      stageThreshold, totalThreshold) {

    /**
     * Without specs the original DataFrame is returned and no record is converted. With specs,
     * conversion goes through the records.
     */
    override def toDF(specs: Seq[ResolveSpec] = Seq.empty): DataFrame = {
      GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.toDF))
      if (specs.isEmpty) dataFrame else super.toDF(specs)
    }
  }

  /**
   * Builds a struct with one field per choice, named after its type, plus "entity_<name>" fields.
   * Fields are sorted by name so their order does not depend on map order.
   */
  private[this] def keepAsStruct(choice: ChoiceType, path: String, options: Map[String, ResolveOption]) : DataType = {
    val normalFields = choice.getChoices.values.asScala.map{
      dt => new Field(dt.getType.getName, dt, SchemaProperties.empty())
    }

    val entityFields = choice.getEntities.asScala.map{
      case (entity, dt) => new Field(s"entity_${entity.getName}", dt, SchemaProperties.empty())
    }

    val fields = (normalFields ++ entityFields).toList.sortWith(_.getName < _.getName).map{
      f => new Field(f.getName,
        resolveHelper(
          f.getType,
          path,
          options),
        SchemaProperties.empty())
    }
    new StructType(fields.asJava, choice.getProperties)
  }

  /**
   * The path grows only through struct fields. Array, set and map contents share their container's
   * path. A choice with no option for its path becomes a struct.
   */
  private[this] def resolveHelper(dt: DataType, path: String, options: Map[String, ResolveOption]) : DataType = {
    dt match {
      case t: StructType => {
        val newFields = t.getFields.asScala.map{
          f => new Field(f.getName,
            resolveHelper(
              f.getType,
              RecordUtils.buildPath(path, f.getName),
              options),
            f.getProperties)
        }
        new StructType(newFields.asJava, t.getProperties)
      }
      case t: ArrayType => new ArrayType(
        resolveHelper(t.getElementType, path, options),
        t.getProperties)
      case t: SetType => new SetType(
        resolveHelper(t.getElementType, path, options),
        t.getProperties)
      case t: ChoiceType =>
        options.get(path) match {
          case Some(option) =>
            option.getAction match {
              case ResolveAction.Project => option.getTarget
              case ResolveAction.KeepAsStruct => keepAsStruct(t, path, options)
            }
          case None =>
            keepAsStruct(t, path, options)
        }
      case t: MapType => new MapType(t.getKeyType, resolveHelper(t.getValueType, path, options), t.getProperties)
      case _ => dt
    }
  }

  private[glue] def resolveChoice(schema: Schema, options: Map[String, ResolveOption]): Schema =
    new Schema(resolveHelper(schema.getRoot, "", options))

  // converts a list of specs into a map from path to resolve option
  private[glue] def resolveSpecToOption(specs: Seq[ResolveSpec]) : Map[String, ResolveOption] = {
    specs.map { spec =>
      val name = spec.path.toString
      // Limit 2 splits only at the first ":". For example, "project:string" gives ["project",
      // "string"], and "make_struct" gives one element.
      val options = spec.action.split(":", 2)
      if (options.isEmpty) {
        throw new IllegalArgumentException("No choice resolution specified.")
      }
      val keepAsStruct = ResolveAction.KeepAsStruct.toString.toUpperCase
      val option = options(0).toUpperCase match {
        // Accepts either MAKE_STRUCT or the KeepAsStruct action name, compared in upper case.
        case ChoiceOption.MAKE_STRUCT | `keepAsStruct` =>
          new ResolveOption(name, ResolveAction.KeepAsStruct, new NullType())
        case ChoiceOption.PROJECT => {
          if (options.length != 2) {
            throw new IllegalArgumentException("You must specify a type with the project option.")
          }
          new ResolveOption(name, ResolveAction.Project, ExtendedTypeName.toDataType(options(1)))
        }
        case opt => throw new IllegalArgumentException(s"Invalid choice resolution $opt Only make_struct and project are supported in toDF().")
      }
      // Keyed by the spec's path string; for duplicate paths, the last spec wins.
      option.getName -> option
    }.toMap
  }

  private[glue] def resolveChoiceSchema(schema: Schema, resolveSpecs: Seq[(SchemaPath, ChoiceResolver)]): Schema = {
    def recurse(path: SchemaPath, resolver: ChoiceResolver, dataType: DataType) : DataType = {
      // Empty paths and null-typed nodes are returned unchanged. A path into a missing struct
      // field also leaves the struct as it is.
      if (!path.isEmpty && dataType.getType != TypeCode.NULL) {
        if (path.tail.isEmpty) {
          // at the end of the path, resolve
          dataType match {
            case t: StructType if path.matchesStruct =>
              val target = t.getField(path.getMatchingStructKey)
              // target may miss in the schema
              if (target == null) t
              else {
                // The target is removed and the result is inserted at the same index, so field
                // order is kept. A ChoiceType result expands into one field per choice. For
                // example, "price" with {int, string} becomes "price_int" and "price_string" at
                // price's position. "_" is appended while a name clashes with a field of the
                // original struct.
                val fields = new java.util.ArrayList[Field](t.getFields)
                var idx = t.fieldIndex(target.getName)
                fields.remove(idx)
                resolver.resolveSchema(target.getType) match {
                  case choice: ChoiceType =>
                    // put individual choice fields back in same index
                    choice.getChoices.asScala.foreach { c =>
                      var name = s"${target.getName}_${c._1.getName}"
                      while (t.hasField(name)) { name = name + "_" }
                      fields.add(idx, new Field(name, c._2, target.getProperties))
                      idx += 1
                    }
                  case other => fields.add(idx, new Field(target.getName, other, target.getProperties))
                }
                new StructType(fields)
              }
            case t: ArrayType if path.matchesArray =>
              // A MakeColsChoiceResolver cannot be applied under an array element, since it would
              // yield several columns.
              if (resolver.isInstanceOf[MakeColsChoiceResolver]) {
                throw new Exception("Choice Type under Set cannot be resolved using FLAT")
              }
              t.getElementType match {
                case choice: ChoiceType => new ArrayType(resolver.resolveSchema(choice))
                case _ => t
              }
            case t: SetType if path.matchesSet =>
              // A MakeColsChoiceResolver cannot be applied under a set element, since it would
              // yield several columns.
              if (resolver.isInstanceOf[MakeColsChoiceResolver]) {
                throw new Exception("Choice Type under Set cannot be resolved using FLAT")
              }
              t.getElementType match {
                case choice: ChoiceType => new SetType(resolver.resolveSchema(choice))
                case _ => t
              }
            case t: MapType if path.matchesMap =>
              // A MakeColsChoiceResolver cannot be applied under a map value, since it would yield
              // several columns.
              if (resolver.isInstanceOf[MakeColsChoiceResolver]) {
                throw new Exception("Choice Type under Set cannot be resolved using FLAT")
              }
              t.getValueType match {
                case choice: ChoiceType => new MapType(resolver.resolveSchema(choice))
                case _ => t
              }
            case _ => dataType
          }
        } else {
          // not yet at the end of the path, keep traversing
          dataType match {
            case t: StructType if path.matchesStruct =>
              val target = t.getField(path.getMatchingStructKey)
              if (target == null) t
              else {
                val fields = new java.util.ArrayList[Field](t.getFields)
                val idx = t.fieldIndex(target.getName)
                fields.remove(idx)
                fields.add(idx, new Field(target.getName, recurse(path.tail, resolver, target.getType), target.getProperties))
                new StructType(fields)
              }
            case t: ArrayType if path.matchesArray =>
              new ArrayType(recurse(path.tail, resolver, t.getElementType))
            case t: SetType if path.matchesSet =>
              new SetType(recurse(path.tail, resolver, t.getElementType))
            case t: MapType if path.matchesMap =>
              new MapType(recurse(path.tail, resolver, t.getValueType))
            case t: ChoiceType if path.matchesChoice =>
              val choices = t.getChoices
              val branch = t.getChoice(path.getMatchingChoice)
              // Only an existing choice branch is followed; otherwise the choice is rebuilt with
              // its current branches.
              if (branch.isPresent) {
                choices.put(path.getMatchingChoice, recurse(path.tail, resolver, branch.get))
              }
              new ChoiceType(choices, t.getEntities)
            case _ => dataType
          }
        }
      } else dataType
    }

    // Specs are applied in order, each to the type produced by the previous one.
    var dataType = schema.getRoot
    for (tuple <- resolveSpecs) {
      dataType = recurse(tuple._1, tuple._2, dataType)
    }
    new Schema(dataType)
  }

  /**
   * Preorder visiting adds a choice before any choice nested under it.
   */
  private def getResolveChoiceMappingsFromChoiceResolver(schema: Schema, choiceResolver: ChoiceResolver): Seq[(SchemaPath, ChoiceResolver)] = {
    val resolveSpecs = new ArrayBuffer[(SchemaPath, ChoiceResolver)]()
    schema.applyPreorder(new BiConsumer[SchemaPath, DataType] {
      override def accept(a: SchemaPath, b: DataType): Unit = {
        if (b.getType == TypeCode.CHOICE) {
          resolveSpecs += (a -> choiceResolver)
        }
      }
    })
    resolveSpecs
  }

  private[glue] def getResolveChoiceMappingsFromSpecs(specs: Seq[ResolveSpec]): Seq[(SchemaPath, ChoiceResolver)] = {
    specs.map(s => s.path -> ChoiceResolver(s.action))
  }

  private def getResolveChoiceMappingsFromCatalogSchema(dataCatalogWrapper: CatalogTrait, schema: Schema, catalogIdOpt: Option[String], database: String, table_name: String): Seq[(SchemaPath, ChoiceResolver)] = {
    // Any failure to read the table is reported as "Cannot find table".
    val table = Try(catalogIdOpt match {
      case Some(catalogId) => dataCatalogWrapper.getTable(database, table_name, catalogId)
      case None => dataCatalogWrapper.getTable(database, table_name)
    }).getOrElse(throw new Exception(
      s"Cannot find table $database.$table_name ${catalogIdOpt.map(" in catalog " + _).getOrElse("")}"))
    val catalogSchema = table.schema

    val resolveSpecs = new ArrayBuffer[(SchemaPath, ChoiceResolver)]()
    schema.applyPreorder(new BiConsumer[SchemaPath, DataType] {
      override def accept(schemaPath: SchemaPath, dataType: DataType): Unit = {
        if (dataType.getType == TypeCode.CHOICE) {
          // The path is lowercased before lookup. A type found in the catalog is cast to; a path
          // absent from the catalog gets make_cols.
          val catalogDataType = catalogSchema.atPath(schemaPath.toString.toLowerCase())
          if (catalogDataType.isPresent) {
            resolveSpecs += (schemaPath -> CastChoiceResolver(catalogDataType.get()))
          } else {
            //Catalog schema does not have this data, generate struct with potential combination of all existing types
            resolveSpecs += (schemaPath -> MakeColsChoiceResolver())
          }
        }
      }
    })
    resolveSpecs
  }

  /**
    * Constructs a new DynamicFrame reusing the error
    * records from an existing DynamicFrame.
    */
  def newFrameWithErrors(
    prevFrame: DynamicFrame,
    rdd: RDD[DynamicRecord],
    name: String = "",
    transformationContext: String = "",
    callSite: CallSite,
    stageThreshold: Long,
    totalThreshold: Long): DynamicFrame =
    // prevErrors and errorExpr are by-name, so the parent is only evaluated when a check needs it.
    // assertErrorThreshold cascades up the chain. For example, a parent with 5 errors and a child
    // with 8 error records gives a stageErrorsCount of 3.
    new DynamicFrame(
      prevFrame.glueContext,
      rdd,
      name,
      transformationContext,
      callSite,
      stageThreshold,
      totalThreshold,
      prevFrame.errorsCount,
      prevFrame.assertErrorThreshold)

  /**
    * Ignore all error records and pass on non-error records to the given transform function.
    */
  def ignoreErrors(fn: DynamicRecord => DynamicRecord): DynamicRecord => DynamicRecord = {
    record => if (record.isError) record else fn(record)
  }

  /**
    * Process error records in a DynamicFrame eagerly. The given transform function is
    * expected to return a modified record or throw and exception. Thrown exceptions are
    * handled by marking the original record as an error record.
    * @param fn the transform function to apply on the records, this function returns
    *           either a modified record or throws an exception
    * @param msg provides additional context when there is an exception
    * @param callSite provides context info for error reporting
    * @param clone indicates whether the records needs to be cloned, this defaults to true
    * @return a non-error record or an error record
    */
  def inlineErrors(msg: String, callSite: CallSite, clone: Boolean = true)
                  (fn: DynamicRecord => DynamicRecord): DynamicRecord => DynamicRecord = {
    rec: DynamicRecord => {
      // With clone = false, fn changes the input record in place. On failure the error is set on a
      // copy, so the input instance itself is never flagged. Changes fn made before throwing
      // remain in both.
      val cloned = if (clone) rec.clone() else rec
      try {
        fn(cloned)
      } catch {
        case e: Throwable => {
          val r = if (clone) cloned else cloned.clone
          // The message is msg, a space, then the exception message. An exception with no message
          // yields, for example, "Error applying mapping null".
          r.setError(Error(callSite, msg + " " + e.getMessage, ExceptionUtils.getStackTrace(e)))
        }
      }
    }
  }

  /** The builder method for a columnar DynamicFrame. Constructs the DynamicFrame
   *  directly from given arrow batches.
   * @param glueContext The GlueContext to use
   * @param columnarRecords The Arrow record batches from which to construct the DynamicFrame
   * @return A DynamicFrame with columnar representation
   */
  private[glue] def newColumnarDynamicFrame(
                       glueContext: GlueContext,
                       columnarRecords: RDD[ValueVector],
                       name: String = "",
                       transformationContext: String = UNDEFINED,
                       callSite: CallSite = CallSite("Not provided", ""),
                       stageThreshold: Long = 0,
                       totalThreshold: Long = 0,
                       prevErrors: => Long = 0,
                       errorExpr: => Unit = {}): DynamicFrame = {
    // The frame is built with null records so that `records` converts from columnar data when
    // used. columnarRdd is set afterwards, which is why the creation event is sent here.
    require(columnarRecords != null)
    val dynamicFrame = new DynamicFrame(
      glueContext,
      null,
      name,
      transformationContext,
      callSite,
      stageThreshold,
      totalThreshold,
      prevErrors,
      errorExpr
    )
    dynamicFrame.columnarRdd = columnarRecords
    dynamicFrame.sendDynamicFrameCreatedEvent()
    dynamicFrame
  }
}
