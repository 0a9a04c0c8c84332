/*
 * Holds process-wide state for one job run in a singleton. init reads the name, run ID and job ID
 * from the arguments once, sets S3 encryption in the Hadoop configuration and configures file-list
 * persistence and bookmarks. If data lineage is enabled, it also registers a lineage listener.
 * commit finishes bookmarks and lineage, then reset clears the state so that init can run again.
 * Because the fields are shared vars, runId, commit and the getters see whatever the last init or
 * reset left.
 */
package com.amazonaws.services.glue.util

import java.util.UUID

import com.amazonaws.services.glue.connections.DynamoExportConnection
import com.amazonaws.services.glue.hadoop.TapeOutputFormat
import com.amazonaws.services.glue.listener.{GlueListenerManager, LineageListener, TelemetryCounterEvent, TelemetryCounterEvents}
import com.amazonaws.glue.lineage.commons.etl.JobRunEntry
import com.amazonaws.services.glue.lineage.{LineageGraphJobData, LineageHandler, LineagePersistence}
import com.amazonaws.services.glue.GlueContext
import org.slf4j.LoggerFactory

import scala.collection.JavaConverters.{mapAsJavaMapConverter, mapAsScalaMapConverter}
import scala.collection.immutable.Map

object Job {
  private var initialized = false
  private var jobName: String = null
  /**
   * A random UUID never starts with "jr_", so before init runId falls back to the
   * spark.glue.JOB_RUN_ID system property.
   */
  private var jobRunId: String = UUID.randomUUID().toString
  private var jobId: String = null
  private var lineageListener: Option[LineageListener] = None
  private val log = LoggerFactory.getLogger(getClass.getName)

  def isInitialized(): Boolean = initialized

  def init(jobName: String, glueContext: GlueContext, args: java.util.Map[String, String] = Map[String, String]().asJava): this.type = {
    // A second init before commit or reset does nothing and just returns this.
    if (!isInitialized()) {
      this.jobName = jobName
      initialized = true
      // If JOB_RUN_ID is absent or mapped to null, the job name becomes the run ID. For example,
      // args without it and jobName "etl" give "etl".
      this.jobRunId = Option(args.asScala.toMap.getOrElse("JOB_RUN_ID", jobName)).getOrElse(jobName)
      this.jobId = args.asScala.toMap.get("JOB_ID").orNull
      DynamoExportConnection.s3TmpDir = args.asScala.getOrElse(GlueOptions.TempDir.optKey, null)
      val hadoopConf = glueContext.getSparkSession.sparkContext.hadoopConfiguration
      // trim allows padded values, but a non-numeric setting makes toInt throw
      // NumberFormatException. The defaults are 5 retries and 10000 for the interval.
      LakeformationRetryWrapper.setMaxRetry(hadoopConf.get(TapeOutputFormat.LAKEFORMATION_RETRY_MAX_TIME, "5").trim.toInt)
      LakeformationRetryWrapper.setMaxInterval(hadoopConf.get(TapeOutputFormat.LAKEFORMATION_RETRY_MAX_INTERVAL, "10000").trim.toInt)
      // A non-null security configuration takes precedence; the plain encryption-type argument is
      // only checked when none is given.
      if (args.asScala.get(GlueOptions.SecurityConfOption.optKey).filter(_ != null).isDefined) {
        GlueListenerManager.sendEvent(new TelemetryCounterEvent(TelemetryCounterEvents.SecurityConfig))
        GlueDataplanePrometheusMetricManager.GlueContextFeatureUsageCounterHandler("securityConfig");
        /** used for enabling encryption at rest */
        val securityConfig = SecurityConfig.get(args.get(GlueOptions.SecurityConfOption.optKey))
        // With a KMS key, both the s3 and s3a settings get the key and SSE-KMS. Without one, s3a
        // falls back to AES256.
        if (securityConfig.enableServerSideEncryption) {
          hadoopConf.set("fs.s3.enableServerSideEncryption", securityConfig.enableServerSideEncryption.toString)
          /** used for specifying KMS key */
          if (securityConfig.kmsKeyId != null && !securityConfig.kmsKeyId.isEmpty) {
            /** setting KMS key for s3 */
            hadoopConf.set("fs.s3.serverSideEncryption.kms.keyId", securityConfig.kmsKeyId)
            /** specify whether SSE method as KMS */
            hadoopConf.set("fs.s3a.server-side-encryption.key", securityConfig.kmsKeyId)
            hadoopConf.set("fs.s3a.server-side-encryption-algorithm", "SSE-KMS")
          } else {
            /** specify whether SSE method as S3 */
            hadoopConf.set("fs.s3a.server-side-encryption-algorithm", "AES256")
          }
        }
        /**
         * Stores the security config on GlueContext.
         */
        GlueContext.setSecurityConfig(Option(securityConfig))
      } else if (args.containsKey(GlueOptions.EncryptionTypeOption.optKey)) {
          /** encryption type given directly as a job argument */
        if ("sse-s3".equals(args.get(GlueOptions.EncryptionTypeOption.optKey))) {
          /** just set SSE method as S3 */
          hadoopConf.set("fs.s3.enableServerSideEncryption", "true")
          hadoopConf.set("fs.s3a.server-side-encryption-algorithm", "AES256")
        }
      }
      // runId() may replace jobRunId with the system property here, before the bookmark
      // configuration below reads the field.
      FileListPersistence(glueContext, jobName, runId(), args.asScala.getOrElse(GlueOptions.TempDir.optKey, null))
      // The bookmark KMS key comes from the security configuration stored earlier in this method,
      // so this call must stay after it.
      JobBookmark.configure(
        args.asScala.toMap, jobName, EndpointConfig.getConfig,
        GlueContext.getSecurityConfig.flatMap(_.bookmarkKMSKey), jobRunId)
      // --enable-data-lineage true: the run's frame reads, writes and transforms are published as
      // lineage (LineagePersistence), when lineage is enabled for the catalog
      if (args.asScala.get(GlueOptions.EnableDataLineage.optKey).contains("true")
        && LineagePersistence.isCatalogLineageSettingEnabled()) {
        lineageListener = Some(new LineageListener(new LineageHandler(AWSConnectionUtils.getRegion())))
        lineageListener.foreach(GlueListenerManager.register)
        LineagePersistence.publishInitialJobInfo(lineageRunEntry())
      }
    }
    this
  }

