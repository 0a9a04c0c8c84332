/*
 * Exercises the dynamodb source and sink against a local DynamoDB service. One job copies a table,
 * read in segments, into a second table. The other writes update and delete records through the
 * sink. The Spark session, the service and an SDK client are set up once per class. The client
 * creates and seeds the tables before each job and scans the results after it.
 */
package com.amazonaws.services.glue.connections

import scala.collection.JavaConverters._

import com.amazonaws.auth.{AWSStaticCredentialsProvider, BasicAWSCredentials}
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration
import com.amazonaws.services.dynamodbv2.{AmazonDynamoDB, AmazonDynamoDBClientBuilder}
import com.amazonaws.services.dynamodbv2.model._
import com.amazonaws.services.glue.JobTestSetup
import com.amazonaws.services.glue.{DynamicFrame, GlueContext}
import com.amazonaws.services.glue.util.{GlueArgParser, JsonOptions}
import org.apache.spark.SparkContext
import org.apache.spark.sql.SparkSession
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.assertEquals
import stubs.dynamodb.DynamoDbService

/** Copies the DynamoDB table --source into --target, both on --endpoint, read in --splits segments. */
object DynamoDbCopyJob {
  /**
   * Stays at -1 until main runs, so a job that never got that far fails the count assertion.
   */
  var count: Long = -1

  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("endpoint", "source", "target", "splits"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    val connection = Map("dynamodb.endpoint" -> opts("endpoint"), "dynamodb.region" -> "us-east-1",
      "dynamodb.awsAccessKeyId" -> "test", "dynamodb.awsSecretAccessKey" -> "test")
    // The source adds the table name and the split count to the shared connection settings; the
    // test passes 3 splits over 30 items.
    val frame = glueContext.getSource("dynamodb", JsonOptions(connection ++ Map(
      "dynamodb.input.tableName" -> opts("source"), "dynamodb.splits" -> opts("splits")))).getDynamicFrame()
    // Counted before the write, so the figure is the number of rows read.
    count = frame.count
    glueContext.getSink("dynamodb", JsonOptions(connection + ("dynamodb.output.tableName" -> opts("target"))))
      .writeDynamicFrame(frame)
  }
}

/** Applies the JSON --changes to --table on --endpoint with the sink's --operation ("update" or "delete"). */
object DynamoDbChangeJob {
  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("endpoint", "table", "operation", "changes"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    val session = glueContext.getSparkSession
    import session.implicits._
    // Each newline-separated line of --changes becomes one JSON row; e.g. {"keys": {"id": "c"}}
    // gives a row whose keys struct holds id c.
    val changes = DynamicFrame(session.read.json(Seq(opts("changes").split("\n"): _*).toDS()), glueContext)
    glueContext.getSink("dynamodb", JsonOptions(Map("dynamodb.endpoint" -> opts("endpoint"), "dynamodb.region" -> "us-east-1",
      "dynamodb.awsAccessKeyId" -> "test", "dynamodb.awsSecretAccessKey" -> "test",
      "dynamodb.output.tableName" -> opts("table"), "operation" -> opts("operation")))).writeDynamicFrame(changes)
  }
}

