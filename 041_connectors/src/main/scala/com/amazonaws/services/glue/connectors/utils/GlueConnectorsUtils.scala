/*
 * Loads string-to-string maps from three sources: a Secrets Manager secret, a connector's metadata
 * JSON file on local disk, and a raw JSON string. All three are parsed through one shared Jackson
 * mapper. It also fetches S3 objects by URI. The mapper is configured once when the object
 * initializes, so every parse sees the Scala module.
 */
package com.amazonaws.services.glue.connectors.utils

import com.amazonaws.services.glue.connectors.commons.GlueConnectorsConstants.SparkOptionsConst
import com.amazonaws.services.glue.connectors.sparkoptions.valueobjects.ConnectorSparkOptionsRequest
import com.amazonaws.services.s3.{AmazonS3Client, AmazonS3URI}
import com.amazonaws.services.s3.model.S3Object
import com.amazonaws.services.secretsmanager.AWSSecretsManagerClientBuilder
import com.amazonaws.services.secretsmanager.model.GetSecretValueRequest
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.scala.DefaultScalaModule
import org.slf4j.LoggerFactory

import java.io.File

object GlueConnectorsUtils {

  val objectMapper = new ObjectMapper;
  // Registering DefaultScalaModule is what lets readValue build a Scala Map[String, String] rather
  // than a Java map.
  objectMapper.registerModule(DefaultScalaModule)
  val LOG = LoggerFactory.getLogger(this.getClass.getName)

  def retrieveMapOfAWSSecrets(secretId: String, request: ConnectorSparkOptionsRequest): Map[String, String] = {
    val client = AWSSecretsManagerClientBuilder.standard
      .withRegion(request.secretRegion)
      .build

    val getSecretValueRequest = new GetSecretValueRequest()
      .withSecretId(secretId)

    // The finally shuts the client down even when getSecretValue throws, and the exception still
    // propagates to the caller.
    val getSecretValueResult = try client.getSecretValue(getSecretValueRequest) finally client.shutdown()
    // A null secret string (as with a binary secret) or an empty one yields an empty map instead
    // of a parse error.
    if (getSecretValueResult.getSecretString != null && !getSecretValueResult.getSecretString.isEmpty) {
      val secret = getSecretValueResult.getSecretString
      return objectMapper.readValue(secret, classOf[Map[String, String]])
    }
    Map()
  }

  def retrieveMetadataMap(connectionName: String): Map[String, String] = {
    // For connection "x" the file read is NATIVE_CONNECTOR_SELECTED/x/METADATA_FILE, and a missing
    // file surfaces as an exception from readValue.
    val connectorMetadataLocalPath = SparkOptionsConst.NATIVE_CONNECTOR_SELECTED + "/" + connectionName
    objectMapper.readValue(new File(connectorMetadataLocalPath + "/" + SparkOptionsConst.METADATA_FILE), classOf[Map[String, String]])
  }

  def getS3Object(region: String, s3Path: String): S3Object = {
    val s3Client = AmazonS3Client.builder.withRegion(region).build()
    val uri = new AmazonS3URI(s3Path)
    s3Client.getObject(uri.getBucket, uri.getKey)
  }

  def retriveMapFromJson(jsonStr: String): Map[String, String] = {
    // Unlike the secret reader, nothing guards empty input here, so empty or malformed JSON makes
    // readValue throw.
    return objectMapper.readValue(jsonStr, classOf[Map[String, String]])
  }
}