  private def lineageRunEntry(): JobRunEntry =
    new JobRunEntry("", AWSConnectionUtils.getRegion(), jobName, runId(), org.apache.spark.SPARK_VERSION)

  def runId(): String = {
    log.info("runId Method is Invoked ")
    // Only an ID without the "jr_" prefix is replaced, and the replacement is kept in the field.
    // For example, "etl" with property "jr_42" returns "jr_42" from then on.
    if (jobRunId == null || jobRunId.isEmpty || !(jobRunId.startsWith("jr_"))) {
      jobRunId = if(System.getProperty("spark.glue.JOB_RUN_ID") != null) System.getProperty("spark.glue.JOB_RUN_ID") else jobRunId
    }

    if (jobRunId == null || jobRunId.isEmpty || !(jobRunId.startsWith("jr_"))) {
      log.warn(s"Job run ID $jobRunId is either null or empty or its same as Job name. ")
    }
    else {
      log.info(s"Job run ID under runId method is $jobRunId ")
    }
    jobRunId
  }

  def sessionId(): String = {
    System.getProperty("spark.glue.SESSION_ID")
  }

  def jobRunIdOrSessionId(): String = {
    // Falls back to the spark.glue.SESSION_ID property, which may be null, whenever the run ID
    // lacks the "jr_" prefix.
    if (runId() != null && !runId().isEmpty && runId().startsWith("jr_")) runId()
    else sessionId()
  }

  def getJobName: String = jobName

  def getJobId: String = jobId

  /**
   * Does nothing unless init ran since the last reset.
   */
  def commit(): Unit = {
    if (!isInitialized()) {
      return
    }
    JobBookmark.commit()
    // Lineage is only committed if init registered a listener; the listener is then removed and
    // the graph data cleared.
    lineageListener.foreach { listener =>
      LineagePersistence.commit(lineageRunEntry())
      GlueListenerManager.removeListener(listener)
      LineageGraphJobData.reset()
    }
    lineageListener = None
    reset()
  }

  /**
   * Clears the name, bookmark service and security configuration, and gives jobRunId a fresh UUID;
   * jobId keeps its value.
   */
  def reset(): Unit = {
    initialized = false
    jobRunId = UUID.randomUUID().toString
    jobName = null
    JobBookmark.setJobBookmarkObject(null)
    GlueContext.setSecurityConfig(None)
  }
}
