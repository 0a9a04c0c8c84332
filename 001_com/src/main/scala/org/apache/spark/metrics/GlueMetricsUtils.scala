/*
 * Holds string helpers for turning Spark plan and command text into metric source names:
 * bracketed-URI and scan-description patterns, JDBC table or query extraction, sink name parsing,
 * rewriting a path's scheme to s3, and SHA-256 hashing of a name into hex.
 */
package org.apache.spark.metrics

import java.security.MessageDigest

import scala.util.matching.Regex

object GlueMetricsUtils {

  private[metrics] val LOCATION_REGEX_PATTERN: Regex =
    "\\[(.+:/{2}.+)]".r

  // \S+ matches characters other than spaces 1 or more time [format strings]\s matches a whitespace character, + means 1 or more time RuntimeFilters: \[.*] matches anything in [](greedy)
  private[metrics] val LOCATION_REGEX_PATTERN_DSV2: Regex =
    "^\\S+\\[.*]\\s+(\\S+)\\s\\[.*].*\\sRuntimeFilters: \\[.*]$".r

  private[metrics] def convertToS3Scheme(path: String): String = {
    if (path.startsWith("s3:")) {
      path
    } else {
      val pos = path.indexOf(":")
      if (pos >= 0) {
        "s3" + path.substring(pos)
      } else {
        path
      }
    }
  }

  /**
   * Takes the text between the first '(' and the last ')', then strips one more nested pair if
   * there is one. "JDBCRelation((select a from t) q)" gives "select a from t", and
   * "JDBCRelation(t)" gives "t". A plan with no '(' or one starting at index 0 yields None.
   */
  private[metrics] def extractJDBCTableOrQuery(plan: String): Option[String] = {
    val start = plan.indexOf('(')
    val end = plan.lastIndexOf(')')
    if (0 < start && start < end) {
      val source = plan.substring(start + 1, end)
      val queryStart = source.indexOf('(')
      val queryEnd = source.lastIndexOf(')')
      Some(
        if (0 > queryStart || queryStart >= queryEnd) source
        else source.substring(queryStart + 1, queryEnd)
      )
    } else {
      None
    }
  }
  private[metrics] def extractSinkName(desc: String): Option[String] = {
    if (desc.startsWith("Execute InsertIntoHadoopFsRelationCommand")) {
      // Offsets 42, 45 and 28 are each prefix's length plus one separator. The name runs up to the
      // first comma, with backticks removed.
      val path = desc.substring(42, desc.indexOf(',')).replace("`", "")
      Some(convertToS3Scheme(path))
    } else if (desc.startsWith("Execute CreateDataSourceTableAsSelectCommand")) {
      val source = desc.substring(45, desc.indexOf(',')).replace("`", "")
      Some(source)
    } else if (desc.startsWith("Execute CreateHiveTableAsSelectCommand")) {
      val pattern = "Database: ([^,]*), TableName: ([^,]*)".r
      pattern.findFirstMatchIn(desc)
        .map(m => m.group(1) + "." + m.group(2))
        .map(_.replace("`", ""))
    } else if (desc.startsWith("Execute InsertIntoHiveTable")) {
      val source = desc.substring(28, desc.indexOf(',')).replace("`", "")
      Some(source)
    } else {
      None
    }
  }

  def hashSourceName(source: String): String = {
    val sha256 = MessageDigest.getInstance("SHA-256")
    val hash = sha256.digest(source.getBytes("UTF-8"));
    // Each byte becomes two upper-case hex digits, so the result is always 64 characters long.
    hash.map("%02X".format(_)).mkString
  }
}
