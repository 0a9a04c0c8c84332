/*
 * Defines the contract for data sources: a connection lists its Spark partitions with getSplits
 * and gives one DynamicRecordReader per partition. The companion builds connections from a name
 * plus JSON options and reports which names are accepted.
 */
package com.amazonaws.services.glue.connections

import com.amazonaws.services.glue.readers.DynamicRecordReader
import com.amazonaws.services.glue.util.ClassUtils
import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.glue.util.Nameable
import org.apache.spark.Partition

abstract class Connection extends Serializable with Nameable {

  /**
   * Does nothing by default, so subclasses override it only when they need setup.
   */
  def init(): Unit = {}

  def getSplits: Array[Partition]

  def getReader(split: Partition): DynamicRecordReader

}

object Connection extends Serializable {

  def apply(name: String, options: JsonOptions): Connection = {
    (ClassUtils.newInstanceByName[Connection](classOf[Connection])(name, Some(options)))
  }

  // Lower-cased short names plus the canonical class names of all known connections
  def supportedConnections: Set[String] = {
    ClassUtils.getAllNames(classOf[Connection]).map(_.toLowerCase()) ++
    ClassUtils.getAllCanonicalNames(classOf[Connection])
  }

}
