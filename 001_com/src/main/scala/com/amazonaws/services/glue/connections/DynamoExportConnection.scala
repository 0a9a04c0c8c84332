/*
 * Reads a DynamoDB table as a DynamicFrame through DynamoDB's S3 export files. dynamodbexport
 * merges the caller's options with config derived from the table ARN and picks an S3 bucket and
 * key, either from the options or from the shared s3TmpDir on the companion object. When
 * "dynamodb.export" is "ddb", it builds a client with getDynamoDbClient and starts a point-in-time
 * export built by configureDDBExportTableToPointInTimeRequest. It then polls that export until it
 * leaves IN_PROGRESS and repoints the key at the export's data folder. The files under that
 * location are then read as gzip JSON and optionally flattened. Building the client also writes
 * default-chain S3A keys into the Spark Hadoop configuration.
 */
package com.amazonaws.services.glue.connections

import com.amazonaws.auth.STSAssumeRoleSessionCredentialsProvider
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration
import com.amazonaws.services.dynamodbv2.model.{DescribeExportRequest, ExportTableToPointInTimeRequest, ExportTableToPointInTimeResult}
import com.amazonaws.services.dynamodbv2.{AmazonDynamoDB, AmazonDynamoDBClientBuilder}
import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.glue.util.{AWSConnectionUtils, DynamoDbSTSAssumeRoleSessionCredentialsProvider, Logging}
import com.amazonaws.services.glue.{DynamicFrame, GlueContext}
import com.amazonaws.services.s3.AmazonS3URI
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClientBuilder

import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date
import scala.collection.mutable.{Map => MutableMap}

/**
 * s3TmpDir is one JVM-wide value read by both dynamodbexport and the request builder; null or
 * empty means no temporary directory is configured.
 */
private[glue] object DynamoExportConnection extends Serializable {
  var s3TmpDir: String = _
}

