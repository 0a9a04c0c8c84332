/*
 * Lists files for each partition in the spec that passes the partition filter, with one Folder
 * listing per partition path that applies the path and last-modified filters. Partitions that fail
 * a filter are dropped, not returned with empty file lists.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.util.{FileSystemConfiguration, Folder}
import com.amazonaws.services.glue._
import org.apache.hadoop.fs.{FileStatus, Path}

private[glue] class DefaultPartitionFilesLister(partitionSpec: DynamicFramePartitionSpec,
                                  fsConf: FileSystemConfiguration,
                                  partitionFilter: DynamicFramePartition => Boolean,
                                  pathFilter: Path => Boolean,
                                  excludeStorageClasses: Set[String] = Set(),
                                  enableCommonS3Prefix: Option[Boolean],
                                             lastModifiedTimestampFilter: Long => Boolean = _ => true
                                 ) extends PartitionFilesLister {
  /**
   * Option.get runs at construction, so a FileSystemConfiguration without a Hadoop Configuration
   * throws NoSuchElementException before any listing.
   */
  protected val conf = fsConf.conf.get
  /**
    * List partitions and files from Glue partitionSpec.
    * Partition level filtering via AWS Glue Catalog push-down predicate (if exists) takes affect here.
    */
  override def partitions: Seq[(DynamicFramePartition, List[FileStatus])] =
    // toList materialises each partition's listing, so this call does the file-system work.
    _partitions().map { case (p, fileStatuses) => (p, fileStatuses.toList) }

  /**
   * Subclasses can pass an extra predicate. Both it and partitionFilter must accept a partition
   * before its folder is listed, and results keep the spec's order.
   */
  protected def _partitions(additionalPartitionFilter: DynamicFramePartition => Boolean = _ => true) =
    partitionSpec.partitions.flatMap {
      case partition @ DynamicFramePartition(_, path, _)
        if partitionFilter(partition) && additionalPartitionFilter(partition) =>
        val fileStatuses = Folder(path, fsConf, pathFilter, lastModifiedTimestampFilter).listFiles()
        Seq(partition -> fileStatuses)
      case _ => Seq.empty
    }
}
