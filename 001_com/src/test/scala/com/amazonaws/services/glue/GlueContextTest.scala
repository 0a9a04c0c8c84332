/*
 * Tests GlueContext against one Spark session that the whole class shares. start builds the
 * session and context once before any test, and stop ends them after all tests. Each test builds
 * its input in memory or in a temporary directory and turns it into a DynamicFrame through the
 * context. It then checks counts, field names and values against that input. The cases are a frame
 * made from a DataFrame, record metrics gathered by MetricsAccumulator, a source picked by
 * connection class name, and a streaming query that forEachBatch fails.
 */
package com.amazonaws.services.glue

import java.nio.file.Files

import scala.collection.JavaConverters._
import scala.collection.mutable.ArrayBuffer

import com.amazonaws.services.glue.metrics.MetricsAccumulator
import com.amazonaws.services.glue.metrics.MetricTypes.{RecordsKey, RecordsValue, SchemaKey, SchemaValue}
import com.amazonaws.services.glue.util.JsonOptions
import org.apache.spark.sql.{SQLContext, SparkSession}
import org.apache.spark.sql.execution.streaming.MemoryStream
import org.apache.spark.sql.streaming.StreamingQueryException
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows, assertTrue}

/**
 * The PER_CLASS lifecycle lets the non-static BeforeAll and AfterAll methods run once on a single
 * instance, so every test sees the same spark and glueContext.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class GlueContextTest {
  private var spark: SparkSession = _
  private var glueContext: GlueContext = _

  @BeforeAll
  def start(): Unit = {
    JobTestSetup.aws()
    // The extra pair sets Spark's shuffle partition count to one for these small inputs.
    spark = JobTestSetup.spark("glue-core", "spark.sql.shuffle.partitions" -> "1")
    glueContext = new GlueContext(spark.sparkContext)
  }

  @AfterAll
  def stop(): Unit = spark.stop()

  @Test
  def dynamicFrameFromDataFrameHasItsSchemaAndCount(): Unit = {
    val session = glueContext.getSparkSession
    import session.implicits._
    // bob's empty tags list shows that an empty array still yields a record, so all three rows
    // count and the expected count is 3.
    val df = Seq(("ann", 31L, Seq("a", "b")), ("bob", 42L, Seq.empty[String]), ("cy", 7L, Seq("c")))
      .toDF("name", "age", "tags")

    val frame = DynamicFrame(df, glueContext)

    assertEquals(3L, frame.count)
    val schema = frame.schema
    // The frame's field order follows the DataFrame's column order.
    assertEquals(Seq("name", "age", "tags"), schema.asFieldList.asScala.map(_.getName))
    val json = GlueContext.getSchemaString(schema)
    assertTrue(json.contains("\"name\""), json)
    assertEquals(Seq("ann", "bob", "cy"), frame.toDF().select("name").as[String].collect().toSeq)
  }

  @Test
  def recordMetricsCountsTheRecordsOfAllPartitionsAndKeepsTheirSchema(): Unit = {
    val session = glueContext.getSparkSession
    import session.implicits._
    // It is emptied before the write, so the metrics collected below come from this run alone.
    MetricsAccumulator.chainAccumulators = Seq() // accumulators of this SparkContext
    // repartition(2) spreads the five rows over two partitions, for instance 3 and 2, so the total
    // of 5 can only come from adding both partitions' counts.
    val frame = DynamicFrame(Seq(1, 2, 3, 4, 5).toDF("n").repartition(2), glueContext)

    assertEquals(5L, DataSink.recordMetrics(frame, "sink-1").count)

    // each partition reports its running count; collect sums the last count of every partition
    val metrics = MetricsAccumulator.collect()
    assertEquals(RecordsValue(5), metrics(RecordsKey("sink-1", -1)))
    assertTrue(metrics(SchemaKey("sink-1")).asInstanceOf[SchemaValue].schema.containsField("n"))
  }

  @Test
  def sourceOfALocalFileConnectionReadsItsJsonFiles(): Unit = {
    val dir = Files.createTempDirectory("glue-local")
    val a = Files.write(dir.resolve("a.json"), "{\"id\": 1, \"name\": \"ann\"}\n{\"id\": 2, \"name\": \"bob\"}\n".getBytes("UTF-8"))
    val b = Files.write(dir.resolve("b.json"), "{\"id\": 3, \"tags\": [\"x\"]}\n".getBytes("UTF-8"))
    // Both files go in one paths array and are read together: two records from a and one from b
    // make the count 3.
    val options = new JsonOptions(s"""{"paths": ["$a", "$b"]}""")

    // the connection is found by its class name among the registered connections
    val frame = glueContext.getSourceWithFormat("com.amazonaws.services.glue.connections.TestLocalFileConnection",
      options, format = "json").getDynamicFrame()

    assertEquals(3L, frame.count)
    // The schema is the union of both files' fields: a adds name and b adds tags.
    assertEquals(Set("id", "name", "tags"), frame.schema.asFieldList.asScala.map(_.getName).toSet)
    val session = glueContext.getSparkSession
    import session.implicits._
    // The ids are sorted because record order across files is not fixed.
    assertEquals(Seq(1L, 2L, 3L), frame.toDF().select("id").as[Long].collect().toSeq.sorted)
  }

  @Test
  def forEachBatchGivesEachMicroBatchToTheFunctionAndRethrowsWhenRetriesRunOut(): Unit = {
    val session = glueContext.getSparkSession
    import session.implicits._
    implicit val sqlContext: SQLContext = session.sqlContext
    val input = MemoryStream[String]
    input.addData("x", "y")
    val counts = ArrayBuffer[Long]()
    // batchMaxRetries 0 allows no retry, and the checkpoint goes to a new temporary directory, so
    // no earlier query state is resumed.
    val options = new JsonOptions(
      s"""{"windowSize": "100 milliseconds", "batchMaxRetries": 0,
         | "checkpointLocation": "${Files.createTempDirectory("glue-checkpoint").toUri}"}""".stripMargin)

    // The function's exception reaches the caller wrapped in a StreamingQueryException, which is
    // why the message is read through getCause below.
    val e = assertThrows(classOf[StreamingQueryException], () => glueContext.forEachBatch(input.toDF(),
      (batch, _) => {
        // The batch size is recorded before throwing. The first batch holds both added strings, so
        // it records 2.
        counts += DynamicFrame(batch, glueContext).count
        throw new IllegalStateException("batch failed")
      }, options))

    // no retry: the first failing batch ends the query
    assertEquals(Seq(2L), counts)
    assertEquals("batch failed", e.getCause.getMessage)
  }
}
