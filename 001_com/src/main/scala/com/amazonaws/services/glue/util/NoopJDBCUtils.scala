/*
 * Fallback helper for vendors without native support. It wraps identifiers in double quotes, and
 * any attempt to load its driver fails.
 */
package com.amazonaws.services.glue.util

private[glue] object NoopJDBCUtils extends JDBCUtils {
  override def driverProperties: Map[String,String] = Map(
    "driver" -> "UNDEFINED"
  )
  override def perfProperties: Map[String,String] = Map()

  override def quoteIdentifier(ident:String): String = s""""${ident}""""

  override def loadDriver(): String = throw new RuntimeException("Cannot load driver. The JDBC type is not natively supported.")
}
