/*
 * Tests Glue streaming reads from Kafka and Kinesis, and a single batch read of a Kinesis stream,
 * by running job objects through JobTestSetup.run and then checking what those jobs left in
 * singleton fields. StreamingJob adds an "id|name" string to a concurrent queue for every row of
 * every micro-batch. runJob runs that job on its own thread, polls the queue until enough rows
 * arrive, then interrupts the job and stops any active streams. The Kafka test starts ZooKeeper
 * and a broker in-process and registers a catalog connection, so the job gets the bootstrap
 * servers from the connection name alone. withKinesis builds a two-shard stream on the local
 * KinesisService for both Kinesis tests.
 */
package com.amazonaws.services.glue.connections

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.util.Properties
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference

import scala.collection.JavaConverters._

import com.amazonaws.auth.{AWSStaticCredentialsProvider, BasicAWSCredentials}
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration
import com.amazonaws.services.glue.JobTestSetup
import com.amazonaws.services.glue.{AWSGlueClientBuilder, DynamicFrame, GlueContext}
import com.amazonaws.services.glue.model.{ConnectionInput, CreateConnectionRequest}
import com.amazonaws.services.glue.util.{GlueArgParser, JsonOptions}
import com.amazonaws.services.kinesis.AmazonKinesisClientBuilder
import kafka.server.{KafkaConfig, KafkaServer}
import org.apache.kafka.clients.producer.{KafkaProducer, ProducerRecord}
import org.apache.kafka.common.network.ListenerName
import org.apache.kafka.common.serialization.StringSerializer
import org.apache.spark.SparkContext
import org.apache.spark.sql.{DataFrame, SparkSession}
import org.apache.zookeeper.server.{ServerCnxnFactory, ZooKeeperServer}
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.assertEquals
import stubs.datacatalog.DataCatalogService
import stubs.kinesis.KinesisService

/**
 * A streaming job: reads the --type ("kafka"/"kinesis") source with the JSON --options and, in
 * each micro-batch of GlueContext.forEachBatch (checkpoints in --checkpoint), turns the batch
 * into a DynamicFrame and keeps its rows.
 */
object StreamingJob {
  /**
   * Concurrent because Spark's batch callback adds to it on the job thread while the test thread
   * polls its size; runJob clears it before each run.
   */
  val seen = new ConcurrentLinkedQueue[String]()

  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("type", "options", "checkpoint"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    val stream = glueContext.getSource(opts("type"), new JsonOptions(opts("options"))).getDataFrame()
    // The batch id is ignored; the options on the closing line set a one-second window, the
    // checkpoint folder of this run and zero batch retries.
    glueContext.forEachBatch(stream, (batch: DataFrame, _: Long) => {
      // Rows are collected to the driver and formatted from the first two selected columns, so
      // {"id": 1, "name": "a"} becomes "1|a".
      DynamicFrame(batch, glueContext).toDF().select("id", "name").collect()
        .foreach(r => seen.add(s"${r.get(0)}|${r.get(1)}"))
    }, JsonOptions(Map("windowSize" -> "1 second", "checkpointLocation" -> opts("checkpoint"), "batchMaxRetries" -> "0")))
  }
}

/** Reads the Kinesis stream --stream at --endpoint once, through KinesisConnection (a batch read), as JSON. */
object KinesisBatchJob {
  var rows: Seq[String] = Nil

  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("endpoint", "stream"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    // The connection type is the KinesisConnection class name, and the region is fixed, so only
    // the endpoint and stream come from the arguments.
    val frame = glueContext.getSourceWithFormat(classOf[KinesisConnection].getName, JsonOptions(Map(
      "streamName" -> opts("stream"), "endpointUrl" -> opts("endpoint"), "region" -> "us-east-1")), format = "json")
      .getDynamicFrame()
    // Each row becomes its JSON text; sorting makes the comparison independent of shard order.
    rows = frame.toDF().toJSON.collect().toSeq.sorted
  }
}

