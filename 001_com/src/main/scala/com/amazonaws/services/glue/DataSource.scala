package com.amazonaws.services.glue

import com.amazon.glue.org.apache.arrow.memory.{BufferAllocator, RootAllocator}
import com.amazonaws.services.glue.util.JsonOptions
import org.apache.spark.sql.DataFrame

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

object DataSource {

  /** Partitions and files per partition that a sampling read looks at when none is given. */
  val DEFAULT_MAX_SAMPLE_PARTITIONS: Int = 10
  val DEFAULT_MAX_SAMPLE_FILES_PER_PARTITION: Int = 10

  private lazy val rootAllocator: BufferAllocator = new RootAllocator(Long.MaxValue)

  /** The given partition spec, or one unpartitioned partition per path (as file sources read them). */
  private[glue] def partitionSpec(maybeSpec: Option[DynamicFramePartitionSpec], paths: List[String]): DynamicFramePartitionSpec =
    HadoopDataSource.partitionSpec(maybeSpec, paths)

  /** The partitions of the spec whose values satisfy the push-down predicate (all when it is empty). */
  private[glue] def pushDownFilterPartitions(glueContext: GlueContext, spec: DynamicFramePartitionSpec,
                                             predicate: String): DynamicFramePartitionSpec =
    HadoopDataSource.pushDownFilterPartitions(glueContext, spec, predicate)

  /** The one Arrow allocator of this JVM, which the columnar readers and builders share. */
  def arrowRootAllocator(): BufferAllocator = rootAllocator
}