private[glue] class DynamoExportConnection(
  glueContext: GlueContext,
  jsonOptions: JsonOptions)
  extends Serializable
  with Logging {
    /**
     * Set to the S3 URL that dynamodbexport reads, just before the source is created.
     */
    var s3FilePath: String = _
    var ddbsts: DynamoDbSTSAssumeRoleSessionCredentialsProvider = _

    def dynamodbexport(additionalOptions: JsonOptions): DynamicFrame = {
      val dynamoConfs = GlueContext.getDynamoConfig(additionalOptions("dynamodb.tableArn").asInstanceOf[String])
      // The mutable copy of the merged options is what both the client builder and the request
      // builder receive.
      val additionalOptionsMap = dynamoConfs.append(additionalOptions).toMap
      val additionalOptionsMutableMap = MutableMap(additionalOptionsMap.toSeq: _*)
      // Only "ddb" starts a new export and "s3" only logs; any other value, including the default
      // "", reads straight from the bucket and key resolved below.
      val exportOption = additionalOptionsMutableMap.getOrElse[Any]("dynamodb.export","")
      // Both flags default to false and must hold Boolean values, since asInstanceOf[Boolean] on a
      // String such as "true" throws ClassCastException.
      var isSimplified: Boolean = additionalOptionsMutableMap.getOrElse[Any]("dynamodb.simplifyDDBJson", false).asInstanceOf[Boolean]
      var isUnnestEnabled: Boolean = additionalOptionsMutableMap.getOrElse[Any]("dynamodb.unnestDDBJson", false).asInstanceOf[Boolean]

      if (isSimplified && isUnnestEnabled) {
        throw new IllegalArgumentException("Setting both dynamodb.simplifyDDBJson and dynamodb.unnestDDBJson to true is not allowed. Please set either to false.")
      }

      var bucket=""
      var key=""
      
      // If either S3 option is given, or no temp directory is set, both dynamodb.s3.bucket and
      // dynamodb.s3.prefix must be present, because the map lookup throws NoSuchElementException
      // on a missing key.
      if (additionalOptionsMap.contains("dynamodb.s3.bucket") || additionalOptionsMap.contains("dynamodb.s3.prefix") || DynamoExportConnection.s3TmpDir == null || DynamoExportConnection.s3TmpDir.isEmpty) {
        bucket=additionalOptionsMutableMap("dynamodb.s3.bucket").asInstanceOf[String]
        key=additionalOptionsMutableMap("dynamodb.s3.prefix").asInstanceOf[String]
      } else {
        val s3TmpDirAmazonS3URI = new AmazonS3URI(DynamoExportConnection.s3TmpDir)
        bucket=s3TmpDirAmazonS3URI.getBucket()
        key=s3TmpDirAmazonS3URI.getKey()
      }

      if (exportOption.equals("ddb")) {
        val amazonDynamoDB = getDynamoDbClient(additionalOptionsMutableMap)
        val exportTableRequest = configureDDBExportTableToPointInTimeRequest(additionalOptionsMutableMap)
        var exportTableResult: ExportTableToPointInTimeResult = null
  
        try {
            // A failed request is logged and rethrown unchanged, so no frame is produced.
            exportTableResult = amazonDynamoDB.exportTableToPointInTime(exportTableRequest)
        } catch {
            case e: Exception => log.error(s"Exception with DynamoDB ExportTableToPointInTimeRequest", e); throw e;
        }
  
        var exportDescription = exportTableResult.getExportDescription
        val exportArn = exportDescription.getExportArn
        bucket = exportDescription.getS3Bucket
        // The export ARN's last path segment names the folder DynamoDB writes under AWSDynamoDB/
        // in the bucket.
        val exportFolder = exportArn.split("/").last
        val s3Prefix = exportDescription.getS3Prefix
        var itemCount = exportDescription.getItemCount
        var sizeBytes = exportDescription.getBilledSizeBytes
        // For example, prefix "exports" and an ARN ending in "/export/abc" give key
        // "exports/AWSDynamoDB/abc/data"; with no prefix the key is "AWSDynamoDB/abc/data".
        key = if (s3Prefix != null) s"${s3Prefix}/AWSDynamoDB/${exportFolder}/data" else s"AWSDynamoDB/${exportFolder}/data" 
        var exportStatus = exportTableResult.getExportDescription.getExportStatus

        // Blocks the calling thread, describing the export every 10 seconds until its status is
        // anything other than IN_PROGRESS.
        while ( exportStatus == "IN_PROGRESS") {
            val request = new DescribeExportRequest()
              .withExportArn(exportArn)

            exportDescription = amazonDynamoDB.describeExport(request).getExportDescription
            exportStatus = exportDescription.getExportStatus
            // Null counts are treated as 0, so the progress message shows numbers only once both
            // counts are nonzero.
            itemCount = if (exportDescription.getItemCount == null) java.lang.Long.valueOf(0) else exportDescription.getItemCount
            sizeBytes = if (exportDescription.getBilledSizeBytes == null) java.lang.Long.valueOf(0) else exportDescription.getBilledSizeBytes

            if (itemCount != 0 && sizeBytes != 0) {
                log.info(s"Dynamodb Export in progress...exported ${itemCount} item(s) or ${sizeBytes} byte(s)")
            } else {
                log.info("Dynamodb Export in progress...")
            }

            // sleep for 10 seconds
            Thread.sleep(10000);
        }

        // Any other final status is logged as completion, with the counts from the last describe
        // call.
        if (exportStatus == "FAILED") {
            log.error(s"DynamoDB ExportTableToPointInTime failed with code ${exportDescription.getFailureCode} - ${exportDescription.getFailureMessage}")
            throw new Error(s"DynamoDB ExportTableToPointInTime failed with code ${exportDescription.getFailureCode} - ${exportDescription.getFailureMessage}")
        }
        else {
            log.info(s"Dynamodb Export complete...exported ${itemCount} item(s) or ${sizeBytes} byte(s)")
        }
      }
      
      if (exportOption.equals("s3")) {
        log.info(s"dynamodb.export option set to s3, using direct s3 export location as source")
      }

      // On the "ddb" path, bucket and key now point at the export's data folder rather than the
      // values chosen above.
      s3FilePath = s"s3://${bucket}/${key}"

      // The whole prefix is read recursively, with every file taken as gzip-compressed JSON.
      val source = glueContext.getSource("s3", JsonOptions(Map("paths" -> List(s3FilePath), "recurse" -> true, "compression" -> "gzip")))
      source.setFormat("json", JsonOptions())
      val dyf = source.getDynamicFrame()
      // if simplifyDDBJson is true, then call simplifyDDBJson transform
      var frame: DynamicFrame = null
      // The two flags cannot both be true after the earlier check; with neither set, the frame
      // keeps the raw DynamoDB JSON layout.
      if (isSimplified) {
        log.info("Simplify DDB Json")
        frame = dyf.simplifyDDBJson()
      } else if (isUnnestEnabled) {
        log.warn("Calling unnestDDBJson method. Recommend to use simplifyDDBJson instead by setting 'dynamodb.simplifyDDBJson' to true")
        frame = dyf.unnestDDBJson()
      } else {
        log.info("Use DDB Json")
        frame = dyf //by default we will use ddbjson
      }
      frame
    }

    /**
     * Without dynamodb.sts.roleArn, the client uses the default credential chain and
     * dynamodb.region, falling back to AWSConnectionUtils.getRegion. Either way the default
     * chain's keys are copied into the Hadoop configuration for S3A reads.
     */
    def getDynamoDbClient(additionalOptionsMap: MutableMap[String, Any]): AmazonDynamoDB = {
      val stsArn = additionalOptionsMap.getOrElse("dynamodb.sts.roleArn", "")
      if (stsArn.toString.isEmpty) {
          val credentialProvider = AWSConnectionUtils.defaultCredentialsProvider // user defaults chain
          val ddbRegion = additionalOptionsMap.getOrElse("dynamodb.region", AWSConnectionUtils.getRegion).toString
          val credentials = credentialProvider.getCredentials
          glueContext.sparkContext.hadoopConfiguration.set("fs.s3a.access.key", credentials.getAWSAccessKeyId)
          glueContext.sparkContext.hadoopConfiguration.set("fs.s3a.secret.key", credentials.getAWSSecretKey)
          
          withEndpoint(AmazonDynamoDBClientBuilder.standard, additionalOptionsMap, ddbRegion).withCredentials(credentialProvider).build
      }
      else {
          // with a role arn, the DynamoDB client uses credentials assumed through STS
          val sessionName = additionalOptionsMap.getOrElse("dynamodb.sts.roleSessionName", "glue-dynamodb-read-sts-session")
          val region = additionalOptionsMap.getOrElse("dynamodb.sts.region", AWSConnectionUtils.getRegion)
          val defaultCredentialProvider = AWSConnectionUtils.defaultCredentialsProvider // user defaults chain
          val stsEndpoint = additionalOptionsMap.getOrElse("dynamodb.sts.endpoint", s"https://sts.${region}.${AWSConnectionUtils.getEndpointSuffix(region.toString)}")
          // Use the user provided region for the signing region
          val regionEndpointConfig = new EndpointConfiguration(stsEndpoint.toString, region.toString())
          val stsClient = AWSSecurityTokenServiceClientBuilder.standard().withCredentials(defaultCredentialProvider).withEndpointConfiguration(regionEndpointConfig).build()
          log.info(s"STSAssumeRoleSessionCredentialsProvider is used with dynamodb.sts.roleArn=$stsArn and dynamodb.sts.roleSessionName=$sessionName.")
          // Only the DynamoDB client uses the assumed role; the STS client and the S3A keys below
          // still come from the default chain.
          val crossCredentialProvider = new STSAssumeRoleSessionCredentialsProvider.Builder(stsArn.toString, sessionName.toString).withStsClient(stsClient).build()
          val cred = defaultCredentialProvider.getCredentials
          glueContext.sparkContext.hadoopConfiguration.set("fs.s3a.access.key", cred.getAWSAccessKeyId)
          glueContext.sparkContext.hadoopConfiguration.set("fs.s3a.secret.key", cred.getAWSSecretKey)
          
          withEndpoint(AmazonDynamoDBClientBuilder.standard, additionalOptionsMap, region.toString).withCredentials(crossCredentialProvider).build
      }
    }

    // "dynamodb.endpoint" (from the table ARN by getDynamoConfig, or the caller's) is where the client goes
    private def withEndpoint(builder: AmazonDynamoDBClientBuilder, options: MutableMap[String, Any], region: String) =
      // With an endpoint option, region is used only as the signing region; without one, the
      // builder resolves the endpoint from the region alone.
      options.get("dynamodb.endpoint").map(e => builder.withEndpointConfiguration(new EndpointConfiguration(e.toString, region)))
        .getOrElse(builder.withRegion(region))

    // Builds the export request from the options, the KMS key setting and the temporary S3 directory
    private def configureDDBExportTableToPointInTimeRequest(additionalOptionsMap: MutableMap[String, Any]): ExportTableToPointInTimeRequest = {
      val exportTableRequest = new ExportTableToPointInTimeRequest()
      // DYNAMODB_JSON matches the JSON reader and the simplify and unnest transforms used in
      // dynamodbexport.
      exportTableRequest.setExportFormat("DYNAMODB_JSON")
      exportTableRequest.setRequestCredentialsProvider(AWSConnectionUtils.defaultCredentialsProvider)
      
      // If the Hadoop configuration names a KMS key, the export files are written with SSE-KMS
      // under that key.
      val kmsKeyId = glueContext.sparkContext.hadoopConfiguration.get("fs.s3.serverSideEncryption.kms.keyId")
      if (kmsKeyId != null && !kmsKeyId.isEmpty()) {
          exportTableRequest.setS3SseAlgorithm("KMS")
          exportTableRequest.setS3SseKmsKeyId(kmsKeyId)
      }

      // Keys outside this list are skipped. Each listed key sets its own field, so iteration order
      // does not matter; dynamodb.sts.roleArn replaces the default credentials provider set above.
      for ((key, value) <- additionalOptionsMap) {
        key match {
            case "dynamodb.clientToken" => exportTableRequest.setClientToken(value.toString)
            case "dynamodb.exportTime" => {
              // The value must be an ISO-8601 instant string, or parsing throws
              // DateTimeParseException and no export is requested.
              val parsedTimestamp = DateTimeFormatter.ISO_INSTANT.parse(value.toString)
              val instantParsedTimestamp = Instant.from(parsedTimestamp)
              exportTableRequest.setExportTime(Date.from(instantParsedTimestamp))
            }
            case "dynamodb.s3.bucket" => exportTableRequest.setS3Bucket(value.toString)
            case "dynamodb.s3.bucketOwner" => exportTableRequest.setS3BucketOwner(value.toString)
            case "dynamodb.s3.prefix" => exportTableRequest.setS3Prefix(value.toString)
            case "dynamodb.tableArn" => exportTableRequest.setTableArn(value.toString)
            case "dynamodb.sts.roleArn" => exportTableRequest.setRequestCredentialsProvider(this.ddbsts)
            case _ => // ignore
        }
      }
      
      // The temp directory supplies the bucket and prefix only when the caller gave neither, so a
      // caller's bucket or prefix is never mixed with temp-directory values.
      if (DynamoExportConnection.s3TmpDir != null && !DynamoExportConnection.s3TmpDir.isEmpty) {
        val s3TmpDirAmazonS3URI = new AmazonS3URI(DynamoExportConnection.s3TmpDir)
        if (!additionalOptionsMap.contains("dynamodb.s3.prefix") && !additionalOptionsMap.contains("dynamodb.s3.bucket")) {
          exportTableRequest.setS3Bucket(s3TmpDirAmazonS3URI.getBucket())
          exportTableRequest.setS3Prefix(s3TmpDirAmazonS3URI.getKey())
        }
      }
      exportTableRequest
    }
}
