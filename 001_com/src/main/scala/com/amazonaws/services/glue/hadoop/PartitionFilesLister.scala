/*
 * Defines the lister contract, a sequence of partitions each paired with its files, and a factory
 * that picks an implementation from the options. Branches are checked in order: sample mode, then
 * a class named by glue.customLister, then a bookmark lister when key is non-empty, otherwise the
 * default lister. Every branch shares one FileSystemConfiguration built from the source options.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.util.FileSystemConfiguration
import com.amazonaws.services.glue._
import com.amazonaws.services.glue.model.InvalidInputException
import org.apache.hadoop.conf.Configuration
import org.apache.hadoop.fs.{Path, FileStatus}
import scala.util.{Failure, Success, Try}

private[glue] trait PartitionFilesLister {
  /**
    * List partitions and files from Glue partitionSpec.
    * Partition level filtering via AWS Glue Catalog push-down predicate (if exists) takes affect here.
    */
  def partitions: Seq[(DynamicFramePartition, List[FileStatus])]

}

private[glue] object PartitionFilesLister {
  def apply(key: String, sourceOptions: HadoopDataSourceOptions, partitionSpec: DynamicFramePartitionSpec,
            conf: Configuration,
            partitionFilter: DynamicFramePartition => Boolean = _ => true,
            pathFilter: Path => Boolean = _ => true,
            lastModifiedTimestampFilter: Long => Boolean = _ => true,
            forSample: Boolean = false,
            maxSamplePartitions: Option[Int] = None,
            maxSampleFilesPerPartition: Option[Int] = None
           ): PartitionFilesLister = {
    // Excluded storage classes default to none when the option is absent, and duplicates collapse
    // in the set.
    val excludeStorageClasses = sourceOptions.excludeStorageClasses.getOrElse(List()).toSet
    val fsConfig = FileSystemConfiguration(Some(conf), sourceOptions.recurse, sourceOptions.useS3ListImplementation,
      sourceOptions.maxKeys, excludeStorageClasses = excludeStorageClasses,
      enableCommonS3Prefix = sourceOptions.enableCommonS3Prefix)
    if (forSample) {
      // Sample Mode
      if (maxSamplePartitions.isDefined && maxSamplePartitions.get < 0) {
        throw new InvalidInputException(s"maxSamplePartitions is expected to be a positive number, got ${maxSamplePartitions.get} instead.")
      }
      if (maxSampleFilesPerPartition.isDefined && maxSampleFilesPerPartition.get < 0) {
        throw new InvalidInputException(s"maxSampleFilesPerPartition is expected to be a positive number, got ${maxSampleFilesPerPartition.get} instead.")
      }
      new SamplePartitionFilesLister(partitionSpec, fsConfig, partitionFilter, pathFilter,
        maxSamplePartitions.getOrElse(DataSource.DEFAULT_MAX_SAMPLE_PARTITIONS),
        maxSampleFilesPerPartition.getOrElse(DataSource.DEFAULT_MAX_SAMPLE_FILES_PER_PARTITION),
        excludeStorageClasses, sourceOptions.enableCommonS3Prefix, lastModifiedTimestampFilter)
    } else if (conf.get("glue.customLister", "").nonEmpty) {
      val clazzName = conf.get("glue.customLister")
      Try {
        val clazz = Class.forName(clazzName)
        // The named class must have a public constructor taking the spec, the file-system
        // configuration and the Hadoop Configuration, and must implement PartitionFilesLister.
        val constructor = clazz.getConstructor(classOf[DynamicFramePartitionSpec], classOf[FileSystemConfiguration], classOf[Configuration])
        constructor.newInstance(partitionSpec, fsConfig, conf).asInstanceOf[PartitionFilesLister]
      } match {
        case Success(instance) => instance
        // Any failure inside the Try gives the same not-found message with the original cause.
        // That includes a missing class or constructor, a constructor that throws, or a failed
        // cast.
        case Failure(e) => throw new RuntimeException(s"File Lister $clazzName is not found", e)
      }
    } else if (key != null && !key.isEmpty){
      // Band width and files per band fall back to the bookmark lister's defaults. boundedFiles
      // and boundedSize default to "0" and must parse as longs, or toLong throws.
      new PartitionFilesListerUsingBookmark(key, sourceOptions.maxBand.map(_.toLong).getOrElse(PartitionFilesListerUsingBookmark.MAX_BAND_MILLIS),
        sourceOptions.maxFilesInBand.map(_.toInt).getOrElse(PartitionFilesListerUsingBookmark.MAX_FILES_IN_BAND),
        partitionSpec, fsConfig, partitionFilter, pathFilter, excludeStorageClasses, sourceOptions.enableCommonS3Prefix,
        sourceOptions.boundedFiles.getOrElse("0").toLong,
        sourceOptions.boundedSize.getOrElse("0").toLong)
    } else {
      // default lister
      // filter for partitions via Catalog pushdown predicate, if exists:
      new DefaultPartitionFilesLister(partitionSpec, fsConfig, partitionFilter, pathFilter, excludeStorageClasses,
        sourceOptions.enableCommonS3Prefix, lastModifiedTimestampFilter)
    }
  }

}
