/*
 * Lists files for a bounded sample: at most maxSamplePartitions partitions that pass the partition
 * filter, taken in spec order. Each one is listed through Folder with maxKeys set to the
 * per-partition file cap.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.util.{FileSystemConfiguration, Folder}
import com.amazonaws.services.glue._
import org.apache.hadoop.fs.{FileStatus, Path}

private[glue] class SamplePartitionFilesLister(partitionSpec: DynamicFramePartitionSpec,
                                 fsConf: FileSystemConfiguration,
                                 partitionFilter: DynamicFramePartition => Boolean,
                                 pathFilter: Path => Boolean,
                                 maxSamplePartitions: Int,
                                 maxSampleFilesPerPartition: Int,
                                 excludeStorageClasses: Set[String] = Set(),
                                 enableCommonS3Prefix: Option[Boolean],
                                            lastModifiedTimestampFilter: Long => Boolean = _ => true
                                ) extends PartitionFilesLister {

  /**
   * This is a copy, so the caller's configuration keeps its own maxKeys. For example, a cap of 10
   * lists with maxKeys Some(10).
   */
  protected val conf = fsConf.copy(maxKeys = Some(maxSampleFilesPerPartition))
  /**
    * List partitions and files from Glue partitionSpec.
    * Partition level filtering via AWS Glue Catalog push-down predicate (if exists) takes affect here.
    */
  override def partitions: Seq[(DynamicFramePartition, List[FileStatus])] =
    // toList drains each iterator here, so the listing happens when partitions is called.
    _partitions().map { case (p, fileStatuses) => (p, fileStatuses.toList) }

  protected def _partitions(): Seq[(DynamicFramePartition, Iterator[FileStatus])] =
    // partitionFilter runs before take, so only matching partitions count toward
    // maxSamplePartitions.
    partitionSpec.partitions.filter(partitionFilter).take(maxSamplePartitions).flatMap {
      // Partitions reaching this case already passed partitionFilter, so the guard rechecks
      // filtered input. A maxSamplePartitions of 0 yields no partitions.
      case partition @ DynamicFramePartition(_, path, _) if partitionFilter(partition) =>
        val fileStatuses = Folder(path, conf, pathFilter, lastModifiedTimestampFilter, true).listFiles()
        Seq(partition -> fileStatuses)
      case _ => Seq.empty
    }

}
