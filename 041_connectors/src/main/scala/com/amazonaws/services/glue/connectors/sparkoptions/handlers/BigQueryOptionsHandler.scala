/*
 * Turns a BigQuery connector's secret map into Spark settings. processSparkOptions first requires
 * one of two credential entries, then walks each entry. A key-file entry that is also in the
 * metadata set is copied to a local JSON file by prepareTmpFileAndSetSparkConfig and wired into
 * sparkConf. Every other entry goes to the inherited processSecretMap. Unlike the parent, this
 * class does not require every metadata key to be present in the secret map.
 */
package com.amazonaws.services.glue.connectors.sparkoptions.handlers

import com.amazonaws.services.glue.connectors.sparkoptions.valueobjects.ConnectorSparkOptionsRequest
import com.amazonaws.services.glue.connectors.sparkoptions.valueobjects.ConnectorSparkProccessingContext
import org.apache.commons.lang3.StringUtils
import org.apache.hadoop.fs.Path
import org.slf4j.{Logger, LoggerFactory}

class BigQueryOptionsHandler extends GenericOptionsHandler {


  override val LOG:Logger = LoggerFactory.getLogger(getClass.getName)

  val CREDENTIAL_FILE_KEY = "spark.hadoop.google.cloud.auth.service.account.json.keyfile"
  val CREDENTIALS = "credentials"

   override def processSparkOptions(request: ConnectorSparkOptionsRequest, context: ConnectorSparkProccessingContext) = {
    LOG.info("processSparkOptions starts...")
    val secretMap = context.secretMap
    var metadataSparkConfigSet = context.metadataSparkConfigSet

    // Both lookups are exact and case-sensitive, so a key that differs only in case does not
    // satisfy this check.
    if (!secretMap.contains(CREDENTIAL_FILE_KEY) && !secretMap.contains(CREDENTIALS)) {
      throw new IllegalArgumentException(s"atleast $CREDENTIAL_FILE_KEY OR $CREDENTIALS must be present in secretId")
    }

    for ((key,value) <- secretMap) {

      // The name test ignores case but the metadata test does not. A key that fails either test
      // goes to the generic rule and is never downloaded.
      if (key.equalsIgnoreCase("spark.hadoop.google.cloud.auth.service.account.json.keyfile") && metadataSparkConfigSet.contains(key)) {
        LOG.info("spark.hadoop.google.cloud.auth.service.account.json.keyfile is provided")
        // Entries are applied in map order, so a value failing this check throws after earlier
        // entries were already written to sparkConf.
        if ( ! StringUtils.endsWith(value, ".json") ) {
          throw new IllegalArgumentException(s" $key in AWS Secret Manager SecretId  must have json file that\'s ends with .json but its value is $value")
        }
        // User Provided Big Query Credential JSON FILE
        this.prepareTmpFileAndSetSparkConfig(value, key, request)
          } else {
        super.processSecretMap(key, value, request, context)
      }
    }
    LOG.info("processSparkOptions ends")
  }

  private def prepareTmpFileAndSetSparkConfig(s3Location:String, key:String, request: ConnectorSparkOptionsRequest): Unit = {
    val src = new Path(s3Location)
    // The filesystem is picked from the path's scheme using the request's Hadoop configuration.
    val fs = src.getFileSystem(request.hadoopConfig)
    val dest="/tmp/bigquery_credentials.json"
    val destPath = new Path(dest)
    fs.copyToLocalFile(src,destPath)
    var currentFiles = dest
    // Appends rather than replaces, so an existing spark.files of "a.jar" becomes
    // "a.jar,/tmp/bigquery_credentials.json".
    if (request.sparkConf.contains("spark.files")) {
      currentFiles = request.sparkConf.get("spark.files")
      currentFiles = s"$currentFiles,$dest"
    }
    LOG.info(" Big Query Credential file is downloaded and Temp Json file creation is created successfully")

    LOG.info(s"currentFiles $currentFiles")
    request.sparkConf.set("spark.files", currentFiles)
    // The key-file setting now holds the local copy's path instead of the location read from the
    // secret.
    request.sparkConf.set(key, dest)
    // Defaulting spark.hadoop.fs.gs.impl if the user has not provided it.
    if(request.sparkConf.contains("spark.hadoop.fs.gs.impl")) {
      val userClassName = request.sparkConf.get("spark.hadoop.fs.gs.impl")
      LOG.warn(s"User provided spark.hadoop.fs.gs.impl=$userClassName, proceeding with it")
    } else {
      request.sparkConf.set("spark.hadoop.fs.gs.impl","com.google.cloud.hadoop.fs.gcs.GoogleHadoopFileSystem")
    }
    request.sparkConf.set("spark.hadoop.fs.gs.auth.service.account.enable","true")
  }

}
