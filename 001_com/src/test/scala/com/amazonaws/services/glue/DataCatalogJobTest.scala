/*
 * Runs small job objects through JobTestSetup.run against a DataCatalogService, then checks what
 * they left in their result vars and what the catalog holds, read through a Glue client. With one
 * test instance for the class, start runs once: it sets credentials, starts the service, creates
 * database "sales" and writes files under a temp directory for tables events, people, out and
 * logs. Every test uses that shared state, and catalogSinkWritesFilesAndAddsTheirPartitions
 * changes table "out" and its directory. Each job reads its arguments with GlueArgParser and
 * builds its GlueContext from SparkContext.getOrCreate.
 */
package com.amazonaws.services.glue

import java.io.{ByteArrayOutputStream, File, PrintStream}
import java.nio.charset.StandardCharsets
import java.nio.file.Files

import com.amazonaws.services.glue.model.{Column, CreateDatabaseRequest, CreateTableRequest, DatabaseInput,
  EntityNotFoundException, GetJobBookmarkRequest, GetPartitionsRequest, GetTableRequest, PartitionInput,
  BatchCreatePartitionRequest, SerDeInfo, StorageDescriptor, TableInput}
import com.amazonaws.services.glue.util.{AWSConnectionUtils, GlueArgParser, Job, JsonOptions}
import org.apache.spark.SparkContext
import org.apache.spark.sql.SparkSession
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows, assertTrue}
import stubs.datacatalog.DataCatalogService

import scala.collection.JavaConverters._

import JobTestSetup.run

/** Reads a catalog table: --database, --table and --predicate (push-down predicate, may be empty). */
object CatalogReadJob {
  /**
   * Field names of the frame's schema, in schema order; set on each run and overwritten by the
   * next one.
   */
  var columns: Seq[String] = Nil
  /**
   * Each row's values joined with "|", sorted so assertions do not depend on partition order.
   */
  var rows: Seq[String] = Nil

  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("database", "table", "predicate"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    // The push-down predicate is checked against the catalog's partition values before files are
    // read, so "year = '2021'" leaves only the year=2021 partition; read passes "" when there is
    // no filter.
    val frame = glueContext.getCatalogSource(opts("database"), opts("table"),
      pushDownPredicate = opts("predicate")).getDynamicFrame()
    columns = frame.schema.asFieldList.asScala.map(_.getName)
    rows = frame.toDF().collect().map(_.toSeq.mkString("|")).toSeq.sorted
  }
}

/**
 * Writes rows of --years (comma-separated) to a catalog table, partitioned by year, updating the
 * catalog with --behavior (UPDATE_IN_DATABASE or LOG); --extra "true" adds a column "extra".
 */
object CatalogWriteJob {
  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("database", "table", "years", "behavior", "extra"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    val session = glueContext.getSparkSession
    import session.implicits._
    // Each year becomes a row with an id from 7 and a name from 'g': "2022,2022,2023" gives
    // (7,g,2022), (8,h,2022), (9,i,2023), the rows later read back from "out".
    val rows = opts("years").split(",").toSeq.zipWithIndex.map { case (year, i) => (7 + i, ('g' + i).toChar.toString, year) }
    val df = rows.toDF("id", "name", "year")
    // The extra column (id * 2) gives the written frame a schema that differs from the table's two
    // columns.
    val frame = DynamicFrame(if (opts("extra") == "true") df.withColumn("extra", df("id") * 2) else df, glueContext)
    // partitionKeys writes the rows into year=<value> directories under the table location;
    // enableUpdateCatalog with the chosen updateBehavior decides whether the catalog takes the new
    // partitions and columns.
    glueContext.getCatalogSink(opts("database"), opts("table"), additionalOptions = JsonOptions(Map(
      "enableUpdateCatalog" -> true, "updateBehavior" -> opts("behavior"), "partitionKeys" -> Seq("year"))))
      .writeDynamicFrame(frame)
  }
}

