/*
 * Builds an ExecutionContext that carries a catalog id, database, table, privileges and op mode,
 * taken either from a JsonOptions map or from a Hadoop Configuration. The base trait's defaults
 * are null and false. A MichiganExecutionContext is returned only when the source qualifies, and
 * otherwise the result is a plain context.
 */
package com.amazonaws.services.glue.remote

import com.amazonaws.services.glue.util.JsonOptions
import org.apache.hadoop.conf.Configuration

trait ExecutionContext {

  def getCatalogId: String = null

  def database: String = null

  def table: String = null

  def privileges: String = null

  def opMode: String = null

  def fromConf: Boolean = false
}

private[glue] object ExecutionContext {

  def apply(options: JsonOptions): ExecutionContext = {
    // A missing isMichigan key counts as false, and a present value must be a Boolean to pass the
    // cast.
    if (options.toMap.get("isMichigan").map(_.asInstanceOf[Boolean]).getOrElse(false))
      new MichiganExecutionContext {
        // Each getter re-reads the map on every call, and a missing key yields an empty string
        // rather than null.
        override def getCatalogId: String = options.toMap.getOrElse("fs.lakeformation.catalog-id", "").asInstanceOf[String]

        override def database: String = options.toMap.getOrElse("fs.lakeformation.dbname", "").asInstanceOf[String]

        override def table: String = options.toMap.getOrElse("fs.lakeformation.tablename", "").asInstanceOf[String]

        override def privileges: String = options.toMap.getOrElse("fs.lakeformation.privilege", "").asInstanceOf[String]

        override def opMode: String = options.toMap.getOrElse("fs.lakeformation.op-mode", "").asInstanceOf[String]
      }
    else
      new ExecutionContext {}
  }

  def apply(conf: Configuration): ExecutionContext = {
    // All three keys must be present to build this context, while privilege and op-mode may still
    // be absent and then read as null.
    if (conf.get("fs.lakeformation.catalog-id") != null
      && conf.get("fs.lakeformation.dbname") != null
      && conf.get("fs.lakeformation.tablename") != null)
      new MichiganExecutionContext {
        override def getCatalogId: String = conf.get("fs.lakeformation.catalog-id")

        override def database: String = conf.get("fs.lakeformation.dbname")

        // Set to true only for contexts built from a Configuration.
        override def fromConf: Boolean = true

        override def table: String = conf.get("fs.lakeformation.tablename")

        override def privileges: String = conf.get("fs.lakeformation.privilege")

        override def opMode: String = conf.get("fs.lakeformation.op-mode")
      }
    else
      new ExecutionContext {}
  }
}

/**
 * Marker subtype with no members of its own, used to tell these contexts apart from the plain one.
 */
trait MichiganExecutionContext extends ExecutionContext
