/*
 * Exercises GlueCatalogV2, registered as the Spark catalog glue_catalog, against a
 * DataCatalogService whose tables point at an in-memory H2 database through a JDBC catalog
 * connection. start creates the H2 table ITEMS, the connection "shopdb", the database "shop" and
 * the tables items and orders; each table carries connectionName and a location of the form
 * database.schema.table, and only ITEMS exists in H2. CatalogV2Job and GlueFormatJob run as user
 * jobs and leave their results in object fields for the assertions. The other tests query the
 * shared session directly. The class-wide lifecycle keeps one session and one catalog service for
 * every test, so databases made by one test stay visible to the others.
 */
package com.amazonaws.services.glue.v2

import java.sql.DriverManager

import scala.collection.JavaConverters._

import com.amazonaws.services.glue.JobTestSetup
import com.amazonaws.services.glue.GlueContext
import com.amazonaws.services.glue.model.{ConnectionInput, CreateConnectionRequest, CreateDatabaseRequest,
  CreateTableRequest, DatabaseInput, StorageDescriptor, TableInput}
import com.amazonaws.services.glue.util.{AWSConnectionUtils, GlueArgParser}
import org.apache.spark.SparkContext
import org.apache.spark.sql.SparkSession
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows}
import stubs.datacatalog.DataCatalogService

/** Lists the tables of --database in the glue_catalog Spark catalog and selects --table through it. */
object CatalogV2Job {
  /**
   * Results are kept in object fields so the test can read them after the job returns; each list
   * is sorted so the comparison does not depend on row order.
   */
  var tables: Seq[String] = Nil
  var rows: Seq[String] = Nil

  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("database", "table"))
    val spark = new GlueContext(SparkContext.getOrCreate()).getSparkSession
    // SHOW TABLES returns namespace, tableName and isTemporary, so column 1 holds the table name.
    tables = spark.sql(s"SHOW TABLES IN glue_catalog.${opts("database")}").collect().map(_.getString(1)).toSeq.sorted
    rows = spark.sql(s"SELECT id, name FROM glue_catalog.${opts("database")}.${opts("table")}")
      .collect().map(_.toSeq.mkString("|")).toSeq.sorted
  }
}

/** Reads --dbtable through the "glue" data source with the catalog connection --connection. */
object GlueFormatJob {
  var rows: Seq[String] = Nil

  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("connection", "dbtable"))
    val spark = new GlueContext(SparkContext.getOrCreate()).getSparkSession
    // The "glue" format looks up the catalog connection by name and reads dbtable from the
    // database that connection points to.
    rows = spark.read.format("glue").option("connectionName", opts("connection")).option("dbtable", opts("dbtable"))
      .load().collect().map(_.toSeq.mkString("|")).toSeq.sorted
  }
}

/** The DSv2 catalog over the Data Catalog stand-in (test glue-override.conf), its JDBC tables in H2. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class GlueCatalogV2JobTest {
  private var service: DataCatalogService = _
  private var spark: SparkSession = _
  /**
   * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes, so
   * Spark's later JDBC connections see the table created here.
   */
  private val url = "jdbc:h2:mem:v2shop;DB_CLOSE_DELAY=-1"

  @BeforeAll
  def start(): Unit = {
    JobTestSetup.aws("test", "test")
    service = new DataCatalogService(18455)
    spark = JobTestSetup.spark("glue-v2", "spark.sql.catalog.glue_catalog" -> classOf[GlueCatalogV2].getName)
    // The user and password match the ones stored in the shopdb connection below, which Spark uses
    // to reach this same database.
    val conn = DriverManager.getConnection(url, "sa", "pw")
    conn.createStatement().execute("CREATE TABLE ITEMS (ID INT, NAME VARCHAR(20))")
    conn.createStatement().execute("INSERT INTO ITEMS VALUES (1, 'a'), (2, 'b')")
    val glue = AWSConnectionUtils.getGlueClient()
    glue.createConnection(new CreateConnectionRequest().withConnectionInput(new ConnectionInput().withName("shopdb")
      .withConnectionType("JDBC").withConnectionProperties(Map("JDBC_CONNECTION_URL" -> url,
        "USERNAME" -> "sa", "PASSWORD" -> "pw").asJava)))
    glue.createDatabase(new CreateDatabaseRequest().withDatabaseInput(new DatabaseInput().withName("shop")))
    // Both tables use the same connection, but orders' location names an H2 table that is never
    // created; the first test relies on that to get a failure.
    for (name <- Seq("items", "orders")) glue.createTable(new CreateTableRequest().withDatabaseName("shop")
      .withTableInput(new TableInput().withName(name).withParameters(Map("connectionName" -> "shopdb").asJava)
        .withStorageDescriptor(new StorageDescriptor().withLocation(s"v2shop.PUBLIC.${name.toUpperCase}"))))
  }

  @AfterAll
  def stop(): Unit = {
    spark.stop()
    service.stop()
  }

  @Test
  def catalogListsAndSelectsJdbcTables(): Unit = {
    JobTestSetup.run(CatalogV2Job, "--database", "shop", "--table", "items")
    assertEquals(Seq("items", "orders"), CatalogV2Job.tables)
    assertEquals(Seq("1|a", "2|b"), CatalogV2Job.rows)
    // a catalog table whose JDBC table is missing
    assertThrows(classOf[Exception], () => JobTestSetup.run(CatalogV2Job, "--database", "shop", "--table", "orders"))

    JobTestSetup.run(GlueFormatJob, "--connection", "shopdb", "--dbtable", "PUBLIC.ITEMS")
    assertEquals(Seq("1|a", "2|b"), GlueFormatJob.rows)
  }

  @Test
  def catalogReadTakesPerScanOptions(): Unit = {
    // Per-scan JDBC options: IDs from 1 to 3 split into 2 partitions give a stride of (3-1)/2 = 1,
    // so the ranges are ID < 2 and ID >= 2, and each row falls in exactly one.
    val items = spark.read.option("partitionColumn", "ID").option("lowerBound", "1").option("upperBound", "3")
      .option("numPartitions", "2").table("glue_catalog.shop.items")
    assertEquals(2, items.rdd.getNumPartitions)
    assertEquals(Seq("1|a", "2|b"), items.collect().map(_.toSeq.mkString("|")).toSeq.sorted)
    // A query option replaces the catalog table's own location with this SQL, which keeps only ID
    // 2.
    val second = spark.read.option("query", "SELECT ID, NAME FROM PUBLIC.ITEMS WHERE ID = 2").table("glue_catalog.shop.items")
    assertEquals(Seq("2|b"), second.collect().map(_.toSeq.mkString("|")).toSeq)
  }

  @Test
  def catalogListsTablesAndNamespacesPastOnePage(): Unit = {
    val glue = AWSConnectionUtils.getGlueClient()
    // Creates 101 databases, and 101 tables in db001, so each listing must go past a single page
    // to be complete.
    for (i <- 1 to 101) glue.createDatabase(new CreateDatabaseRequest().withDatabaseInput(new DatabaseInput().withName(f"db$i%03d")))
    for (i <- 1 to 101) glue.createTable(new CreateTableRequest().withDatabaseName("db001")
      .withTableInput(new TableInput().withName(f"t$i%03d")))
    assertEquals(101L, spark.sql("SHOW TABLES IN glue_catalog.db001").count())
    // 102 namespaces: the 101 made here plus shop from start.
    assertEquals(102L, spark.sql("SHOW NAMESPACES IN glue_catalog").count())
  }
}
