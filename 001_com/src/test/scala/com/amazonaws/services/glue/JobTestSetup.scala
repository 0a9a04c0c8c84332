package com.amazonaws.services.glue

import com.amazonaws.services.glue.util.GlueExceptionWrapper
import org.apache.spark.sql.SparkSession

/** Set-up the job test classes share. */
object JobTestSetup {

  /** The SDK's region (us-east-1) and, when given, its default credentials, as system properties. */
  def aws(accessKey: String = null, secretKey: String = null): Unit = {
    System.setProperty("aws.region", "us-east-1")
    if (accessKey != null) {
      System.setProperty("aws.accessKeyId", accessKey)
      System.setProperty("aws.secretKey", secretKey)
    }
  }

  /** The test class's local[1] Spark session, without UI, with the given settings. */
  def spark(appName: String, conf: (String, String)*): SparkSession =
    conf.foldLeft(SparkSession.builder().master("local[1]").appName(appName).config("spark.ui.enabled", "false")) {
      case (builder, (key, value)) => builder.config(key, value)
    }.getOrCreate()

  /** Runs a job object as a job run does: GlueExceptionWrapper with the object's class as --user-class. */
  def run(job: AnyRef, args: String*): Unit =
    GlueExceptionWrapper.main(Array("--user-class", job.getClass.getName.stripSuffix("$")) ++ args)
}
