/*
 * Runs jobs against an in-process MongoDB server with a memory backend. One copies the documents
 * above a qty threshold into another collection, once as the mongodb type and once as documentdb.
 * The other counts a collection through a URI that names the database. The server, a driver client
 * and the Spark session are set up once per class. The client seeds collections and reads back
 * what the jobs wrote.
 */
package com.amazonaws.services.glue.connections

import scala.collection.JavaConverters._

import com.amazonaws.services.glue.JobTestSetup
import com.amazonaws.services.glue.GlueContext
import com.amazonaws.services.glue.util.{GlueArgParser, JsonOptions}
import com.mongodb.client.{MongoClient, MongoClients}
import de.bwaldvogel.mongo.MongoServer
import de.bwaldvogel.mongo.backend.memory.MemoryBackend
import org.apache.spark.SparkContext
import org.apache.spark.sql.SparkSession
import org.bson.Document
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.assertEquals

/** Copies the rows of --source with qty above --min into --target, on the --type ("mongodb"/"documentdb") server --uri. */
object MongoCopyJob {
  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("type", "uri", "database", "source", "target", "min"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    // one partition: the connector's default partitioner needs collStats, which the test server lacks
    def options(collection: String) = JsonOptions(Map("connection.uri" -> opts("uri"),
      "database" -> opts("database"), "collection" -> collection,
      "partitioner" -> "com.mongodb.spark.sql.connector.read.partitioner.SinglePartitionPartitioner"))
    // The filter goes to the source as a string, e.g. --min 3 gives "qty > 3", which keeps the
    // documents with qty 4, 5 and 6.
    val frame = glueContext.getSource(opts("type"), options(opts("source")),
      pushDownPredicate = s"qty > ${opts("min")}").getDynamicFrame()
    // Dropping _id means the written documents do not carry the source's ids, so the server gives
    // each target document its own.
    glueContext.getSink(opts("type"), options(opts("target")))
      .writeDynamicFrame(frame.dropFields(Seq("_id")))
  }
}

/** Counts the documents of --collection on the server --uri (which names the database), with retryWrites off. */
object MongoCountJob {
  /**
   * Stays 0 until the job runs; it is then set to the frame's row count.
   */
  var count = 0L
  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("uri", "database", "collection"))
    count = new GlueContext(SparkContext.getOrCreate()).getSource("mongodb", JsonOptions(Map(
      "connection.uri" -> opts("uri"), "database" -> opts("database"), "collection" -> opts("collection"),
      "retryWrites" -> "false",
      "partitioner" -> "com.mongodb.spark.sql.connector.read.partitioner.SinglePartitionPartitioner"))).getDynamicFrame().count
  }
}

/** MongoDB / DocumentDB read and write (MongoConnection, Mongo Spark connector) on an in-process MongoDB server. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class MongoJobTest {
  private var spark: SparkSession = _
  private var server: MongoServer = _
  private var uri: String = _
  private var client: MongoClient = _

  @BeforeAll
  def start(): Unit = {
    JobTestSetup.aws()
    System.setProperty("com.amazonaws.sdk.disableEc2Metadata", "true")
    spark = JobTestSetup.spark("glue-mongo")
    server = new MongoServer(new MemoryBackend())
    // Port 0 binds a free port, which is read back to build the uri the jobs and the client use.
    server.bind("127.0.0.1", 0)
    uri = s"mongodb://127.0.0.1:${server.getLocalAddress.getPort}"
    client = MongoClients.create(uri)
  }

  @AfterAll
  def stop(): Unit = {
    spark.stop()
    client.close()
    server.shutdown()
  }

  @Test
  def copiesTheMatchingDocumentsOfACollection(): Unit = {
    val db = client.getDatabase("shop")
    // Six documents with qty 1 to 6, each with a one-element tags list.
    db.getCollection("items").insertMany((1 to 6).map { i =>
      new Document("name", s"n$i").append("qty", i).append("tags", Seq(s"t$i").asJava)
    }.asJava)

    // Each kind writes its own target collection, so the second run does not add to the first
    // run's rows.
    for ((kind, target) <- Seq("mongodb" -> "big", "documentdb" -> "big_docdb")) {
      JobTestSetup.run(MongoCopyJob,
        "--type", kind, "--uri", uri, "--database", "shop", "--source", "items", "--target", target, "--min", "3")

      // qty is read as a Number and turned into an Int, so the check holds whatever numeric type
      // the copy stored; rows are sorted by qty.
      val copied = db.getCollection(target).find().asScala.toSeq
        .map(d => (d.getString("name"), d.get("qty").asInstanceOf[Number].intValue, d.getList("tags", classOf[String]).asScala.toSeq))
        .sortBy(_._2)
      assertEquals(Seq(("n4", 4, Seq("t4")), ("n5", 5, Seq("t5")), ("n6", 6, Seq("t6"))), copied)
    }
  }

  @Test
  def readsThroughAUriNamingTheDatabaseWithRetryWritesOff(): Unit = {
    client.getDatabase("shop").getCollection("counted").insertMany(Seq(new Document("n", 1), new Document("n", 2)).asJava)
    // The uri ends in /shop, so the database is named both in the URI and in --database.
    JobTestSetup.run(MongoCountJob, "--uri", s"$uri/shop", "--database", "shop", "--collection", "counted")
    assertEquals(2L, MongoCountJob.count)
  }
}
