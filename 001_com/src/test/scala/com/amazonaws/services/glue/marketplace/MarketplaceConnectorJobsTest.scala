/*
 * Tests connector types run through ConnectorJob, which reads with getSource, keeps sorted
 * "id|name" strings and can write the same frame to a sink. TestRowsConnector is a small
 * DataSource V2 provider: its table's scan plans one RowsPartition holding the "rows" option, and
 * RowsReaderFactory turns that partition into rows (1,"row1") to (n,"rown"). The tests cover that
 * Spark connector, H2 and PostgreSQL through JDBC drivers, and an Athena federation connector
 * named Rows. An in-memory H2 database and a temp folder are set up once for the class.
 */
package com.amazonaws.services.glue.marketplace

import java.io.File
import java.nio.file.Files
import java.sql.DriverManager

import scala.collection.JavaConverters._

import com.amazonaws.services.glue.JobTestSetup
import com.amazonaws.services.glue.{DynamicFrame, GlueContext}
import com.amazonaws.services.glue.util.{GlueArgParser, JsonOptions}
import org.apache.spark.SparkContext
import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.catalyst.InternalRow
import org.apache.spark.sql.connector.catalog.{SupportsRead, Table, TableCapability, TableProvider}
import org.apache.spark.sql.connector.expressions.Transform
import org.apache.spark.sql.connector.read._
import org.apache.spark.sql.types.{IntegerType, StringType, StructType}
import org.apache.spark.sql.util.CaseInsensitiveStringMap
import org.apache.spark.unsafe.types.UTF8String
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows, assertTrue}

/** The vendor's part of a custom Spark connector (test): a table of `rows` rows (id, name). */
class TestRowsConnector extends TableProvider {
  /**
   * One schema is shared by inferSchema, the table and the scan.
   */
  private val schema = new StructType().add("id", IntegerType).add("name", StringType)

  override def inferSchema(options: CaseInsensitiveStringMap): StructType = schema

  /**
   * Ignores the given schema, partitioning and properties; the row count comes from the scan
   * options.
   */
  override def getTable(s: StructType, partitioning: Array[Transform], properties: java.util.Map[String, String]): Table =
    new Table with SupportsRead {
      override def name(): String = "rows"
      override def schema(): StructType = TestRowsConnector.this.schema
      // Declares batch reads only.
      override def capabilities(): java.util.Set[TableCapability] = Set(TableCapability.BATCH_READ).asJava
      // The scan builder is a lambda; the scan also serves as its own Batch, so toBatch returns
      // this.
      override def newScanBuilder(options: CaseInsensitiveStringMap): ScanBuilder = () => new Scan with Batch {
        override def readSchema(): StructType = TestRowsConnector.this.schema
        override def toBatch: Batch = this
        // One partition for the whole read; "rows" must be present and numeric, or toInt throws.
        override def planInputPartitions(): Array[InputPartition] = Array(RowsPartition(options.get("rows").toInt))
        override def createReaderFactory(): PartitionReaderFactory = new RowsReaderFactory
      }
    }
}

/**
 * Carries the row count from planning to the reader.
 */
case class RowsPartition(rows: Int) extends InputPartition

class RowsReaderFactory extends PartitionReaderFactory {
  override def createReader(partition: InputPartition): PartitionReader[InternalRow] = new PartitionReader[InternalRow] {
    private val rows = partition.asInstanceOf[RowsPartition].rows
    // Starts at 0 and next increments before comparing, so ids run 1 to rows: with rows 3, next is
    // true three times and false at id 4.
    private var id = 0
    override def next(): Boolean = { id += 1; id <= rows }
    // Strings go into an InternalRow as UTF8String, Spark's internal string type.
    override def get(): InternalRow = InternalRow(id, UTF8String.fromString(s"row$id"))
    override def close(): Unit = ()
  }
}

/** Reads --type (custom.spark, marketplace.spark, custom.jdbc, custom.athena) with the --options JSON; writes to --sink if given. */
object ConnectorJob {
  var rows: Seq[String] = Nil

