/*
 * Checks that the dynamodb source reads DynamoDB export data from S3 as plain columns. The objects
 * sit in a bucket on s3proxy, which S3A reaches through the endpoint set in the Spark conf. The
 * first test writes gzip export files itself and reads them with each transform. The second has a
 * local DynamoDB service export a seeded table to the same S3 endpoint before the job reads it. In
 * both, the job leaves its rows in a var that the test compares after run.
 */
package com.amazonaws.services.glue.connections

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

import scala.collection.JavaConverters._

import com.amazonaws.auth.{AWSStaticCredentialsProvider, BasicAWSCredentials}
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClientBuilder
import com.amazonaws.services.dynamodbv2.document.ItemUtils
import com.amazonaws.services.dynamodbv2.model._
import com.amazonaws.services.glue.JobTestSetup
import com.amazonaws.services.glue.{GlueContext, S3ProxyServer}
import com.amazonaws.services.glue.util.{GlueArgParser, JsonOptions}
import com.amazonaws.services.s3.model.ObjectMetadata
import org.apache.spark.SparkContext
import org.apache.spark.sql.SparkSession
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.assertEquals
import stubs.dynamodb.DynamoDbService

/**
 * Reads the DynamoDB export of --table under s3://--bucket/--prefix, turned from DynamoDB JSON into
 * plain columns by the --transform option (dynamodb.simplifyDDBJson or dynamodb.unnestDDBJson), and
 * keeps the --columns. --export "s3" reads an export there; "ddb" first has DynamoDB at --endpoint
 * export the table there.
 */
object DynamoExportJob {
  var rows: Seq[String] = Nil