/** Reads the JSON files under --path with a bookmark (transformation context "files"), then commits. */
object BookmarkJob {
  /**
   * Sorted rows of the last run, values joined with "|".
   */
  var rows: Seq[String] = Nil

  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("JOB_NAME", "path"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    // Job.init must come before the read so the job's bookmark applies to it, and Job.commit after
    // the rows are collected so the bookmark records what this run read.
    Job.init(opts("JOB_NAME"), glueContext, opts.asJava)
    // "files" is the transformation context the bookmark state is kept under, which the bookmark
    // test finds in the stored bookmark.
    val frame = glueContext.getSourceWithFormat("s3", JsonOptions(Map("paths" -> Seq(opts("path")))),
      transformationContext = "files", format = "json").getDynamicFrame()
    rows = frame.toDF().collect().map(_.toSeq.mkString("|")).toSeq.sorted
    Job.commit()
  }
}

/**
 * Writes the catalog entities of the JSON records in --path (type database/table/partition with their
 * items) through the "catalog" sink, then lists database --database through the "catalog" source.
 */
object CatalogEntitiesJob {
  /**
   * One "type:count" string per listed record (the type and how many items it holds), sorted.
   */
  var listed: Seq[String] = Nil

  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("path", "database"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    val entities = glueContext.getSourceWithFormat("s3", JsonOptions(Map("paths" -> Seq(opts("path")))),
      format = "json").getDynamicFrame()
    // Each JSON record describes entities of one type, so the catalog sink creates the database,
    // the table and its partitions from the file.
    glueContext.getSink("catalog", JsonOptions.empty).writeDynamicFrame(entities)
    // The "catalog" source with catalog.database lists that database's entities as records with a
    // type and an items array.
    val frame = glueContext.getSource("catalog", JsonOptions(Map("catalog.database" -> opts("database")))).getDynamicFrame()
    listed = frame.toDF().collect().map(r => r.getAs[String]("type") + ":" + r.getAs[Seq[_]]("items").size).toSeq.sorted
  }
}

