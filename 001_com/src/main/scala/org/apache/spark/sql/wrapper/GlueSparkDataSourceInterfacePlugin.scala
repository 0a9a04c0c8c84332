/*
 * Hook that lists the leaf files under given paths as an ordered set of statuses.
 */
package org.apache.spark.sql.wrapper

import org.apache.hadoop.fs.{FileStatus, Path}
import scala.collection.mutable

trait GlueSparkDataSourceInterfacePlugin {

  def listLeafFiles(paths: Seq[Path]): mutable.LinkedHashSet[FileStatus]
}
