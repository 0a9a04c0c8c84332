/*
 * Spark in-memory file index that hands leaf-file listing to an implicitly supplied plugin instead
 * of Spark's own listing, while everything else comes from InMemoryFileIndex. By default, no file
 * statuses are cached.
 */
package org.apache.spark.sql.wrapper

import org.apache.hadoop.fs.{FileStatus, Path}
import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.execution.datasources.{FileStatusCache, InMemoryFileIndex, NoopCache}
import org.apache.spark.sql.types.StructType
import scala.collection.mutable

class InMemoryFileIndexWrapper(
  sparkSession: SparkSession,
  rootPathsSpecified: Seq[Path],
  parameters: Map[String, String],
  partitionSchema: Option[StructType],
  fileStatusCache: FileStatusCache = NoopCache)(
  implicit interfacePlugin: GlueSparkDataSourceInterfacePlugin) extends InMemoryFileIndex(
        sparkSession,
        rootPathsSpecified,
        parameters,
        partitionSchema,
        fileStatusCache) {

  /**
   * The plugin's set is returned unchanged, so any path handling or filtering is left to the
   * plugin.
   */
  override def listLeafFiles(paths: Seq[Path]): mutable.LinkedHashSet[FileStatus] = {
    interfacePlugin.listLeafFiles(paths)
  }
}
