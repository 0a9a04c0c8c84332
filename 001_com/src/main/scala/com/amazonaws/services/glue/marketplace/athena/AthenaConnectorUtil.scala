/*
 * Builds and loads connector handler classes by name. resolveHandlerName forms a fully qualified
 * handler name, from a fixed prefix for three known connector types or from the caller's prefix.
 * parseClassNameAndDataSource splits a dotted string at its last dot, and loadByFullName loads a
 * class through the thread's context class loader.
 */
package com.amazonaws.services.glue.marketplace.athena

import scala.util.{Failure, Success, Try}

private[glue] object AthenaConnectorUtil {

  def loadByFullName(fullname: String): Class[_] = {
    if (fullname == null || fullname.isEmpty) {
      throw new IllegalArgumentException("Glue ETL Marketplace: class full name is not provided.")
    }
    val classLoader = Option(Thread.currentThread().getContextClassLoader)
      // fall back to this object's class loader when no context class loader is set
      .getOrElse(this.getClass.getClassLoader)

    // Any non-fatal load failure, such as ClassNotFoundException, is rethrown as a
    // RuntimeException carrying the name and the original cause.
    Try(classLoader.loadClass(fullname)) match {
      case Success(clazz) => clazz
      case Failure(error) => throw new RuntimeException(
        s"Glue ETL Marketplace: Failed to load format with name ${fullname}", error)
    }
  }

  def resolveHandlerName(classNamePrefix: String, connectorType: String, handlerType: HandlerType.HandlerType): String = {
    if (classNamePrefix == null || classNamePrefix.isEmpty) {
      throw new IllegalArgumentException("Glue ETL Marketplace: classNamePrefix is not provided.")
    } else if (connectorType == null || connectorType.isEmpty) {
      throw new IllegalArgumentException("Glue ETL Marketplace: connectorType is not provided.")
    } else if (handlerType == null) {
      throw new IllegalArgumentException("Glue ETL Marketplace: handlerType is not provided.")
    }

    // Matching is case sensitive, so "jdbc" falls through to the default branch.
    connectorType match {
      case "AWSCmdb" =>
        AthenaDefaultHandlerPrefix.AWSCmdb + handlerType.toString
      case "CloudwatchMetrics" =>
        AthenaDefaultHandlerPrefix.CloudwatchMetrics + handlerType.toString
      case "JDBC" =>
        AthenaDefaultHandlerPrefix.JDBC + handlerType.toString
      case _ =>
        // Example: prefix "com.x" and type "Foo" give "com.x.foo.Foo" followed by handlerType's
        // string form.
        classNamePrefix + "." + connectorType.toLowerCase() + "." + connectorType + handlerType.toString
    }
  }

  def parseClassNameAndDataSource(classNameAndDataSource: String): (String, String) = {
    if (classNameAndDataSource == null || classNameAndDataSource.isEmpty) {
      throw new IllegalArgumentException("Glue ETL Marketplace: classNameAndDataSource is not provided.")
    }
    // The greedy .+ puts the split at the last dot, so "a.b.Src" gives ("a.b", "Src"). A last
    // segment with digits, or a string with no dot, throws.
    val pattern = "^(.+)\\.([a-zA-Z]+)$".r
    pattern.findFirstMatchIn(classNameAndDataSource) match {
      case Some(m) => Tuple2(m.group(1), m.group(2))
      case None => throw new RuntimeException(
        "Glue ETL Marketplace: Unable to parse class name and data source for " +
          s"Athena adaptor from: ${classNameAndDataSource}")
    }
  }
}

private[glue] object AthenaDefaultHandlerPrefix {
  val AWSCmdb = "com.amazonaws.athena.connectors.aws.cmdb.AwsCmdb"
  val CloudwatchMetrics = "com.amazonaws.athena.connectors.cloudwatch.metrics.Metrics"
  val JDBC = "com.amazonaws.connectors.athena.jdbc.MultiplexingJdbc"
}
