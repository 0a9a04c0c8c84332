/*
 * Serves a fixed, pre-listed set of partition directories and their files as a FileIndex; nothing
 * is listed from or refreshed against the file system.
 */
package org.apache.spark.sql.wrapper

import scala.collection.mutable

import org.apache.hadoop.fs._

import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.catalyst.expressions._
import org.apache.spark.sql.execution.datasources._
import org.apache.spark.sql.types.StructType

class GlueInMemoryFileIndex(
    sparkSession: SparkSession,
    partitionColumns: StructType,
    partitions: Seq[PartitionDirectory])
  extends FileIndex {

  protected val hadoopConf = sparkSession.sessionState.newHadoopConf()

  /**
   * Keyed by path, so a file appearing in several partitions counts once in allFiles and
   * sizeInBytes; a later duplicate replaces the status but keeps the first position.
   */
  private val leafFiles: mutable.LinkedHashMap[Path, FileStatus] = {
    val files: Seq[(Path, FileStatus)] = partitions.flatMap(_.files).map(f => f.getPath -> f)
    new mutable.LinkedHashMap[Path, FileStatus]() ++= files
  }

  def rootPaths: Seq[Path] = allFiles.map(_.getPath)

  /**
   * Both filter lists are ignored, so every call returns all partitions unpruned.
   */
  def listFiles(
      partitionFilters: Seq[Expression], dataFilters: Seq[Expression]): Seq[PartitionDirectory] = {
    partitions
  }

  override def inputFiles: Array[String] = allFiles.map(_.getPath.toUri.toString).toArray

  override def refresh(): Unit = {}

  override def sizeInBytes: Long = allFiles.map(_.getLen).sum

  def partitionSchema: StructType = partitionColumns

  def allFiles: Seq[FileStatus] = leafFiles.values.toSeq

  /**
   * Equality compares sets of file paths only, ignoring order and partition schema; hashCode
   * hashes the same set to stay consistent.
   */
  override def equals(other: Any): Boolean = other match {
    case hdfs: GlueInMemoryFileIndex => rootPaths.toSet == hdfs.rootPaths.toSet
    case _ => false
  }

  override def hashCode(): Int = rootPaths.toSet.hashCode()
}