  def main(args: Array[String]): Unit = {
    // All four arguments must be passed; the sink pair is empty strings when nothing is written.
    val opts = GlueArgParser.getResolvedOptions(args, Array("type", "options", "sinkType", "sink"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    val frame = glueContext.getSource(opts("type"), new JsonOptions(opts("options"))).getDynamicFrame()
    // Row values are joined with "|", e.g. 1 and "row1" give "1|row1".
    rows = frame.toDF().select("id", "name").collect().map(_.toSeq.mkString("|")).toSeq.sorted
    // Writes the frame that was read, not the collected strings.
    if (opts("sink").nonEmpty) glueContext.getSink(opts("sinkType"), new JsonOptions(opts("sink"))).writeDynamicFrame(frame)
  }
}

/** Custom and marketplace connectors: a Spark DataSource V2 connector, JDBC drivers (H2, PostgreSQL) and an Athena federation connector. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class MarketplaceConnectorJobsTest {
  private var spark: SparkSession = _
  private var dir: File = _
  /**
   * DB_CLOSE_DELAY=-1 keeps the in-memory database while no connection is open, so the test's
   * connection and the job's driver see the same tables.
   */
  private val url = "jdbc:h2:mem:shop;DB_CLOSE_DELAY=-1"

  @BeforeAll
  def start(): Unit = {
    JobTestSetup.aws()
    spark = JobTestSetup.spark("glue-connectors")
    dir = Files.createTempDirectory("glue-connectors").toFile
  }

  @AfterAll
  def stop(): Unit = spark.stop()

  /**
   * Empty sink defaults mean read only.
   */
  private def run(connectionType: String, options: String, sinkType: String = "", sink: String = ""): Seq[String] = {
    JobTestSetup.run(ConnectorJob, "--type", connectionType, "--options", options, "--sinkType", sinkType, "--sink", sink)
    ConnectorJob.rows
  }

  @Test
  def sparkConnectorReadsAndWritesThroughTheConnectorClass(): Unit = {
    val out = new File(dir, "out").getPath
    val read = s"""{"className": "${classOf[TestRowsConnector].getName}", "rows": "3"}"""
    // Reads three rows through the connector class, then writes them as JSON files into out.
    assertEquals(Seq("1|row1", "2|row2", "3|row3"),
      run("custom.spark", read, "marketplace.spark", s"""{"className": "json", "path": "$out"}"""))
    // Reading out back through the json source gives the same rows, showing the write landed.
    assertEquals(Seq("1|row1", "2|row2", "3|row3"), run("marketplace.spark", s"""{"className": "json", "path": "$out"}"""))
    // the connector class is required
    assertThrows(classOf[IllegalArgumentException], () => run("custom.spark", """{"rows": "3"}"""))
  }

  @Test
  def jdbcConnectorReadsAndWritesThroughTheDriver(): Unit = {
    val conn = DriverManager.getConnection(url, "sa", "pw")
    conn.createStatement().execute("CREATE TABLE items (id INT, name VARCHAR(20))")
    conn.createStatement().execute("CREATE TABLE copy (id INT, name VARCHAR(20))")
    conn.createStatement().execute("INSERT INTO items VALUES (1, 'a'), (2, 'b'), (3, 'c'), (4, 'd')")
    // Shared driver options, put into each JSON object below.
    val jdbc = s""""className": "org.h2.Driver", "url": "$url", "user": "sa", "password": "pw""""
    // Splits the read on id over bounds 1 to 5 in two partitions, and writes the result to copy.
    assertEquals(Seq("1|a", "2|b", "3|c", "4|d"), run("custom.jdbc",
      s"""{$jdbc, "dbTable": "items", "partitionColumn": "id", "lowerBound": "1", "upperBound": "5", "numPartitions": "2"}""",
      "custom.jdbc", s"""{$jdbc, "dbTable": "copy"}"""))
    // All four rows reached copy through the JDBC sink.
    val rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM copy")
    rs.next()
    assertEquals(4, rs.getInt(1))
    assertEquals(Seq("2|b"), run("custom.jdbc", s"""{$jdbc, "query": "SELECT * FROM copy WHERE id = 2"}"""))
    // fields are named by the query's column labels
    assertEquals(Seq("b|2"), run("custom.jdbc", s"""{$jdbc, "query": "SELECT name AS id, id AS name FROM copy WHERE id = 2"}"""))
    conn.close()
    // a wrong password fails the read with the driver's error
    val error = assertThrows(classOf[Exception], () => run("custom.jdbc", s"""{$jdbc, "dbTable": "items"}""".replace("\"pw\"", "\"no\"")))
    assertTrue(error.getMessage.contains("JDBC driver failure"), error.getMessage)
  }

  @Test
  def jdbcConnectorWritesArrayFields(): Unit = {
    // PostgreSQL (JDBCJobsTest's database, made by .ci/run), as Spark reads no schema of H2 array columns
    val pg = "jdbc:postgresql://127.0.0.1:5432/glueetl"
    val conn = DriverManager.getConnection(pg, "glueetl", "glueetl")
    // Dropped and recreated, so reruns start with an empty table.
    conn.createStatement().execute("DROP TABLE IF EXISTS tagged; CREATE TABLE tagged (id BIGINT, name TEXT, tags BIGINT[])")
    val in = new File(dir, "tags")
    in.mkdirs()
    Files.write(new File(in, "a.json").toPath, "{\"id\": 1, \"name\": \"a\", \"tags\": [1, 2]}\n".getBytes)
    // Reads the JSON file with the json class and writes it to PostgreSQL, including the array
    // column.
    run("marketplace.spark", s"""{"className": "json", "path": "$in"}""", "custom.jdbc",
      s"""{"className": "org.postgresql.Driver", "url": "$pg", "user": "glueetl", "password": "glueetl", "dbTable": "tagged"}""")
    val rs = conn.createStatement().executeQuery("SELECT tags FROM tagged")
    rs.next()
    // PostgreSQL prints a bigint array as {1,2}.
    assertEquals("{1,2}", rs.getString(1))
    conn.close()
  }

  @Test
  def athenaConnectorReadsEachSplitThroughTheRecordHandler(): Unit = {
    // Rows gives two splits of two rows starting at 1 and 3, so four rows in all.
    assertEquals(Seq("1|item1", "2|item2", "3|item3", "4|item4"), run("custom.athena",
      """{"className": "com.amazonaws.services.glue.marketplace.Rows", "schemaName": "shop", "tableName": "items"}"""))
    // a split the record handler fails to read fails the job
    assertThrows(classOf[Exception], () => run("custom.athena",
      """{"className": "com.amazonaws.services.glue.marketplace.Rows", "schemaName": "shop", "tableName": "broken"}"""))
    // a connector whose handlers are not on the class path
    assertThrows(classOf[RuntimeException], () => run("custom.athena",
      """{"className": "com.amazonaws.services.glue.marketplace.Nope", "schemaName": "shop", "tableName": "items"}"""))
  }
}