/**
 * Kafka (in-process broker, connection from the Data Catalog stand-in) and Kinesis (stand-in)
 * streaming jobs, and a batch read of a Kinesis stream.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class StreamingJobTest {
  private var spark: SparkSession = _

  @BeforeAll
  def start(): Unit = {
    JobTestSetup.aws("test", "test")
    // Keeps the SDK from querying the EC2 instance metadata service for credentials or region.
    System.setProperty("com.amazonaws.sdk.disableEc2Metadata", "true")
    // One shuffle partition keeps the small micro-batches from spreading over many tasks.
    spark = JobTestSetup.spark("glue-streaming", "spark.sql.shuffle.partitions" -> "1")
  }

  @AfterAll
  def stop(): Unit = spark.stop()

  private val events = Seq("""{"id": 1, "name": "a"}""", """{"id": 2, "name": "b"}""", """{"id": 3, "name": "c"}""")

  /** Runs the job until it has seen `expected` rows; then stops it, as a streaming job is stopped, by interrupting it. */
  private def runJob(expected: Int, kind: String, options: String): Seq[String] = {
    StreamingJob.seen.clear()
    val failure = new AtomicReference[Throwable]()
    // A fresh checkpoint folder for each run, so offsets saved by an earlier run are never
    // resumed.
    val checkpoint = Files.createTempDirectory(s"glue-$kind-checkpoint").toUri.toString
    // main blocks while the stream runs, so it runs on its own thread and any throwable it raises
    // is kept for the test thread.
    val job = new Thread(() => try {
      JobTestSetup.run(StreamingJob, "--type", kind, "--options", options, "--checkpoint", checkpoint)
    } catch {
      case t: Throwable => failure.set(t)
    })
    job.start()
    val deadline = System.currentTimeMillis + 120000
    // Stops waiting on the first of three things: enough rows seen, the job thread ending, or the
    // 120-second deadline. Polls every 200 ms.
    while (StreamingJob.seen.size < expected && job.isAlive && System.currentTimeMillis < deadline) Thread.sleep(200)
    job.interrupt()
    job.join(30000)
    // Stops any streaming query the interrupt left running, so the shared session starts the next
    // test with none active.
    spark.streams.active.foreach(_.stop())
    // A job error is rethrown only when rows are still missing; an error raised by the interrupt
    // after all rows arrived is ignored.
    if (StreamingJob.seen.size < expected && failure.get != null) throw failure.get
    StreamingJob.seen.asScala.toSeq.sorted
  }

  @Test
  def kafkaJobReadsTheTopicOfItsConnection(): Unit = {
    val dir = Files.createTempDirectory("glue-kafka")
    // ZooKeeper keeps its snapshots and logs in one temp folder, with a 500 ms tick.
    val zk = new ZooKeeperServer(dir.resolve("zk").toFile, dir.resolve("zk").toFile, 500)
    // Port 0 takes a free port, which the broker learns through getLocalPort; at most 16 client
    // connections.
    val zkFactory = ServerCnxnFactory.createFactory(new java.net.InetSocketAddress("127.0.0.1", 0), 16)
    zkFactory.startup(zk)
    val props = new Properties()
    props.put("zookeeper.connect", s"127.0.0.1:${zkFactory.getLocalPort}")
    // The broker also listens on a free port; boundPort gives the real one below.
    props.put("listeners", "PLAINTEXT://127.0.0.1:0")
    props.put("log.dirs", dir.resolve("logs").toString)
    props.put("broker.id", "0")
    // A single broker cannot replicate the offsets topic more than once.
    props.put("offsets.topic.replication.factor", "1")
    props.put("group.initial.rebalance.delay.ms", "0")
    val broker = new KafkaServer(KafkaConfig.fromProps(props))
    broker.startup()
    val catalog = new DataCatalogService(18455)
    try {
      val servers = s"127.0.0.1:${broker.boundPort(ListenerName.normalised("PLAINTEXT"))}"
      val producerProps = new Properties()
      producerProps.put("bootstrap.servers", servers)
      val producer = new KafkaProducer[String, String](producerProps, new StringSerializer, new StringSerializer)
      // Each send is awaited with get, so all three events are in the topic before the job starts.
      events.foreach(e => producer.send(new ProducerRecord("events", e)).get())
      producer.close()
      // Registers "events-kafka" in the catalog service on port 18455 with the broker's address,
      // so the job's options need only the connection and topic names.
      AWSGlueClientBuilder.standard()
        .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("test", "test")))
        .withEndpointConfiguration(new EndpointConfiguration("http://127.0.0.1:18455", "us-east-1")).build()
        .createConnection(new CreateConnectionRequest().withConnectionInput(new ConnectionInput()
          .withName("events-kafka").withConnectionType("KAFKA")
          .withConnectionProperties(Map("KAFKA_BOOTSTRAP_SERVERS" -> servers).asJava)))

      // startingOffsets earliest makes the job read the events produced before it started.
      val rows = runJob(3, "kafka", """{"connectionName": "events-kafka", "topicName": "events",
        "startingOffsets": "earliest", "classification": "json", "inferSchema": "true"}""")
      assertEquals(Seq("1|a", "2|b", "3|c"), rows)
    } finally {
      // Runs even when the job or an assertion fails, so the ports and the broker are released.
      catalog.stop()
      broker.shutdown()
      zkFactory.shutdown()
    }
  }

  /** A Kinesis stand-in holding `events` in a stream "events" of two shards, one partition key each event. */
  private def withKinesis(body: KinesisService => Unit): Unit = {
    val service = new KinesisService(0)
    // the SDK's CBOR codec does not run on Spark's Jackson: the SDK clients here speak JSON
    System.setProperty("com.amazonaws.sdk.disableCbor", "true")
    try {
      val kinesis = AmazonKinesisClientBuilder.standard()
        .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("test", "test")))
        .withEndpointConfiguration(new EndpointConfiguration(service.url, "us-east-1")).build()
      // Two shards, so the job has to read more than one shard to see all three events.
      kinesis.createStream("events", 2)
      // Partition keys key0, key1 and key2, one per event, which lets the events hash to different
      // shards.
      events.zipWithIndex.foreach { case (e, i) =>
        kinesis.putRecord("events", ByteBuffer.wrap(e.getBytes(StandardCharsets.UTF_8)), s"key$i")
      }
      body(service)
    } finally service.stop()
  }

  @Test
  def kinesisConnectionReadsEveryShardOnce(): Unit = withKinesis { service =>
    JobTestSetup.run(KinesisBatchJob, "--endpoint", service.url, "--stream", "events")
    // each record is an object keyed by its partition key (the other keys are null, left out of the JSON)
    assertEquals(Seq("""{"key0":{"id":1,"name":"a"}}""", """{"key1":{"id":2,"name":"b"}}""",
      """{"key2":{"id":3,"name":"c"}}"""), KinesisBatchJob.rows)
  }

  @Test
  def kinesisJobReadsTheShardsOfItsStream(): Unit = withKinesis { service =>
    // TRIM_HORIZON starts each shard at its oldest record, so events put before the job started
    // are read.
    val rows = runJob(3, "kinesis", s"""{"streamName": "events", "endpointUrl": "${service.url}",
      "startingPosition": "TRIM_HORIZON", "awsAccessKeyId": "test", "awsSecretKey": "test",
      "classification": "json", "inferSchema": "true"}""")
    assertEquals(Seq("1|a", "2|b", "3|c"), rows)
  }
}
