/*
 * Deletes S3 objects chosen either through a catalog table's partitions or from under an S3
 * prefix. The deletes run on Spark executors, and each key's outcome can be written to optional
 * success and failure manifests. Both entry points list the candidate files on the driver,
 * parallelize their URIs and broadcast the Hadoop configuration. They then hand each RDD partition
 * to deleteFilesFromUriIterator, which batches DeleteObjects calls and writes the manifest lines.
 * The job run id and transformation context are fixed once on the driver, so the logged manifest
 * path, every per-partition stream and the final compaction share one location; purgeTable then
 * drops catalog partitions whose S3 prefix is left empty.
 */
package com.amazonaws.services.glue.transforms.storage

import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.services.glue.GlueContext
import com.amazonaws.services.glue.model.BatchDeletePartitionRequest
import com.amazonaws.services.glue.model.PartitionValueList
import com.amazonaws.services.glue.remote.ExecutionContext
import com.amazonaws.services.glue.util.AWSConnectionUtils
import com.amazonaws.services.glue.util.CatalogTable
import com.amazonaws.services.glue.util.FileSchemeWrapper
import com.amazonaws.services.glue.util.FileSystemConfiguration
import com.amazonaws.services.glue.util.Folder
import com.amazonaws.services.glue.util.Job
import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.s3.AmazonS3URI
import com.amazonaws.services.s3.model.DeleteObjectsRequest
import com.amazonaws.services.s3.model.ListObjectsV2Request
import com.amazonaws.services.s3.model.MultiObjectDeleteException
import org.apache.hadoop.conf.Configuration
import org.apache.hadoop.fs.FSDataOutputStream
import org.apache.hadoop.mapreduce.Job.getInstance
import org.apache.spark.internal.Logging
import org.apache.spark.util.SerializableConfiguration

import java.net.URI
import java.nio.charset.StandardCharsets
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.UUID
import scala.collection.JavaConverters.asScalaBufferConverter
import scala.collection.JavaConverters.seqAsJavaListConverter