  def main(args: Array[String]): Unit = {
    // The parser requires all seven options, so the "s3" runs still pass an endpoint.
    val opts = GlueArgParser.getResolvedOptions(args, Array("export", "endpoint", "table", "bucket", "prefix", "transform", "columns"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    // The value of --transform is used as an option key set to true, which is how the job switches
    // between the two flattenings.
    val frame = glueContext.getSource("dynamodb", JsonOptions(Map("dynamodb.export" -> opts("export"), "dynamodb.endpoint" -> opts("endpoint"),
      "dynamodb.tableArn" -> opts("table"), "dynamodb.s3.bucket" -> opts("bucket"),
      "dynamodb.s3.prefix" -> opts("prefix"), opts("transform") -> true))).getDynamicFrame()
    // selectExpr treats each listed column as an expression, so "address.city" reaches into the
    // struct that simplify keeps; rows are joined with | and sorted.
    rows = frame.toDF().selectExpr(opts("columns").split(","): _*).collect().map(_.mkString("|")).toSeq.sorted
  }
}

/**
 * DynamoDB exports (gzip DynamoDB-JSON files) on s3proxy (its own JVM, target/s3proxy.jar) read through
 * DynamoExportConnection: one already there ("s3"), one the DynamoDB stand-in makes ("ddb").
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DynamoExportJobTest {
  private var proxy: S3ProxyServer = _
  private def s3 = proxy.s3
  private var spark: SparkSession = _
  private def endpoint = proxy.endpoint

  @BeforeAll
  def start(): Unit = {
    proxy = new S3ProxyServer("ddb-exports")
    JobTestSetup.aws("access", "secret")
    // Stops the SDK from querying the EC2 instance metadata endpoint while it looks for
    // credentials or region.
    System.setProperty("com.amazonaws.sdk.disableEc2Metadata", "true")
    spark = JobTestSetup.spark("glue-dynamodb-export", "spark.hadoop.fs.s3a.endpoint" -> endpoint,
      "spark.hadoop.fs.s3a.path.style.access" -> "true")
  }

  @AfterAll
  def stop(): Unit = {
    spark.stop()
    proxy.stop()
  }

  /**
   * Gzips the lines and uploads the compressed bytes from a stream, with the content length set in
   * the metadata.
   */
  private def putGzip(key: String, lines: Seq[String]): Unit = {
    val bytes = new ByteArrayOutputStream()
    val gz = new GZIPOutputStream(bytes)
    // The suffix "\n" ends the last line too, e.g. Seq(a, b) gives "a\nb\n".
    gz.write(lines.mkString("", "\n", "\n").getBytes("UTF-8"))
    gz.close()
    val meta = new ObjectMetadata()
    meta.setContentLength(bytes.size)
    s3.putObject("ddb-exports", key, new java.io.ByteArrayInputStream(bytes.toByteArray), meta)
  }

  /**
   * One export line in DynamoDB JSON under "Item": id a string, qty a number, address a map
   * holding city; item(2) gives o2, 2 and c2.
   */
  private def item(i: Int): String =
    s"""{"Item":{"id":{"S":"o$i"},"qty":{"N":"$i"},"address":{"M":{"city":{"S":"c$i"}}}}}"""

  @Test
  def readsAnExportFolderAsPlainColumns(): Unit = {
    // Both files go under this one data folder, and the same key is passed to the job as --prefix.
    val data = "exports/AWSDynamoDB/01700000000000-abcdef12/data"
    putGzip(s"$data/part-a.json.gz", Seq(item(1), item(2)))
    putGzip(s"$data/part-b.json.gz", Seq(item(3)))

    // simplify keeps maps as structs; unnest lifts every leaf to a top-level column ("s3" calls no DynamoDB)
    for ((transform, columns) <- Seq("dynamodb.simplifyDDBJson" -> "id,qty,address.city", "dynamodb.unnestDDBJson" -> "id,qty,city")) {
      JobTestSetup.run(DynamoExportJob,
        "--export", "s3", "--endpoint", "http://127.0.0.1:9", "--table", "arn:aws:dynamodb:us-east-1:000000000000:table/orders",
        "--bucket", "ddb-exports", "--prefix", data,
        "--transform", transform, "--columns", columns)

      // Three items across two files give three rows; the transform name is the assertion message,
      // so a failure names its run.
      assertEquals(Seq("o1|1|c1", "o2|2|c2", "o3|3|c3"), DynamoExportJob.rows, transform)
    }
  }

  @Test
  def exportsATableFromDynamoDbFirstWithDdb(): Unit = {
    // The service gets the proxy's endpoint as its second argument; this is where the exported
    // files go for the job to read.
    val dynamo = new DynamoDbService(0, endpoint)
    try {
      val client = AmazonDynamoDBClientBuilder.standard()
        .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("access", "secret")))
        .withEndpointConfiguration(new EndpointConfiguration(dynamo.url, "us-east-1")).build()
      // PAY_PER_REQUEST billing needs no provisioned throughput.
      client.createTable(new CreateTableRequest().withTableName("orders")
        .withKeySchema(new KeySchemaElement("id", KeyType.HASH))
        .withAttributeDefinitions(new AttributeDefinition("id", ScalarAttributeType.S))
        .withBillingMode(BillingMode.PAY_PER_REQUEST))
      (1 to 3).foreach(i => client.putItem("orders", ItemUtils.fromSimpleMap(Map[String, AnyRef]("id" -> s"o$i",
        "qty" -> Integer.valueOf(i), "address" -> Map("city" -> s"c$i").asJava).asJava)))

      JobTestSetup.run(DynamoExportJob,
        "--export", "ddb", "--endpoint", dynamo.url, "--table", "arn:aws:dynamodb:us-east-1:000000000000:table/orders",
        "--bucket", "ddb-exports", "--prefix", "from-ddb", "--transform", "dynamodb.unnestDDBJson", "--columns", "id,qty,city")

      // Expects the same rows as the unnest run of the s3 test, so both export routes yield equal
      // columns.
      assertEquals(Seq("o1|1|c1", "o2|2|c2", "o3|3|c3"), DynamoExportJob.rows)
    } finally dynamo.stop()
  }
}
