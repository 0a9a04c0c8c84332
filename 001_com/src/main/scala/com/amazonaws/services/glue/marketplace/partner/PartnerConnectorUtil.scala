package com.amazonaws.services.glue.marketplace.partner

import java.sql.{DriverManager, Types}
import java.util.Properties

import com.amazonaws.services.glue.util.JsonOptions

/**
 * Helpers of the marketplace/custom JDBC connectors: credentials into the URL or the driver
 * properties, URL checks, a connectivity test, and error messages without secrets.
 */
private[glue] object PartnerConnectorUtil {

  /** Rows fetched per round trip by the readers. */
  val DefaultResultSetSize: Int = 1000

  /** Reader value type by java.sql.Types code, for columns the user's dataTypeMapping leaves out. */
  val DEFAULT_DATATYPE_MAPPING: Map[Int, String] = Map(
    Types.BIT -> "BOOLEAN", Types.BOOLEAN -> "BOOLEAN",
    Types.TINYINT -> "BYTE", Types.SMALLINT -> "SHORT", Types.INTEGER -> "INT", Types.BIGINT -> "LONG",
    Types.REAL -> "FLOAT", Types.FLOAT -> "DOUBLE", Types.DOUBLE -> "DOUBLE",
    Types.DECIMAL -> "BIGDECIMAL", Types.NUMERIC -> "BIGDECIMAL",
    Types.DATE -> "DATE", Types.TIMESTAMP -> "TIMESTAMP",
    Types.CHAR -> "STRING", Types.VARCHAR -> "STRING", Types.LONGVARCHAR -> "STRING",
    Types.NCHAR -> "STRING", Types.NVARCHAR -> "STRING", Types.LONGNVARCHAR -> "STRING")

  private val Placeholder = """\$\{([^}]+)\}""".r

  /**
   * A URL with ${user}/${password} placeholders gets the values put in; otherwise they become the
   * driver's "user" and "password" properties.
   */
  def resolveUserPassword(url: String, user: String, password: String, properties: Properties): String = {
    if (Placeholder.findFirstIn(url).isDefined) {
      Placeholder.replaceAllIn(url, m => java.util.regex.Matcher.quoteReplacement(m.group(1).toLowerCase match {
        case "user" | "username" => user
        case "password" => password
        case _ => m.matched
      }))
    } else {
      properties.setProperty("user", user)
      properties.setProperty("password", password)
      url
    }
  }

  /** Puts the secret's values into the URL's ${key} placeholders; unknown keys stay as they are. */
  def resolveSecrets(url: String, secretOptions: JsonOptions): String = {
    val secrets = secretOptions.toMap
    Placeholder.replaceAllIn(url, m => java.util.regex.Matcher.quoteReplacement(
      secrets.get(m.group(1)).map(_.toString).getOrElse(m.matched)))
  }

  /** The URL must be a JDBC URL with all placeholders resolved. */
  def validateJdbcUrl(url: String): Unit = {
    if (url == null || !url.startsWith("jdbc:")) {
      throw new IllegalArgumentException("Glue ETL Marketplace: JDBC url must start with \"jdbc:\".")
    }
    Placeholder.findFirstMatchIn(url).foreach { m =>
      throw new IllegalArgumentException(s"Glue ETL Marketplace: JDBC url has an unresolved placeholder ${m.matched}.")
    }
  }

  /** Connects once; with a table given, also checks that it can be queried. */
  def testConnection(driverClassName: String, table: String, url: String, properties: Properties): Unit = {
    Class.forName(driverClassName)
    val conn = try {
      DriverManager.getConnection(url, properties)
    } catch {
      case e: Exception => throw new RuntimeException("Glue ETL Marketplace: failed to connect, driverClassName: " +
        driverClassName + ", error message: " + getMaskedErrorMessage(e.getMessage, url))
    }
    try {
      if (table != null && table.nonEmpty) {
        val stmt = conn.prepareStatement(s"SELECT 1 FROM $table WHERE 1 = 0")
        try stmt.executeQuery().close() finally stmt.close()
      }
    } catch {
      case e: Exception => throw new RuntimeException(s"Glue ETL Marketplace: failed to query table $table, " +
        "error message: " + getMaskedErrorMessage(e.getMessage, url))
    } finally {
      conn.close()
    }
  }

  private val Secret = """(?i)((?:password|pwd|secret|token)\s*=\s*)[^;&]*""".r

  /** The message with the URL's password-like values masked, wherever they appear. */
  def getMaskedErrorMessage(message: String, url: String): String = {
    if (message == null) return ""
    val secrets = if (url == null) Nil else Secret.findAllMatchIn(url).map(m => m.matched.substring(m.group(1).length)).filter(_.nonEmpty).toList
    val masked = secrets.foldLeft(message)((msg, s) => msg.replace(s, "***"))
    Secret.replaceAllIn(masked, m => java.util.regex.Matcher.quoteReplacement(m.group(1) + "***"))
  }
}
