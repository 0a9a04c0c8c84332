/*
 * SQL text with positional parameters; a plain string converts to one implicitly.
 */
package com.amazonaws.services.glue.util

import scala.language.implicitConversions;

case class SqlStmt(statement: String, params: Any*)

private[glue] object SqlStmt {
  implicit def StringToSqlStmt(stmt: String): SqlStmt = SqlStmt(stmt)
}
