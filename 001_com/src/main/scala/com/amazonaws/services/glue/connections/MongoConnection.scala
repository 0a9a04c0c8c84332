/*
 * Reads and writes data through the Spark "mongodb" data source, configured from a JsonOptions
 * map. The read and write paths run the same steps in the same order: validate the connection URI,
 * copy every option into a mutable string map, rewrite "connection.uri" in that map, then hand the
 * map to Spark. Unless disableUpdateUri is "true", the rewrite embeds the percent-encoded username
 * and password and appends ssl, sslInvalidHostNameAllowed and retryWrites query parameters. Reads
 * can be filtered and are wrapped in a DynamicFrame, while writes use append mode.
 */
package com.amazonaws.services.glue.connections

import com.amazonaws.services.glue.{DynamicFrame, GlueContext}
import com.amazonaws.services.glue.util.{JsonOptions, Logging}

import scala.jdk.CollectionConverters._
import java.util.regex.Pattern
import scala.collection.mutable

private[glue] class MongoConnection(
    jsonOptions: JsonOptions,
    glueContext: GlueContext,
    connectionType: String)
  extends Logging {

  /**
   * An empty predicate means no filter, and any other string is applied as a Spark SQL where
   * expression after loading.
   */
  def getDynamicFrame(pushDownPredicateString: String = ""): DynamicFrame = {
    require(jsonOptions != null, "JsonOptions can not be null!")
    val disableUpdateUri = jsonOptions.toMap.getOrElse("disableUpdateUri", "false").toString
    validateMongoUri(disableUpdateUri)

    val sparkSession = glueContext.getSparkSession
    var configMap = scala.collection.mutable.Map[String, String]()
    jsonOptions.toMap.foreach(option => {
      // Each option value is cast to String, so a non-string value throws ClassCastException here.
      configMap += (option._1 -> option._2.asInstanceOf[String])
    })
    // The URI is rewritten only in the copied map, so jsonOptions keeps the URI the caller gave.
    updateOptionsUri(configMap, disableUpdateUri)
    var dataFrame = sparkSession.read.format("mongodb").options(configMap.asJava).load()
    if (!pushDownPredicateString.isEmpty) dataFrame = dataFrame.where(pushDownPredicateString)

    DynamicFrame(dataFrame, glueContext, jsonOptions.toMap.get("nativeDF"))
  }

  def writeDynamicFrame(
    dynamicFrame: DynamicFrame): Unit = {
    require(jsonOptions != null, "JsonOptions can not be null!")
    val disableUpdateUri = jsonOptions.toMap.getOrElse("disableUpdateUri", "false").toString
    validateMongoUri(disableUpdateUri)
    glueContext.getSparkSession
    var configMap = scala.collection.mutable.Map[String, String]()
    jsonOptions.toMap.foreach(option => {
      configMap += (option._1 -> option._2.asInstanceOf[String])
    })
    updateOptionsUri(configMap, disableUpdateUri)
    val dataSet = dynamicFrame.toDF()
    // Append mode adds documents to the target collection and does not replace what is already
    // there.
    dataSet.write.format("mongodb").options(configMap).mode("append").save()
  }

  def updateOptionsUri(configMap: mutable.Map[String, String], disableUpdateUri: String): Unit = {
    // Embed username/password into URI by default.
    if (disableUpdateUri == "true") return
    val userName = jsonOptions.toMap.getOrElse("username", "")
    val password = jsonOptions.toMap.getOrElse("password", "")
    if (!userName.toString.isEmpty && !password.toString.isEmpty) {
      val urlArray = configMap("connection.uri").split("://")
      configMap("connection.uri") = urlArray(0) + "://" + convertSpecialCharacterWithPercentEncoding(userName.toString) + ":" + convertSpecialCharacterWithPercentEncoding(password.toString) + "@" + urlArray(1)
    }
    // A URI with "/?" already has a query string, so every added parameter is joined with "&".
    if (configMap("connection.uri").contains("/?")) {
      if (jsonOptions.toMap.getOrElse("ssl", "false") == "true") {
        if (!configMap("connection.uri").contains("ssl=true"))
          configMap("connection.uri") = configMap("connection.uri") + "&ssl=true"
        if (jsonOptions.toMap.getOrElse("ssl.domain_match", "true") != "true")
          configMap("connection.uri") = configMap("connection.uri") + "&sslInvalidHostNameAllowed=true"
      }

      if (jsonOptions.toMap.contains("retryWrites") && !configMap("connection.uri").contains("retryWrites")){
        configMap("connection.uri") = configMap("connection.uri") + "&retryWrites=" + jsonOptions.toMap.get("retryWrites").get
      }
    } else {
      var isSSLPresent : Boolean = false;
      if (jsonOptions.toMap.getOrElse("ssl", "false") == "true"){
        if(!configMap("connection.uri").contains("ssl=true")){
          configMap("connection.uri") = configMap("connection.uri") + querySeparator(configMap("connection.uri")) + "ssl=true"
          isSSLPresent = true
        }
        if (jsonOptions.toMap.getOrElse("ssl.domain_match", "true") != "true")
          configMap("connection.uri") = configMap("connection.uri") + "&sslInvalidHostNameAllowed=true"
      }

      if (jsonOptions.toMap.contains("retryWrites") && !configMap("connection.uri").contains("retryWrites")){
        if(!isSSLPresent){
          configMap("connection.uri") = configMap("connection.uri") + querySeparator(configMap("connection.uri")) + "retryWrites=" + jsonOptions.toMap.get("retryWrites").get
        } else {
          configMap("connection.uri") = configMap("connection.uri") + "&retryWrites=" + jsonOptions.toMap.get("retryWrites").get
        }
      }
    }
  }

  /**
   * Returns true or throws RuntimeException. A missing URI is read as "" and fails both checks.
   */
  def validateMongoUri(disableUpdateUri: String): Boolean = {
    if (disableUpdateUri == "true"){
      logInfo("'disableUpdateUri' is enabled. Only check URI starting with 'mongodb://' or 'mongodb+srv://' ")
      val uri = jsonOptions.toMap.getOrElse("connection.uri", "").toString
      if (!(uri.startsWith("mongodb://") || uri.startsWith("mongodb+srv://"))) {
        throw new RuntimeException(String.format(
          "Mongo/DocumentDB URL %s should start with 'mongodb://' or 'mongodb+srv://' ", jsonOptions.toMap.getOrElse("connection.uri", "").toString))
      }
    } else {
      // The host group is ".*" and every later group is optional, so any single-line URI with
      // either scheme matches.
      val pattern = Pattern.compile("^mongodb(\\+srv)?://(?<host>.*)(:(?<port>\\d+))?(?:/|/(?<database>[^/]*))?/?$")
      if (!(pattern.matcher(jsonOptions.toMap.getOrElse("connection.uri", "").toString).matches())) {
        throw new RuntimeException(String.format(
          "Mongo/DocumentDB connection URL %s is not supported. Check the Developer Guide for the list of supported data stores/URL formatting.", jsonOptions.toMap.getOrElse("connection.uri", "").toString))
      }
    }
    true
  }

  // Continues a query the URI already has with "&"; else starts one with "?" when the URI has a
  // path segment after the host, or with "/?".
  private def querySeparator(uri: String): String =
    if (uri.contains("?")) "&" else if (uri.split("://", 2).last.contains("/")) "?" else "/?"

  // Percent-encodes characters that are reserved in a connection string.
  def convertSpecialCharacterWithPercentEncoding(input : String): String = {
    // "%" is encoded first, so the "%" signs added by the later replacements are not encoded
    // again. Example: "p@ss:1" becomes "p%40ss%3A1".
    input
      .replaceAll("%", "%25")
      .replaceAll(":", "%3A")
      .replaceAll("/", "%2F")
      .replaceAll("\\?", "%3F")
      .replaceAll("#", "%23")
      .replaceAll("\\[", "%5B")
      .replaceAll("]", "%5D")
      .replaceAll("@", "%40")
  }
}
