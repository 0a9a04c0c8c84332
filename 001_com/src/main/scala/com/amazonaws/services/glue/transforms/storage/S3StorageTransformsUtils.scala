/*
 * Finds the S3 files of a Data Catalog table's partitions that are old enough for purge or
 * storage-class transition, and manages the CSV manifests that record each file's outcome.
 * getPartitionsWithFileStatuses loads the table and all its partitions, builds Lake Formation
 * options with getLakeFormationOptions, and lists files under those credentials after pruning
 * partitions by predicate and filtering them by age. Each Spark task writes its own temporary
 * success and failure manifest through getManifestFileStreams. compactManifestFile later merges
 * those temporary parts into final folders and purges the temporary folder.
 */
package com.amazonaws.services.glue.transforms.storage

import com.amazonaws.services.glue.hadoop.{PartitionFilesLister, UserFilter}
import com.amazonaws.services.glue.util.FileSchemeWrapper
import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.glue.util.AWSConnectionUtils
import com.amazonaws.services.glue.{DataSource, DynamicFramePartitionSpec, DynamicFramePartition, GlueContext, HadoopDataSourceOptions}
import com.amazonaws.services.glue.remote.ExecutionContext
import com.amazonaws.services.glue.util.CatalogTable
import com.amazonaws.services.s3.model.HeadBucketRequest
import org.apache.hadoop.fs.FSDataOutputStream
import org.apache.hadoop.fs.Path
import org.apache.hadoop.fs.{FileStatus => HadoopFileStatus}
import org.apache.hadoop.conf.{Configuration => HadoopConf}
import org.apache.hadoop.mapreduce.Job
import org.apache.spark.TaskContext

import java.time.Instant
import java.time.temporal.ChronoUnit.HOURS

