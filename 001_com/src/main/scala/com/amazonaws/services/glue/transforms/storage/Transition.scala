/*
 * Changes the S3 storage class of selected objects by copying each object onto itself with the
 * requested class. The copies run on Spark executors, and the outcomes can be recorded in optional
 * success and failure manifests. transitionTable picks files through a catalog table's partitions,
 * optionally within a transaction, and transitionS3Path picks files under a prefix that are older
 * than the retention period. Both require accountId and roleArn, parallelize the URIs, broadcast
 * the Hadoop configuration and call transitionFilesFromUriIterator once per RDD partition. The run
 * id and transformation context are settled on the driver, so per-partition manifest streams and
 * the final compaction share one path.
 */
package com.amazonaws.services.glue.transforms.storage

import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.services.glue.remote.ExecutionContext
import com.amazonaws.services.glue.remote.MichiganAWSCredentialProviderProxy
import com.amazonaws.services.glue.util.AWSConnectionUtils
import com.amazonaws.services.glue.util.CatalogTable
import com.amazonaws.services.glue.util.FileSchemeWrapper
import com.amazonaws.services.glue.util.FileSystemConfiguration
import com.amazonaws.services.glue.util.Folder
import com.amazonaws.services.glue.util.Job
import com.amazonaws.services.s3.AmazonS3URI
import com.amazonaws.services.s3.model.CopyObjectRequest
import com.amazonaws.services.s3.model.StorageClass
import org.apache.hadoop.conf.Configuration
import org.apache.hadoop.fs.FSDataOutputStream
import org.apache.hadoop.mapreduce.Job.getInstance
import com.amazonaws.services.glue.GlueContext
import org.apache.spark.internal.Logging
import org.apache.spark.util.SerializableConfiguration

