package com.amazonaws.services.glue

import scala.collection.JavaConverters._

import org.apache.spark.sql.SparkSession
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.{assertEquals, assertTrue}

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class GlueContextTest {
  private var spark: SparkSession = _
  private var glueContext: GlueContext = _

  @BeforeAll
  def start(): Unit = {
    System.setProperty("aws.region", "us-east-1")
    spark = SparkSession.builder().master("local[1]").appName("glue-core")
      .config("spark.ui.enabled", "false").getOrCreate()
    glueContext = new GlueContext(spark.sparkContext)
  }

  @AfterAll
  def stop(): Unit = spark.stop()

  @Test
  def dynamicFrameFromDataFrameHasItsSchemaAndCount(): Unit = {
    val session = glueContext.getSparkSession
    import session.implicits._
    val df = Seq(("ann", 31L, Seq("a", "b")), ("bob", 42L, Seq.empty[String]), ("cy", 7L, Seq("c")))
      .toDF("name", "age", "tags")

    val frame = DynamicFrame(df, glueContext)

    assertEquals(3L, frame.count)
    val schema = frame.schema
    assertEquals(Seq("name", "age", "tags"), schema.asFieldList.asScala.map(_.getName))
    val json = glueContext.getSchemaString(schema)
    assertTrue(json.contains("\"name\""), json)
    assertEquals(Seq("ann", "bob", "cy"), frame.toDF().select("name").as[String].collect().toSeq)
  }
}
