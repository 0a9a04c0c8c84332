/*
 * Supplies Redshift-specific JDBC behaviour: a driver value cached in a shared mutable field,
 * identifier quoting, and an empty partition condition. setDriverClasspath must run before
 * driverProperties or loadDriver, which throw while the field is still empty.
 */
package com.amazonaws.services.glue.util

import org.apache.spark.SparkContext

private[glue] object RedshiftUtils extends JDBCUtils with Logging {
  /**
   * Empty means "not yet initialised"; it is filled only by setDriverClasspath.
   */
  var driverClasspath: String = ""

  /**
   * Calls RedshiftHelpers only while the cache is empty, so later calls return the first stored
   * value whatever SparkContext they pass.
   */
  def setDriverClasspath(sc: SparkContext): String = {
    logInfo(s"Setting Redshift JDBC driver classpath...")
    if (driverClasspath.isEmpty) {
      logInfo(s"Redshift JDBC driver classpath is empty, initializing..")
      driverClasspath = RedshiftHelpers.getJDBCDriverClassPath(sc)
    }
    logInfo(s"Redshift JDBC driver classpath is set: $driverClasspath")
    driverClasspath
  }

  /**
   * The emptiness check enforces the call order: setDriverClasspath first.
   */
  override def driverProperties: Map[String, String] = {
    if (driverClasspath.isEmpty) {
      throw new RuntimeException("Redshift driver classpath is not set.")
    }
    Map(
      "jdbcdriver" -> driverClasspath
    )
  }

  /**
   * Matched against the upper-cased identifier, so lowercase "select" is also treated as reserved.
   */
  val reservedWords: Set[String] = Set(
    "AES128", "AES256", "ALL", "ALLOWOVERWRITE", "ANALYSE", "ANALYZE",
    "AND", "ANY", "ARRAY", "AS", "ASC", "AUTHORIZATION",
    "BACKUP", "BETWEEN", "BINARY", "BLANKSASNULL", "BOTH",
    "BYTEDICT", "BZIP2", "CASE", "CAST", "CHECK",
    "COLLATE", "COLUMN", "CONSTRAINT", "CREATE", "CREDENTIALS",
    "CROSS", "CURRENT_DATE", "CURRENT_TIME", "CURRENT_TIMESTAMP",
    "CURRENT_USER", "CURRENT_USER_ID", "DEFAULT", "DEFERRABLE",
    "DEFLATE", "DEFRAG", "DELTA", "DELTA32K", "DESC", "DISABLE",
    "DISTINCT", "DO", "ELSE", "EMPTYASNULL", "ENABLE",
    "ENCODE", "ENCRYPT", "ENCRYPTION", "END", "EXCEPT",
    "EXPLICIT", "FALSE", "FOR", "FOREIGN", "FREEZE", "FROM",
    "FULL", "GLOBALDICT256", "GLOBALDICT64K", "GRANT", "GROUP", "GZIP",
    "HAVING", "IDENTITY", "IGNORE", "ILIKE", "IN",
    "INITIALLY", "INNER", "INTERSECT", "INTO", "IS",
    "ISNULL", "JOIN", "LEADING", "LEFT", "LIKE",
    "LIMIT", "LOCALTIME", "LOCALTIMESTAMP", "LUN", "LUNS",
    "LZO", "LZOP", "MINUS", "MOSTLY13", "MOSTLY32",
    "MOSTLY8", "NATURAL", "NEW", "NOT", "NOTNULL",
    "NULL", "NULLS", "OFF", "OFFLINE", "OFFSET",
    "OID", "OLD", "ON", "ONLY", "OPEN",
    "OR", "ORDER", "OUTER", "OVERLAPS", "PARALLEL",
    "PARTITION", "PERCENT", "PERMISSIONS", "PLACING", "PRIMARY",
    "RAW", "READRATIO", "RECOVER", "REFERENCES", "RESPECT",
    "REJECTLOG", "RESORT", "RESTORE", "RIGHT", "SELECT",
    "SESSION_USER", "SIMILAR", "SNAPSHOT", "SOME", "SYSDATE",
    "SYSTEM", "TABLE", "TAG", "TDES", "TEXT255",
    "TEXT32K", "THEN", "TIMESTAMP", "TO", "TOP",
    "TRAILING", "TRUE", "TRUNCATECOLUMNS", "UNION", "UNIQUE",
    "USER", "USING", "VERBOSE", "WALLET", "WHEN",
    "WHERE", "WITH", "WITHOUT"
  )

  /**
   * Doubles embedded quotes, then wraps the result: a"b becomes "a""b".
   */
  def quote(str: String): String = {
    '\"' + str.replace("\"", "\"\"") + '\"'
  }

  /**
   * Returns the name bare only if it starts with a lowercase letter or underscore, continues with
   * lowercase letters, digits or underscores, and is not reserved. So my_col stays my_col, while
   * MyCol, 1abc and select are quoted.
   */
  override def quoteIdentifier(ident: String): String = {
    // Let's see whether the identifier could be used as is. Otherwise quote it.
    if (ident.length == 0) {
      throw new IllegalArgumentException("Zero length identifiers are not supported.")
    } else if ((ident.head >= 'a' && ident.head <= 'z') || ident.head == '_') {
      if (!ident.tail.forall(c => (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_')) {
        quote(ident)
      } else if (reservedWords.contains(ident.toUpperCase)) {
        quote(ident)
      } else {
        ident
      }
    } else {
      quote(ident)
    }
  }

  override def perfProperties: Map[String, String] = Map()

  override def loadDriver(): String = {
    // Reads through driverProperties, so this throws if the driver value was never set.
    val driverClass: String = driverProperties("jdbcdriver")
    Class.forName(driverClass)
    driverClass
  }

  /**
   * All arguments are ignored; every partition gets NoCondition.
   */
  override def hashPartition(hashArgument: HashArgument, numPartitions: Int, partition: Int): NoCondition.type = {
    NoCondition
  }
}