private[glue] object Purge extends Logging {

  /**
   * Returns without touching anything for Iceberg, Delta or Hudi classifications. Otherwise it
   * deletes the files selected by getPartitionsWithFileStatuses from the partition predicate,
   * retention period and excluded storage classes, and then removes catalog partitions that no
   * longer hold objects.
   */
  def purgeTable(
      catalogId: String,
      databaseName: String,
      tableName: String,
      options: S3StorageTransformOptions,
      transformationContext: String,
      glueContext: GlueContext): Unit = {

    val dataCatalog = glueContext.dataCatalogWrapper
    val catTable: CatalogTable = dataCatalog.getTable(databaseName, tableName, catalogId)

    // check classification
    val classification: String = catTable.classification.getOrElse("").toLowerCase(Locale.ENGLISH)
    // A table with no classification becomes the empty string, which is not in this set, so such
    // tables are purged.
    if (Set("iceberg", "delta", "hudi").contains(classification)) {
      log.warn(s"PurgeTable cannot be used on a $classification table, skipping the purge to avoid causing damage")
      return
    }

    // Fetched before any delete happens; the cleanup loop below checks each of these partitions
    // for emptiness, whether or not options.partitionPredicate selected it.
    val catalogPartitions = dataCatalog.getAllPartitions(catalogId, databaseName, tableName, "")
    val tableLocation = catTable.location match {
      case loc if loc.startsWith("s3a") => loc.replaceFirst("s3a", "s3")
      case loc => loc
    }
    // The region of the table's bucket is used for every S3 client in this method: the
    // executor-side deletes and the driver-side partition listing.
    val bucketRegion = S3StorageTransformsUtils.getBucketRegion(new AmazonS3URI(tableLocation) getBucket)

    val partitionWithFileStatuses = S3StorageTransformsUtils.getPartitionsWithFileStatuses(
      glueContext, catalogId, databaseName, tableName, options.partitionPredicate, options.retentionPeriod, options.excludeStorageClasses
    )
    val uris = partitionWithFileStatuses.flatMap(part => part._2.map(_.getPath.toUri))
    val uriRdd = glueContext.sparkContext.parallelize(uris)

    val jobConf = getInstance(glueContext.sparkContext.hadoopConfiguration).getConfiguration()
    val jsonOption: JsonOptions = S3StorageTransformsUtils.getLakeFormationOptions(catTable, catalogId)
    // The rest runs inside the wrapper built from the table's Lake Formation options. The
    // credProvider it supplies here gives the driver credentials that are later used to list
    // partition prefixes.
    new FileSchemeWrapper(ExecutionContext(jsonOption)).executeWithCredentialsProvider(jobConf, {
      (credProvider, jobConf) =>
        val creds = credProvider.apply()
        // Hadoop's Configuration is not Java-serializable, so it is wrapped before broadcasting;
        // each executor task unwraps it with value.value.
        val broadcastConf = glueContext.sparkContext.broadcast(new SerializableConfiguration(jobConf))
        // Computed on the driver and captured by the executor closure, so all partitions write
        // under the same run id and context. The fallback is a 32-character UUID without dashes.
        val jobRunId = if (Job.isInitialized()) Job.runId() else UUID.randomUUID().toString.replace("-", "")
        val tctx = if (!transformationContext.isEmpty) transformationContext else UUID.randomUUID().toString.replace("-", "")
        if (!options.manifestFilePath.isEmpty) {
          log.info(s"Writing manifest file for purgeTable " +
            s"for databse: $databaseName and table: $tableName " +
            s"at ${S3StorageTransformsUtils.getManifestFilePath(options.manifestFilePath, jobRunId, tctx)}")
        }
        // foreachPartition is a Spark action and returns only after every partition has finished
        // its deletes. Manifest compaction and partition cleanup below therefore see the final
        // state.
        uriRdd.foreachPartition(
          iter => {
            val hadoopConf = broadcastConf.value.value
            // using scoped credentials for deleting files
            new FileSchemeWrapper(ExecutionContext(jsonOption)).executeWithCredentialsProvider(hadoopConf, {
              (credProvider, _) => {
                // Opened separately in each RDD partition and closed by
                // deleteFilesFromUriIterator. Either stream may be None, in which case that
                // manifest is simply not written.
                val (successManifestStream, failureManifestStream) = S3StorageTransformsUtils.getManifestFileStreams(
                  options: S3StorageTransformOptions,
                  hadoopConf: Configuration,
                  tctx: String,
                  jobRunId: String
                )
                deleteFilesFromUriIterator(
                  iter,
                  bucketRegion,
                  successManifestStream,
                  failureManifestStream,
                  credProvider.apply()
                )
              }
            })
          }
        )
        if (!options.manifestFilePath.isEmpty) {
          S3StorageTransformsUtils.compactManifestFile(
            S3StorageTransformsUtils.getManifestFilePath(
              options.manifestFilePath, jobRunId, tctx
            ), glueContext)
        }
        // deleting partitions after cleaning up files
        val glueClient = AWSConnectionUtils.getGlueClient()
        val s3Client = AWSConnectionUtils.getS3Client(bucketRegion, creds)
        // Partitions are checked in groups of 25, with at most one batchDeletePartition call per
        // group. For example, 60 partitions give groups of 25, 25 and 10.
        catalogPartitions.grouped(25).foreach {
          parts => {
            val emptyPartitions = parts.filter { part =>
              val partLocation = part.location match {
                case loc if loc.startsWith("s3a") => loc.replaceFirst("s3a", "s3")
                case loc => loc
              }
              val s3Uri = new AmazonS3URI(partLocation)
              val listReq = new ListObjectsV2Request()
                .withBucketName(s3Uri.getBucket)
                .withPrefix(s3Uri.getKey)
              // Only the first listing page is read, which is enough to distinguish zero keys, a
              // single key, or more.
              val partListing = s3Client.listObjectsV2(listReq)
              // an empty partition is a partition without any keys
              // or with only a single key ending in /
              partListing.getKeyCount == 0 || (
                partListing.getKeyCount == 1 && partListing
                  .getObjectSummaries
                  .get(0)
                  .getKey
                  .endsWith("/")
              )
            }
            if (emptyPartitions.length > 0) {
              val partitionValueListSeq = emptyPartitions.map {
                part => new PartitionValueList().withValues(part.values.asJava)
              }.asJava
              glueClient.batchDeletePartition(
                new BatchDeletePartitionRequest()
                  .withCatalogId(Option(catalogId).filter(_.nonEmpty).orNull)
                  .withDatabaseName(databaseName)
                  .withTableName(tableName)
                  .withPartitionsToDelete(partitionValueListSeq))
            }
          }
        }
    })
  }

  /**
   * Deletes files under s3Path whose last-modified time passes the retention cutoff. It rejects a
   * partition predicate because there are no catalog partitions to filter. Unlike purgeTable, it
   * calls deleteFilesFromUriIterator without a provider, so executors use the default credentials
   * provider.
   */
  def purgeS3Path(
      s3Path: String,
      options: S3StorageTransformOptions,
      transformationContext: String,
      glueContext: GlueContext): Unit = {
    if (!options.partitionPredicate.isEmpty) {
      throw new IllegalArgumentException("purgeS3Path does not support partitionPredicate")
    }
    val jobConf = getInstance(glueContext.sparkContext.hadoopConfiguration).getConfiguration()
    // Cutoff fixed once before listing; for example, retentionPeriod 24 gives a cutoff one day
    // before this call.
    val expiredTime = Instant.now.minus(options.retentionPeriod, ChronoUnit.HOURS)
    val s3Location = s3Path match {
      case loc if loc.startsWith("s3a") => loc.replaceFirst("s3a", "s3")
      case loc => loc
    }
    val bucketRegion = S3StorageTransformsUtils.getBucketRegion(new AmazonS3URI(s3Location) getBucket)
    val fsConfig = FileSystemConfiguration(
      Some(jobConf), Some(true), Some(true),
      excludeStorageClasses = options.excludeStorageClasses.toSet
    )
    val s3Folder = Folder(s3Path, fsConfig,
      lastModifiedTimestampFilter = S3StorageTransformsUtils.isOlderThanFilter(expiredTime) _)
    // The whole listing is collected on the driver before anything is parallelized.
    val uris = s3Folder.listFiles().map(_.getPath.toUri).toList
    val uriRdd = glueContext.sparkContext.parallelize(uris)
    val broadcastConf = glueContext.sparkContext.broadcast(new SerializableConfiguration(jobConf))
    val jobRunId = if (Job.isInitialized()) Job.runId() else UUID.randomUUID().toString.replace("-", "")
    val tctx = if (!transformationContext.isEmpty) transformationContext else UUID.randomUUID().toString.replace("-", "")
    if (!options.manifestFilePath.isEmpty) {
      log.info(s"Writing manifest file for purgeTable " +
        s"for s3Path: $s3Path " +
        s"at ${S3StorageTransformsUtils.getManifestFilePath(options.manifestFilePath, jobRunId, tctx)}")
    }

    uriRdd.foreachPartition { iter =>
      val hadoopConf = broadcastConf.value.value
      val (successManifestStream, failureManifestStream) = S3StorageTransformsUtils.getManifestFileStreams(
        options: S3StorageTransformOptions,
        hadoopConf: Configuration,
        tctx: String,
        jobRunId: String
      )
      deleteFilesFromUriIterator(
        iter,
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
   * Turns the URIs of one RDD partition into DeleteObjects requests and appends "bucket,key" lines
   * to the manifests. Per-batch failures are caught, so later batches still run. The streams are
   * closed after the last batch, and the returned value is only the result of closing the failure
   * stream.
   */
  private[this] def deleteFilesFromUriIterator(
      iter: Iterator[URI],
      bucketRegion: String,
      successManifestStream: Option[FSDataOutputStream],
      failureManifestStream: Option[FSDataOutputStream],
      credentialProvider: AWSCredentialsProvider = AWSConnectionUtils.defaultCredentialsProvider): Option[Unit] = {
    val s3Client = AWSConnectionUtils.getS3Client(bucketRegion, credentialProvider)
    var bucketName: String = null
    // Batches of at most 1000 keys, the DeleteObjects per-request limit; for example, 2500 URIs
    // give batches of 1000, 1000 and 500.
    iter.grouped(1000).map { uriArr =>
      uriArr.map {
        uri =>
          val keyName = uri.getPath.substring(1)
          // Overwritten for each URI, so a request uses the bucket of the last URI in its batch.
          // The inner map is strict, so the value is set before the request is built.
          bucketName = uri.getAuthority
          new DeleteObjectsRequest.KeyVersion(keyName)
      }
    }.foreach { seqKey =>
      val delReq = new DeleteObjectsRequest(bucketName).withKeys(seqKey.asJava).withQuiet(false)
      try {
        s3Client.deleteObjects(delReq).getDeletedObjects
        successManifestStream.map { stream =>
          seqKey.foreach { kv =>
            stream.write(s"$bucketName,${kv.getKey}\n".getBytes(StandardCharsets.UTF_8))
          }
        }
      } catch {
        // Partial failure: each failed key is logged and written to the failure manifest, and the
        // rest of the batch goes to the success manifest. For example, a batch of 1000 with 3
        // errors gives 3 failure lines and 997 success lines.
        case objDelEx: MultiObjectDeleteException =>
          objDelEx.getErrors.asScala.foreach { err =>
            log.warn(s"Failed to delete key: ${err.getKey} in bucket: $bucketName with error: ${err.getMessage}")
            failureManifestStream.map { stream =>
              stream.write(s"$bucketName,${err.getKey}\n".getBytes(StandardCharsets.UTF_8))
            }
          }
          successManifestStream.map { stream =>
            seqKey
              .map(_.getKey)
              .diff(objDelEx.getErrors.asScala.map(_.getKey))
              .foreach(key => stream.write(s"$bucketName,$key\n".getBytes(StandardCharsets.UTF_8)))
          }
        // Any other error marks the whole batch as failed in the manifest, and processing
        // continues with the next batch.
        case ex: Exception =>
          log.warn(s"Exception occurred during DeleteObjects call:${ex.getMessage}")
          ex.printStackTrace()
          failureManifestStream.map { stream =>
            seqKey.foreach { kv =>
              stream.write(s"$bucketName,${kv.getKey}\n".getBytes(StandardCharsets.UTF_8))
            }
          }
      }
    }
    successManifestStream.map { stream => stream.close() }
    failureManifestStream.map { stream => stream.close() }
  }
}