/** DynamoDB read (DynamoConnection through emr-dynamodb-hadoop) and write (DynamoDbDataSink) on the DynamoDB stand-in. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DynamoDbJobTest {
  private var spark: SparkSession = _
  private var service: DynamoDbService = _
  private var client: AmazonDynamoDB = _

  @BeforeAll
  def start(): Unit = {
    JobTestSetup.aws("test", "test")
    // Stops the SDK from querying the EC2 instance metadata endpoint while it looks for
    // credentials or region.
    System.setProperty("com.amazonaws.sdk.disableEc2Metadata", "true")
    spark = JobTestSetup.spark("glue-dynamodb")
    service = new DynamoDbService(0)
    client = AmazonDynamoDBClientBuilder.standard()
      .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("test", "test")))
      .withEndpointConfiguration(new EndpointConfiguration(service.url, "us-east-1")).build()
  }

  @AfterAll
  def stop(): Unit = {
    spark.stop()
    service.stop()
  }

  /**
   * Every test table has a single string hash key named id.
   */
  private def table(name: String): Unit =
    client.createTable(new CreateTableRequest().withTableName(name)
      .withKeySchema(new KeySchemaElement("id", KeyType.HASH))
      .withAttributeDefinitions(new AttributeDefinition("id", ScalarAttributeType.S))
      .withProvisionedThroughput(new ProvisionedThroughput(100L, 100L)))

  @Test
  def copiesATableItemByItem(): Unit = {
    table("orders")
    table("orders_copy")
    // Items 1 to 30 carry number, boolean, string set, map and list attributes, so the copy is
    // checked for each type; even i gives paid true.
    val items = (1 to 30).map { i =>
      Map("id" -> new AttributeValue(s"o$i"), "qty" -> new AttributeValue().withN(i.toString),
        "paid" -> new AttributeValue().withBOOL(i % 2 == 0),
        "tags" -> new AttributeValue().withSS(s"t$i", "all"),
        "address" -> new AttributeValue().withM(Map("city" -> new AttributeValue(s"c$i")).asJava),
        "lines" -> new AttributeValue().withL(new AttributeValue(s"l$i"), new AttributeValue().withN("2"))).asJava
    }
    // BatchWriteItem accepts at most 25 requests, so the 30 items go in as a batch of 25 and then
    // one of 5.
    items.grouped(25).foreach { batch =>
      client.batchWriteItem(Map("orders" -> batch.map(i => new WriteRequest(new PutRequest(i))).asJava).asJava)
    }

    JobTestSetup.run(DynamoDbCopyJob,
      "--endpoint", service.url, "--source", "orders", "--target", "orders_copy", "--splits", "3")

    assertEquals(30L, DynamoDbCopyJob.count)
    val copied = client.scan(new ScanRequest("orders_copy")).getItems.asScala
    // string sets compare without their order
    def norm(item: java.util.Map[String, AttributeValue]) = item.asScala.toMap.map {
      // String sets become Scala Sets so their order does not matter; every other value compares
      // as its AttributeValue.
      case (k, v) if v.getSS != null => k -> v.getSS.asScala.toSet
      case (k, v) => k -> v
    }
    // Both sides are sorted by the id value's string form, so the order of scan and seed does not
    // matter.
    assertEquals(items.map(norm).sortBy(_("id").toString), copied.map(norm).sortBy(_("id").toString))
  }

  @Test
  def updateAndDeleteOperationsChangeTheItemsOfTheirKeys(): Unit = {
    table("stock")
    // Seeds a, b and c with qty 1, 2 and 3, all on shelf s1, the attribute the changes never
    // mention.
    Seq("a" -> 1, "b" -> 2, "c" -> 3).foreach { case (id, qty) =>
      client.putItem("stock", Map("id" -> new AttributeValue(id), "qty" -> new AttributeValue().withN(qty.toString),
        "shelf" -> new AttributeValue("s1")).asJava)
    }
    // Each call runs a fresh job whose changes are joined with newlines, which DynamoDbChangeJob
    // splits back into rows.
    def run(operation: String, changes: String*): Unit =
      JobTestSetup.run(DynamoDbChangeJob,
        "--endpoint", service.url, "--table", "stock", "--operation", operation, "--changes", changes.mkString("\n"))

    // "update" puts the attributes of updateValue on the item of keys; the others stay
    run("update", """{"keys": {"id": "a"}, "updateValue": {"qty": 10}}""", """{"keys": {"id": "b"}, "updateValue": {"qty": 20}}""")
    // "delete" removes the items of keys
    run("delete", """{"keys": {"id": "c"}}""")

    // After both runs c is gone, while a and b hold qty 10 and 20 and still keep shelf s1.
    val stock = client.scan(new ScanRequest("stock")).getItems.asScala
      .map(i => (i.get("id").getS, i.get("qty").getN, i.get("shelf").getS)).sorted
    assertEquals(Seq(("a", "10", "s1"), ("b", "20", "s1")), stock)
  }
}
