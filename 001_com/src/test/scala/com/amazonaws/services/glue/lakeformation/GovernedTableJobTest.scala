/*
 * Tests Lake Formation governed tables. GovernedWriteJob writes two rows through a catalog sink
 * tied to a transaction, then commits or cancels it. GovernedReadJob reads the table either inside
 * a read-only transaction or as of a point in time. start runs the Data Catalog and Lake Formation
 * services and creates the governed JSON table lake.items under a temp folder. The test then
 * checks transaction status and table objects through the Lake Formation service; the jobs report
 * back through object fields that are read after JobTestSetup.run returns.
 */
package com.amazonaws.services.glue.lakeformation

import java.io.File
import java.nio.file.Files

import scala.collection.JavaConverters._

import com.amazonaws.services.glue.JobTestSetup
import com.amazonaws.services.glue.{DynamicFrame, GlueContext}
import com.amazonaws.services.glue.model.{Column, CreateDatabaseRequest, CreateTableRequest, DatabaseInput,
  StorageDescriptor, TableInput}
import com.amazonaws.services.glue.util.{AWSConnectionUtils, GlueArgParser, JsonOptions}
import org.apache.spark.SparkContext
import org.apache.spark.sql.SparkSession
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.{assertEquals, assertTrue}
import stubs.datacatalog.DataCatalogService
import stubs.lakeformation.LakeFormationService

/** Writes two rows to the governed table --database.--table in a transaction, committed if --commit is true. */
object GovernedWriteJob {
  /**
   * Set by main so the test can look up the status of the transaction in the Lake Formation
   * service.
   */
  var transactionId: String = _

  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("database", "table", "commit"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    val session = glueContext.getSparkSession
    import session.implicits._
    // Started before the write, and its id goes to the sink, so the written files belong to this
    // transaction.
    transactionId = glueContext.startTransaction(readOnly = false)
    val frame = DynamicFrame(Seq((1, "a"), (2, "b")).toDF("id", "name"), glueContext)
    glueContext.getCatalogSink(opts("database"), opts("table"),
      additionalOptions = JsonOptions(Map("transactionId" -> transactionId))).writeDynamicFrame(frame)
    // Any value other than "true" cancels the transaction.
    if (opts("commit") == "true") glueContext.commitTransaction(transactionId) else glueContext.cancelTransaction(transactionId)
  }
}

/**
 * Reads the governed table --database.--table as of --asOfTime (epoch milliseconds) or, when that is empty, in a
 * read-only transaction.
 */
object GovernedReadJob {
  var rows: Seq[String] = Nil

  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("database", "table", "asOfTime"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    // An empty asOfTime starts a read-only transaction; otherwise the id stays empty and the next
    // line passes asOfTime.
    val transactionId = if (opts("asOfTime").isEmpty) glueContext.startTransaction(readOnly = true) else ""
    // Exactly one of transactionId or asOfTime reaches the source, never both.
    val options = if (transactionId.nonEmpty) Map("transactionId" -> transactionId) else Map("asOfTime" -> opts("asOfTime"))
    rows = glueContext.getCatalogSource(opts("database"), opts("table"), additionalOptions = JsonOptions(options))
      .getDynamicFrame().toDF().collect().map(r => s"${r.getAs[Any]("id")}|${r.getAs[Any]("name")}").toSeq.sorted
    // The read-only transaction is ended only when one was started.
    if (transactionId.nonEmpty) glueContext.commitTransaction(transactionId)
  }
}

/** Governed tables: writes in Lake Formation transactions (stubs/lakeformation-service, test glue-override.conf) and reads of their objects. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class GovernedTableJobTest {
  private var catalog: DataCatalogService = _
  private var lakeFormation: LakeFormationService = _
  private var spark: SparkSession = _
  private var dir: File = _

  @BeforeAll
  def start(): Unit = {
    JobTestSetup.aws("test", "test")
    // Fixed ports 18455 and 18456, which the jobs' Glue and Lake Formation clients must reach.
    catalog = new DataCatalogService(18455)
    lakeFormation = new LakeFormationService(18456)
    spark = JobTestSetup.spark("glue-governed")
    dir = Files.createTempDirectory("glue-governed").toFile
    val glue = AWSConnectionUtils.getGlueClient()
    glue.createDatabase(new CreateDatabaseRequest().withDatabaseInput(new DatabaseInput().withName("lake")))
    // GOVERNED type with JSON classification and columns id int and name string; the data location
    // is the items folder under the temp folder.
    glue.createTable(new CreateTableRequest().withDatabaseName("lake").withTableInput(new TableInput().withName("items")
      .withTableType("GOVERNED").withParameters(Map("classification" -> "json").asJava)
      .withStorageDescriptor(new StorageDescriptor().withLocation(new File(dir, "items").toURI.toString)
        .withColumns(new Column().withName("id").withType("int"), new Column().withName("name").withType("string")))))
  }

  @AfterAll
  def stop(): Unit = {
    spark.stop()
    lakeFormation.stop()
    catalog.stop()
  }

  /**
   * Returns the id of the transaction this run used.
   */
  private def write(commit: Boolean): String = {
    JobTestSetup.run(GovernedWriteJob, "--database", "lake", "--table", "items", "--commit", commit.toString)
    GovernedWriteJob.transactionId
  }

  /**
   * The default empty asOfTime makes the job read in a read-only transaction.
   */
  private def read(asOfTime: String = ""): Seq[String] = {
    JobTestSetup.run(GovernedReadJob, "--database", "lake", "--table", "items", "--asOfTime", asOfTime)
    GovernedReadJob.rows
  }

  @Test
  def writtenFilesBecomeTableObjectsWhenTheTransactionCommits(): Unit = {
    val cancelled = write(commit = false)
    // The cancelled write must leave no table objects, even though its files may still sit in the
    // folder.
    assertEquals("ABORTED", lakeFormation.status(cancelled))
    assertEquals(Nil, lakeFormation.uris("lake", "items").asScala)

    // Taken before the committed write starts, so a read as of this time comes before that commit.
    val beforeCommit = System.currentTimeMillis()
    val committed = write(commit = true)
    assertEquals("COMMITTED", lakeFormation.status(committed))
    val uris = lakeFormation.uris("lake", "items").asScala
    // Every object URI must point to an existing file; the URI list is the failure message.
    assertTrue(uris.nonEmpty && uris.forall(u => new File(new java.net.URI(u)).isFile), uris.toString)

    // a read sees the committed objects only, not the files the cancelled write left in the folder
    assertEquals(Seq("1|a", "2|b"), read())
    // a read as of a time before the commit sees none of its objects
    assertEquals(Nil, read(asOfTime = beforeCommit.toString))
  }
}