import java.net.URI
import java.nio.charset.StandardCharsets
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
private[glue] object Transition extends Logging {
  def transitionTable(
      catalogId: String,
      databaseName: String,
      tableName: String,
      transitionTo: StorageClass,
      options: S3StorageTransformOptions,
      transformationContext: String,
      glueContext: GlueContext): Unit = {
    // Checked before any catalog or S3 call, so a missing value fails fast with no side effects.
    if (options.accountId.isEmpty || options.roleArn.isEmpty) {
      throw new IllegalArgumentException("accountId and roleArn are Mandatory arguments for Transition transform")
    }
    val dataCatalog = glueContext.dataCatalogWrapper
    // Read at options.transactionId, the same id passed to file selection below, so both see one
    // view of the table.
    val catTable: CatalogTable = dataCatalog.getTable(databaseName, tableName, catalogId, options.transactionId)
    val tableLocation =
      if (catTable.location.startsWith("s3a")) catTable.location.replaceFirst("s3a", "s3") else catTable.location
    val bucketRegion = S3StorageTransformsUtils.getBucketRegion(new AmazonS3URI(tableLocation).getBucket)
    val partitionWithFileStatuses = S3StorageTransformsUtils.getPartitionsWithFileStatuses(
      glueContext,
      catalogId,
      databaseName,
      tableName,
      options.partitionPredicate,
      options.retentionPeriod,
      options.excludeStorageClasses,
      options.transactionId
    )
    val lfOptions = S3StorageTransformsUtils.getLakeFormationOptions(catTable, catalogId)
    val uris = partitionWithFileStatuses.flatMap(_._2.map(_.getPath.toUri))
    val uriRdd = glueContext.sparkContext.parallelize(uris)
    val jobConf = getInstance(glueContext.sparkContext.hadoopConfiguration).getConfiguration
    // The credentials argument is ignored. Only the configuration supplied by the wrapper is
    // broadcast, and transitionFilesFromUriIterator later reads the fs.lakeformation.* keys from
    // it to choose credentials.
    new FileSchemeWrapper(ExecutionContext(lfOptions))
      .executeWithCredentialsProvider(
        jobConf,
        (_, jobConf) => {
          val broadcastConf = glueContext.sparkContext.broadcast(new SerializableConfiguration(jobConf))
          // Settled on the driver and captured by the executor closure, so all partitions and the
          // later compaction resolve the same manifest path.
          val jobRunId = if (Job.isInitialized()) Job.runId() else UUID.randomUUID().toString.replace("-", "")
          val tctx = if (transformationContext.nonEmpty) transformationContext else UUID.randomUUID.toString.replace("-", "")
          if (!options.manifestFilePath.isEmpty) {
            log.info(s"Writing manifest file for transitionTable " +
              s"for databse: $databaseName and table: $tableName " +
              s"at ${S3StorageTransformsUtils.getManifestFilePath(options.manifestFilePath, jobRunId, tctx)}")
          }
          // Spark action; it blocks until every partition has finished copying, so compaction
          // below runs on complete manifests.
          uriRdd.foreachPartition(
            iter => {
              val hadoopConf = broadcastConf.value.value
              val (successManifestStream, failureManifestStream) = S3StorageTransformsUtils.getManifestFileStreams(
                options: S3StorageTransformOptions,
                hadoopConf: Configuration,
                tctx: String,
                jobRunId: String
              )
              transitionFilesFromUriIterator(
                iter,
                transitionTo,
                hadoopConf,
                bucketRegion,
                successManifestStream,
                failureManifestStream
              )
            }
          )
          if (!options.manifestFilePath.isEmpty) {
            S3StorageTransformsUtils.compactManifestFile(
              S3StorageTransformsUtils.getManifestFilePath(
                options.manifestFilePath, jobRunId, tctx
              ), glueContext)
          }
        }
      )
  }

  /**
   * Same flow as transitionTable, but files come from a driver-side listing of s3Path filtered by
   * the retention cutoff and excluded storage classes. A partition predicate is rejected because
   * there are no catalog partitions here.
   */
  def transitionS3Path(
      s3Path: String,
      transitionTo: StorageClass,
      options: S3StorageTransformOptions,
      transformationContext: String,
      glueContext: GlueContext): Unit = {
    if (options.accountId.isEmpty || options.roleArn.isEmpty) {
      throw new IllegalArgumentException("accountId and roleArn are Mandatory arguments for Transition transform")
    }
    if (!options.partitionPredicate.isEmpty) {
      throw new IllegalArgumentException("purgeS3Path does not support partitionPredicate")
    }
    val jobConf = getInstance(glueContext.sparkContext.hadoopConfiguration).getConfiguration
    // For example, retentionPeriod 720 selects files older than thirty days before this call; the
    // cutoff is fixed before listing.
    val expiredTime = Instant.now.minus(options.retentionPeriod, ChronoUnit.HOURS)
    val s3Location = if (s3Path.startsWith("s3a")) s3Path.replaceFirst("s3a", "s3") else s3Path
    val bucketRegion = S3StorageTransformsUtils.getBucketRegion(new AmazonS3URI(s3Location).getBucket)
    val fsConfig = FileSystemConfiguration(
      Some(jobConf),
      Some(true),
      Some(true),
      excludeStorageClasses = options.excludeStorageClasses.toSet
    )
    val s3Folder = Folder(s3Path, fsConfig,
      lastModifiedTimestampFilter = S3StorageTransformsUtils.isOlderThanFilter(expiredTime) _)
    val uris = s3Folder.listFiles().map(_.getPath.toUri).toSeq
    val uriRdd = glueContext.sparkContext.parallelize(uris)
    val broadcastConf = glueContext.sparkContext.broadcast(new SerializableConfiguration(jobConf))
    val jobRunId = if (Job.isInitialized()) Job.runId() else UUID.randomUUID().toString.replace("-", "")
    val tctx = if (transformationContext.nonEmpty) transformationContext else UUID.randomUUID.toString.replace("-", "")
    if (!options.manifestFilePath.isEmpty) {
      log.info(s"Writing manifest file for transitionTable " +
        s"for s3Path: $s3Path " +
        s"at ${S3StorageTransformsUtils.getManifestFilePath(options.manifestFilePath, jobRunId, tctx)}")
    }

    // No credentials wrapper is used here, so transitionFilesFromUriIterator sees the plain job
    // configuration when choosing its credentials provider.
    uriRdd.foreachPartition { iter =>
      val hadoopConf = broadcastConf.value.value
      val (successManifestStream, failureManifestStream) = S3StorageTransformsUtils.getManifestFileStreams(
        options: S3StorageTransformOptions,
        hadoopConf: Configuration,
        tctx: String,
        jobRunId: String
      )
      transitionFilesFromUriIterator(
        iter,
        transitionTo,
        hadoopConf,
        bucketRegion,
        successManifestStream,
        failureManifestStream
      )
    }
    if (!options.manifestFilePath.isEmpty) {
      S3StorageTransformsUtils.compactManifestFile(
        S3StorageTransformsUtils.getManifestFilePath(
          options.manifestFilePath, jobRunId, tctx
        ), glueContext)
    }
  }

  /**
   * Copies each URI's object onto itself with the new storage class, one request per object. A
   * "bucket,key" line goes to the success or failure manifest, and each object's outcome is
   * independent of the others. Both streams are closed at the end.
   */
  private[this] def transitionFilesFromUriIterator(
      iter: Iterator[URI],
      transitionTo: StorageClass,
      hadoopConf: Configuration,
      bucketRegion: String,
      successManifestStream: Option[FSDataOutputStream],
      failureManifestStream: Option[FSDataOutputStream]): Unit = {
    // The proxy provider is used only when fs.lakeformation.dbname and fs.lakeformation.tablename
    // are both non-empty. If either is missing or empty, the default provider is used.
    val credentialProvider: AWSCredentialsProvider = {
      if (!hadoopConf.get("fs.lakeformation.dbname", "").isEmpty && !hadoopConf
            .get("fs.lakeformation.tablename", "")
            .isEmpty) {
        MichiganAWSCredentialProviderProxy.get(null, hadoopConf)
      } else {
        AWSConnectionUtils.defaultCredentialsProvider
      }
    }
    val s3Client = AWSConnectionUtils.getS3Client(bucketRegion, credentialProvider)

    iter.foreach { uri =>
      val bucket = uri.getAuthority
      val key = uri.getPath.substring(1)
      // Source and destination are the same bucket and key, so the copy changes only the storage
      // class. The key is the URI path without its leading "/".
      val copyObjectReq = new CopyObjectRequest(bucket, key, bucket, key).withStorageClass(transitionTo)
      try {
        s3Client.copyObject(copyObjectReq)
        successManifestStream.map { stream => stream.write(s"$bucket,$key\n".getBytes(StandardCharsets.UTF_8)) }
      } catch {
        // A failed copy is logged and recorded, and the loop moves on to the next object.
        case ex: Exception =>
          log.warn(s"Failed to transition key: $key in bucket: $bucket with error: ${ex.getMessage}")
          failureManifestStream.map { stream => stream.write(s"$bucket,$key\n".getBytes(StandardCharsets.UTF_8)) }
      }
    }
    successManifestStream.map { stream => stream.close() }
    failureManifestStream.map { stream => stream.close() }
  }
}
