package com.amazonaws.services.glue

import java.net.URI

import scala.collection.JavaConverters._

import com.amazonaws.auth.{AWSStaticCredentialsProvider, BasicAWSCredentials}
import com.amazonaws.services.glue.util.{GlueArgParser, Job, JsonOptions}
import org.apache.hadoop.conf.{Configurable, Configuration}
import org.apache.hadoop.fs.Path
import org.apache.spark.SparkContext
import org.apache.spark.sql.SparkSession
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.{assertEquals, assertTrue}

/**
 * A user's job: reads the JSON files under --input (grouped by folder up to --groupSize bytes, recursing
 * into sub-folders),
 * writes id and name as --format files partitioned by name under --output, and reads them back (the
 * format's own source, then a file source of that format).
 */
object S3FilesJob {
  var partitions = 0
  var read: Seq[String] = Nil
  var readBack: Seq[String] = Nil
  var readAgain: Seq[String] = Nil

  def main(sysArgs: Array[String]): Unit = {
    val args = GlueArgParser.getResolvedOptions(sysArgs, Array("JOB_NAME", "input", "groupSize", "output", "format"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    Job.init(args("JOB_NAME"), glueContext, args.asJava)
    val people = glueContext.getSourceWithFormat("s3", JsonOptions(Map("paths" -> Seq(args("input")),
      "recurse" -> true, "groupFiles" -> "inPartition", "groupSize" -> args("groupSize"))), format = "json").getDynamicFrame()
    partitions = people.getNumPartitions
    read = people.toDF().collect().map(_.mkString("|")).toSeq.sorted
    glueContext.getSinkWithFormat("s3", JsonOptions(Map("path" -> args("output"), "partitionKeys" -> Seq("name"))),
      format = args("format")).writeDynamicFrame(people.selectFields(Seq("id", "name")))
    val back = glueContext.getSourceWithFormat("s3", JsonOptions(Map("paths" -> Seq(args("output")))),
      format = args("format")).getDynamicFrame()
    readBack = back.toDF().select("id", "name").collect().map(_.mkString("|")).toSeq.sorted
    val again = glueContext.getSource("s3", JsonOptions(Map("paths" -> Seq(args("output"))))).withFormat(args("format"))
      .getDynamicFrame()
    readAgain = again.toDF().select("id", "name").collect().map(_.mkString("|")).toSeq.sorted
    Job.commit()
  }
}

/** s3proxy's key for EmrFileSystemWrapper's own S3 client, in place of the Lake Formation credentials. */
class S3ProxyCredentials(uri: URI, var conf: Configuration)
  extends AWSStaticCredentialsProvider(new BasicAWSCredentials("access", "secret")) with Configurable {
  override def getConf: Configuration = conf
  override def setConf(c: Configuration): Unit = conf = c
}

/**
 * File jobs on S3 paths: s3proxy (its own JVM, target/s3proxy.jar) serves a bucket in memory, and S3A
 * reaches it at the endpoint set in the Spark conf.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class S3FilesJobTest {
  private var proxy: S3ProxyServer = _
  private def s3 = proxy.s3
  private var spark: SparkSession = _

  @BeforeAll
  def start(): Unit = {
    proxy = new S3ProxyServer("lake")
    // the job's S3A client takes its credentials from the default chain (GlueContext sets it)
    JobTestSetup.aws("access", "secret")
    spark = JobTestSetup.spark("glue-s3-files", "spark.hadoop.fs.s3a.endpoint" -> proxy.endpoint,
      "spark.hadoop.fs.s3a.path.style.access" -> "true")
  }

  @AfterAll
  def stop(): Unit = {
    spark.stop()
    proxy.stop()
    System.clearProperty("aws.accessKeyId")
    System.clearProperty("aws.secretKey")
  }

  private def put(key: String, text: String): Unit = s3.putObject("lake", key, text)

  @Test
  def jobReadsGroupedJsonFromS3AndWritesParquetAndOrcByPartition(): Unit = {
    put("in/a/1.json", "{\"id\": 1, \"name\": \"a\"}\n")
    put("in/a/2.json", "{\"id\": 2, \"name\": \"b\"}\n")
    put("in/a/3.json", "{\"id\": 3, \"name\": \"a\", \"n\": 1.5}\n")
    put("in/b/sub/4.json", "{\"id\": 4, \"name\": \"b\"}\n")
    // the files of a folder are read as one group, or one a group when each is over the group size
    for ((format, groupSize, partitions) <- Seq(("parquet", "1048576", 2), ("orc", "1", 4))) {
      JobTestSetup.run(S3FilesJob, "--JOB_NAME", s"files-$format",
        "--input", "s3://lake/in/", "--groupSize", groupSize, "--output", s"s3://lake/out-$format/", "--format", format)
      assertEquals(partitions, S3FilesJob.partitions)
      // recurse reads the sub-folder
      assertEquals(Seq("1|a", "2|b", "3|a|1.5", "4|b").sorted, S3FilesJob.read.map(_.replace("|null", "")))
      assertEquals(Seq("1|a", "2|b", "3|a", "4|b"), S3FilesJob.readBack, format)
      assertEquals(S3FilesJob.readBack, S3FilesJob.readAgain, format)
      val keys = s3.listObjectsV2("lake", s"out-$format/").getObjectSummaries.asScala.map(_.getKey)
      assertTrue(keys.exists(_.startsWith(s"out-$format/name=a/part-")) && keys.exists(_.startsWith(s"out-$format/name=b/part-")),
        keys.mkString(", "))
    }
  }

  @Test
  def emrFileSystemWrapperDeletesAFolder(): Unit = {
    put("old/a/1.json", "{}")
    val conf = new Configuration(spark.sparkContext.hadoopConfiguration)
    conf.set("fs.s3a.access.key", "access")
    conf.set("fs.s3a.secret.key", "secret")
    conf.set("glue.michiganCredentialsProviderProxy", classOf[S3ProxyCredentials].getName)
    val fs = new EmrFileSystemWrapper()
    fs.initialize(new URI("s3a://lake/"), conf)
    try {
      assertTrue(fs.delete(new Path("s3a://lake/old"), true))
      assertEquals(0, s3.listObjectsV2("lake", "old/").getKeyCount)
    } finally fs.close()
  }
}