private[glue] object S3StorageTransformsUtils {

  /**
   * Curried, so applying it to expiredTime alone yields a Long => Boolean filter on modification
   * time in epoch millis. The comparison is strict, so a file modified exactly at expiredTime is
   * not selected.
   */
  def isOlderThanFilter(expiredTime: Instant)
                       (fileModTime: Long): Boolean =
    Instant.ofEpochMilli(fileModTime).compareTo(expiredTime) < 0

  def getPartitionsWithFileStatuses(
                                     glueContext: GlueContext,
                                     catalogId: String,
                                     databaseName: String,
                                     tableName: String,
                                     partitionPredicate: String,
                                     retentionPeriod: Long,
                                     excludeStorageClasses: List[String],
                                     transactionId: String = "",
                                    ): Seq[(DynamicFramePartition, List[HadoopFileStatus])] = {

    val dataCatalog = glueContext.dataCatalogWrapper

    // The empty expression fetches every partition. The partition predicate is applied later in
    // memory by pushDownFilterPartitions.
    val catalogPartitions = dataCatalog.getAllPartitions(
      catalogId,
      databaseName,
      tableName,
      expression = ""
    )
    val catTable = dataCatalog.getTable(databaseName, tableName, catalogId, transactionId)
    val lfOptions = getLakeFormationOptions(catTable, catalogId)
    val jobConf: HadoopConf = Job.getInstance(glueContext.sparkContext.hadoopConfiguration).getConfiguration

    val maybePartitionSpec =
      glueContext.getPartitionSpec(Some(catTable), catalogPartitions)
    // When the catalog gives no partition spec, the fallback spec uses the table location only if
    // the predicate is empty; with a predicate it starts from an empty path list. Partitions
    // surviving the predicate are then listed with the credential-bearing configuration.
    new FileSchemeWrapper[Seq[(DynamicFramePartition, List[HadoopFileStatus])]](ExecutionContext(lfOptions))
      .executeWithCredentialsProvider(
        jobConf,
        (credProvider, credentialJobConf: HadoopConf) => {
          // Prune partitions with the partition predicate.
          val partitionSpec = new DynamicFramePartitionSpec(DataSource.pushDownFilterPartitions(
                glueContext,
                maybePartitionSpec.getOrElse(
                  DataSource.partitionSpec(
                    maybePartitionSpec,
                    if (partitionPredicate != "") List.empty  else List.apply(catTable.location)
                  )
                ),
                partitionPredicate
              ).partitions)
          // The retention is counted back from the moment of listing; for example, 168 hours means
          // files last modified more than 7 days ago.
          val expiredTime = Instant.now().minus(retentionPeriod, HOURS)
          // A Lake Formation table whose only partition path equals the table location turns the
          // S3 list implementation off; every other case keeps it on.
          val useS3ListImplementation = if (catTable.isMichigan && partitionSpec.partitions.length == 1) {
            partitionSpec.partitions.head.path != catTable.location
          } else {
            true
          }
          val sourceOptions = HadoopDataSourceOptions(Nil, useS3ListImplementation = Some(useS3ListImplementation), recurse = Some(true), excludeStorageClasses = Some(excludeStorageClasses))
          PartitionFilesLister(
            null,
            sourceOptions,
            partitionSpec,
            credentialJobConf,
            pathFilter = new UserFilter(credentialJobConf).filter,
            lastModifiedTimestampFilter = isOlderThanFilter(expiredTime) _,
          ).partitions
        }
      )
  }

  /**
   * "isMichigan" is always set. For such tables an empty name or database throws, a null catalogId
   * is replaced by a fixed placeholder id, and the SELECT,INSERT,DELETE privilege with op-mode "w"
   * is requested.
   */
  def getLakeFormationOptions(catTable: CatalogTable, catalogId: String): JsonOptions = {
    var optionsMapLF: Map[String, Any] = Map()
    optionsMapLF += ("isMichigan" -> catTable.isMichigan)

    if (catTable.isMichigan) {
      if (catTable.name == "" || catTable.databaseName == "") {
        throw new IllegalArgumentException("Lakeformation: table name and database name must not be null")
      }
      optionsMapLF += ("fs.lakeformation.tablename" -> catTable.name)
      optionsMapLF += ("fs.lakeformation.dbname" -> catTable.databaseName)
      if (catalogId == null) {
        optionsMapLF += ("fs.lakeformation.catalog-id" -> "MICHIGAN_DEFAULT_CATALOG_ID_RANDOMIZED")
      }
      else {
        optionsMapLF += ("fs.lakeformation.catalog-id" -> catalogId)
      }
      optionsMapLF += ("fs.lakeformation.privilege" -> "SELECT,INSERT,DELETE")
      optionsMapLF += ("fs.lakeformation.op-mode" -> "w")
    }
    JsonOptions(optionsMapLF)
  }

  /**
   * Returns the region of a given bucket.
   */
  def getBucketRegion(bucket: String): String = {
    val s3Client = AWSConnectionUtils.getS3Client(
      AWSConnectionUtils.getRegion(),
      AWSConnectionUtils.defaultCredentialsProvider
    )
    val request = new HeadBucketRequest(bucket)
    s3Client.headBucket(request).getBucketRegion
  }

  /**
   * With an empty manifestFilePath, no files are created and both results are None. Otherwise it
   * must run inside a Spark task, whose partition id names one part file under success and one
   * under failure. create overwrites, so a retried task replaces its earlier parts.
   */
  def getManifestFileStreams(options: S3StorageTransformOptions, hadoopConf: HadoopConf, tctx : String, jobRunId: String): (Option[FSDataOutputStream], Option[FSDataOutputStream]) = {
    if (!options.manifestFilePath.isEmpty) {
      val partId = TaskContext.getPartitionId()
      val fullTempManifestPath = getManifestFilePath(options.manifestFilePath, jobRunId, tctx) + "/_temp/"
      val successTempPath = fullTempManifestPath + "/success/part-" + partId +
        ".csv"
      val successTempFile = new Path(successTempPath)
      val successFs = successTempFile.getFileSystem(hadoopConf)
      val successManifestStream = successFs.create(successTempFile, true)
      val failureTempPath = fullTempManifestPath + "/failure/part-" + partId +
        ".csv"
      val failureTempFile = new Path(failureTempPath)
      val failureFs = failureTempFile.getFileSystem(hadoopConf)
      val failureManifestStream = failureFs.create(failureTempFile, true)
      (Some(successManifestStream), Some(failureManifestStream))
    } else {
      (None, None)
    }
  }

  def getManifestFilePath(manifestFilePath: String, jobrunId: String, tctx: String): String ={
    manifestFilePath + s"/$jobrunId/" + tctx + "/"
  }

  /**
   * Expects a manifestFilePath already ending in "/". Each temporary CSV folder is read back and
   * written headerless to its final folder.
   */
  def compactManifestFile(manifestFilePath: String, glueContext: GlueContext): Unit = {
    val successTempPath = manifestFilePath + "_temp/success/"
    val successFinalPath = manifestFilePath + "success/"
    val failureTempPath = manifestFilePath + "_temp/failure/"
    val failureFinalPath = manifestFilePath + "failure/"

    Seq((successTempPath, successFinalPath), (failureTempPath, failureFinalPath)).foreach { case (tempPath, finalPath) =>
      val sink = glueContext.getSinkWithFormat(
        connectionType = "s3",
        options = new JsonOptions(s"""{"path": "$finalPath"}"""),
        format = "csv",
        formatOptions = new JsonOptions("""{"writeHeader": false}""")
      )

      val frame = glueContext.getSource("s3", new JsonOptions(s"""{"paths": ["$tempPath"]}""")).withFormat("csv").getDynamicFrame()

      // coalesce(1) makes the sink write each folder from a single partition instead of one per
      // original task.
      sink.writeDynamicFrame(frame.coalesce(1))
    }

    // Delete the temp folder holding temporary manifest files
    Purge.purgeS3Path(
      s"${manifestFilePath}_temp/",
      options=S3StorageTransformOptions(retentionPeriod = 0),
      "",
      glueContext
    )
  }
}