/** Catalog sources and sinks and job bookmarks against the Data Catalog stand-in (test glue-override.conf). */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DataCatalogJobTest {
  private var service: DataCatalogService = _
  private var spark: SparkSession = _
  private var dir: File = _
  /**
   * Lazy, so the client is first built at the createDatabase call in start, after the credentials
   * are set and the service is started.
   */
  private lazy val glue = AWSConnectionUtils.getGlueClient()

  @BeforeAll
  def start(): Unit = {
    // Credentials go in first, before anything builds an AWS client.
    JobTestSetup.aws("test", "test")
    service = new DataCatalogService(18455)
    // One shuffle partition for the whole class's jobs.
    spark = JobTestSetup.spark("glue-catalog", "spark.sql.shuffle.partitions" -> "1")
    dir = Files.createTempDirectory("glue-catalog").toFile
    // Every table below is created in "sales".
    glue.createDatabase(new CreateDatabaseRequest().withDatabaseInput(new DatabaseInput().withName("sales")))
    // The files hold only id and name; year comes from the year=<value> directories and the
    // partitions created below with matching locations.
    file("events/year=2020/a.json", "{\"id\": 1, \"name\": \"a\"}\n{\"id\": 2, \"name\": \"b\"}\n")
    file("events/year=2021/b.json", "{\"id\": 3, \"name\": \"c\"}\n")
    table("events", "json", Map.empty, "year")
    glue.batchCreatePartition(new BatchCreatePartitionRequest().withDatabaseName("sales").withTableName("events")
      .withPartitionInputList(Seq("2020", "2021").map(y => new PartitionInput().withValues(y)
        .withStorageDescriptor(new StorageDescriptor().withLocation(s"file://$dir/events/year=$y"))).asJava))
    // The header line is skipped through skip.header.line.count, so the read gives only the two
    // data rows.
    file("people/p.csv", "id,name\n1,ann\n2,bob\n")
    table("people", "csv", Map("delimiter" -> ",", "skip.header.line.count" -> "1"))
    // Starts empty and partitioned by year; only catalogSinkWritesFilesAndAddsTheirPartitions
    // writes to it.
    table("out", "json", Map.empty, "year")
    file("logs/l.log", "1 ann\n2 bob\n")
    // The grok pattern, with the custom NAME pattern, splits "1 ann" into id 1 and name "ann",
    // which is what the read of "logs" expects.
    tableWithSerde("logs", "grokLog", Map.empty, Map("input.format" -> "%{INT:id} %{NAME:name}", "input.grokCustomPatterns" -> "NAME [a-z]+"))
  }

  @AfterAll
  def stop(): Unit = {
    spark.stop()
    service.stop()
  }

  /**
   * Creates parent directories as needed and returns the File, so a caller can set its
   * modification time.
   */
  private def file(path: String, text: String): File = {
    val f = new File(dir, path)
    f.getParentFile.mkdirs()
    Files.write(f.toPath, text.getBytes(StandardCharsets.UTF_8))
    f
  }

  /**
   * Every table made here gets a "," field delimiter in its serde parameters.
   */
  private def table(name: String, classification: String, parameters: Map[String, String], partitionKeys: String*): Unit =
    tableWithSerde(name, classification, parameters, Map("field.delim" -> ","), partitionKeys: _*)

  private def tableWithSerde(name: String, classification: String, parameters: Map[String, String],
                             serde: Map[String, String], partitionKeys: String*): Unit =
    // Each table has columns id int and name string, its location at dir/<name>, and the
    // classification added to the given parameters.
    glue.createTable(new CreateTableRequest().withDatabaseName("sales").withTableInput(new TableInput().withName(name)
      .withParameters((parameters + ("classification" -> classification)).asJava)
      .withPartitionKeys(partitionKeys.map(k => new Column().withName(k).withType("string")).asJava)
      .withStorageDescriptor(new StorageDescriptor().withLocation(s"file://$dir/$name")
        .withColumns(new Column().withName("id").withType("int"), new Column().withName("name").withType("string"))
        .withSerdeInfo(new SerDeInfo().withParameters(serde.asJava)))))

  /**
   * read always passes --predicate, "" when no filter is given; it returns rows and leaves
   * CatalogReadJob.columns set for the caller.
   */
  private def read(table: String, predicate: String = ""): Seq[String] = {
    run(CatalogReadJob, "--database", "sales", "--table", table, "--predicate", predicate)
    CatalogReadJob.rows
  }

  @Test
  def catalogSourceHasTheCatalogSchemaAndPrunesPartitions(): Unit = {
    assertEquals(Seq("1|a|2020", "2|b|2020", "3|c|2021"), read("events"))
    assertEquals(Seq("id", "name", "year"), CatalogReadJob.columns)
    assertEquals(Seq("3|c|2021"), read("events", "year = '2021'"))
    assertEquals(Seq("1|ann", "2|bob"), read("people"))
    assertEquals(Seq("1|ann", "2|bob"), read("logs"))
  }

  @Test
  def catalogSinkWritesFilesAndAddsTheirPartitions(): Unit = {
    def write(years: String, behavior: String, extra: Boolean): Unit =
      run(CatalogWriteJob, "--database", "sales", "--table", "out", "--years", years, "--behavior", behavior,
        "--extra", extra.toString)
    def partitions: Seq[String] = glue.getPartitions(new GetPartitionsRequest().withDatabaseName("sales").withTableName("out"))
      .getPartitions.asScala.map(_.getValues.asScala.mkString).sorted
    def columns: Seq[String] = glue.getTable(new GetTableRequest().withDatabaseName("sales").withName("out")).getTable
      .getStorageDescriptor.getColumns.asScala.map(_.getName)

    // The duplicate 2022 lands in one partition, so the catalog holds 2022 and 2023.
    write("2022,2022,2023", "UPDATE_IN_DATABASE", extra = false)
    assertTrue(new File(dir, "out/year=2022").list().nonEmpty)
    assertEquals(Seq("2022", "2023"), partitions)
    val parameters = glue.getTable(new GetTableRequest().withDatabaseName("sales").withName("out")).getTable.getParameters
    // The table's parameters gain an UpdatedByJobRun entry after a catalog update.
    assertTrue(parameters.containsKey("UpdatedByJobRun"), parameters.toString)
    assertEquals(Seq("7|g|2022", "8|h|2022", "9|i|2023"), read("out"))

    // LOG with a changed schema: the files are written, the catalog is left as it is
    write("2024", "LOG", extra = true)
    // LOG writes the 2024 files but adds neither the 2024 partition nor the extra column to the
    // catalog.
    assertTrue(new File(dir, "out/year=2024").list().nonEmpty)
    assertEquals(Seq("2022", "2023"), partitions)
    assertEquals(Seq("id", "name"), columns)

    // UPDATE_IN_DATABASE takes the new column and the new partition
    write("2025", "UPDATE_IN_DATABASE", extra = true)
    // 2024 stays unregistered: the UPDATE_IN_DATABASE run adds 2025, the partition it wrote, and
    // the extra column.
    assertEquals(Seq("2022", "2023", "2025"), partitions)
    assertEquals(Seq("id", "name", "extra"), columns)
  }

  @Test
  def catalogSinkCreatesEntitiesThatTheCatalogSourceLists(): Unit = {
    // The replace joins the indented continuation lines into the table record, so each of the
    // three records sits on one JSON line.
    val entities = file("entities/e.json",
      """{"type": "database", "items": [{"name": "copy"}]}
        |{"type": "table", "database": "copy", "items": [{"name": "t", "partitionKeys": [{"name": "y", "type": "string"}],
        |  "storageDescriptor": {"location": "file:///copy/t", "columns": [{"name": "a", "type": "int"}]}}]}
        |{"type": "partition", "database": "copy", "table": "t", "items": [{"values": ["1"]}, {"values": ["2"]}]}
        |""".stripMargin.replace("\n  ", " "))
    run(CatalogEntitiesJob, "--path", entities.getParent, "--database", "copy")
    val table = glue.getTable(new GetTableRequest().withDatabaseName("copy").withName("t")).getTable
    assertEquals("file:///copy/t", table.getStorageDescriptor.getLocation)
    // One database (copy), one table (t), and two partitions with values 1 and 2.
    assertEquals(Seq("database:1", "partition:2", "table:1"), CatalogEntitiesJob.listed)
  }

  @Test
  def bookmarksReadOnlyFilesAddedSinceTheLastCommit(): Unit = {
    val path = new File(dir, "bm").toString
    def runBookmarked(option: String): Seq[String] = {
      run(BookmarkJob, "--JOB_NAME", "bm", "--path", path, "--job-bookmark-option", option)
      BookmarkJob.rows
    }
    // 1.json gets a modification time one hour (3600000 ms) in the past before the first
    // bookmarked run.
    file("bm/1.json", "{\"n\": 1}\n{\"n\": 2}\n").setLastModified(System.currentTimeMillis() - 3600000)
    // The enabled run reads both records and commits, so the bookmark now covers 1.json.
    assertEquals(Seq("1", "2"), runBookmarked("job-bookmark-enable"))
    val state = glue.getJobBookmark(new GetJobBookmarkRequest().withJobName("bm")).getJobBookmarkEntry
    assertTrue(state.getJobBookmark.contains("files"), state.toString)

    file("bm/2.json", "{\"n\": 3}\n")
    // Pause reads only what is new since the last commit (3) and leaves the bookmark where it was,
    // so the next enabled run reads 3 again and moves it on; then nothing is new, and disable
    // ignores the bookmark and reads all three.
    assertEquals(Seq("3"), runBookmarked("job-bookmark-pause"))
    assertEquals(Seq("3"), runBookmarked("job-bookmark-enable"))
    assertEquals(Seq(), runBookmarked("job-bookmark-enable"))
    assertEquals(Seq("1", "2", "3"), runBookmarked("job-bookmark-disable"))
  }

  @Test
  def missingTableFailsWithTheCatalogError(): Unit = {
    val out = new ByteArrayOutputStream()
    // stdout is captured while the read fails, so the test can check both the
    // EntityNotFoundException thrown and the "AWS GLUE ERROR|" line the job prints with the
    // exception class and message.
    Console.withOut(new PrintStream(out, true)) {
      assertThrows(classOf[EntityNotFoundException], () => read("nope"))
    }
    assertTrue(out.toString.contains("AWS GLUE ERROR| com.amazonaws.services.glue.model.EntityNotFoundException Table nope"),
      out.toString)
  }
}
