package com.amazonaws.services.glue

import com.amazon.glue.org.apache.arrow.memory.{BufferAllocator, RootAllocator}
import com.amazonaws.services.glue.util.{JsonOptions, Logging}
import org.apache.spark.sql.{DataFrame, Row}
import org.apache.spark.sql.types.{IntegerType, StringType, StructField, StructType}

/**
 * A source of data for a job: gives its data as a DynamicFrame, in the format set with setFormat
 * where the source reads files or streams of several formats.
 */
trait DataSource {

  def getDynamicFrame(partitioner: PartitioningStrategy): DynamicFrame

  def getDynamicFrame(): DynamicFrame = getDynamicFrame(NoPartitioningStrategy)

  def getDataFrame(): DataFrame = getDynamicFrame().toDF()

  def supportsFormat(format: String): Boolean

  def setFormat(format: String, options: JsonOptions): Unit

  /** Sets the format, as setFormat does, and gives back this source. */
  def withFormat(format: String, options: JsonOptions = JsonOptions.empty): DataSource = {
    setFormat(format, options)
    this
  }
}

object DataSource extends Logging {

  /** Partitions and files per partition that a sampling read looks at when none is given. */
  val DEFAULT_MAX_SAMPLE_PARTITIONS: Int = 10
  val DEFAULT_MAX_SAMPLE_FILES_PER_PARTITION: Int = 10

  private lazy val rootAllocator: BufferAllocator = new RootAllocator(Long.MaxValue)

  /** The given partition spec, or one unpartitioned partition per path (as file sources read them). */
  private[glue] def partitionSpec(maybeSpec: Option[DynamicFramePartitionSpec], paths: List[String]): DynamicFramePartitionSpec =
    maybeSpec.getOrElse(DynamicFramePartitionSpec(paths.map { path =>
      val builder = new DynamicRecordBuilder()
      builder.objectStart()
      builder.objectEnd()
      DynamicFramePartition(builder.getRecord, path, DynamicFramePartition.DEFAULT_CREATION_EPOCHMILLIS)
    }))

  /**
   * The partitions of the spec whose values satisfy the push-down predicate (a Spark SQL condition
   * on the partition columns, all strings); all of them when the predicate is empty.
   */
  private[glue] def pushDownFilterPartitions(glueContext: GlueContext, spec: DynamicFramePartitionSpec,
                                             predicate: String): DynamicFramePartitionSpec = {
    if (predicate == null || predicate.trim.isEmpty || spec.partitions.isEmpty) {
      spec
    } else {
      val valuesOf = spec.partitions.map(p => HadoopDataSource.partitionValues(p, p.path).toMap)
      val columns = valuesOf.flatMap(_.keys).distinct
      val schema = StructType(StructField("__partition_index", IntegerType, nullable = false) +:
        columns.map(StructField(_, StringType, nullable = true)))
      val rows = valuesOf.zipWithIndex.map { case (values, i) => Row.fromSeq(i +: columns.map(values.getOrElse(_, null))) }
      val session = glueContext.getSparkSession
      val kept = session.createDataFrame(session.sparkContext.parallelize(rows, 1), schema)
        .where(predicate).select("__partition_index").collect().map(_.getInt(0)).toSet
      log.info(s"Push-down predicate $predicate keeps ${kept.size} of ${spec.partitions.size} partitions")
      DynamicFramePartitionSpec(spec.partitions.zipWithIndex.filter(p => kept.contains(p._2)).map(_._1))
    }
  }

  /** The one Arrow allocator of this JVM, which the columnar readers and builders share. */
  def arrowRootAllocator(): BufferAllocator = rootAllocator
}
