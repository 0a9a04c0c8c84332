/*
 * Runs Glue jobs against live MariaDB and PostgreSQL databases. It tests JDBC sources and sinks,
 * catalog connections, job bookmarks, Secrets Manager secrets and format("glue") filter push-down.
 * Three job objects read their settings as arguments through GlueArgParser and leave what they
 * read in public vars, which the test class reads after JobTestSetup.run returns. Before any test,
 * the class starts a Data Catalog stub and a Spark session and recreates the people and events
 * tables in both databases. Each job's JSON options are built from the vendor's connection
 * settings, and the run helper calls Job.reset after every JDBCJob run, even a failing one.
 */
package com.amazonaws.services.glue

import java.sql.{DriverManager, SQLException}

import com.amazonaws.regions.RegionUtils
import com.amazonaws.services.glue.model.{Column, ConnectionInput, CreateConnectionRequest, CreateDatabaseRequest,
  CreateTableRequest, DatabaseInput, StorageDescriptor, TableInput}
import com.amazonaws.services.glue.util.{AWSConnectionUtils, GlueArgParser, Job, JsonOptions}
import com.fasterxml.jackson.databind.ObjectMapper
import org.apache.spark.SparkContext
import org.apache.spark.sql.SparkSession
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows, assertTrue}
import org.junit.jupiter.params.ParameterizedTest
import org.junit.jupiter.params.provider.ValueSource
import stubs.datacatalog.DataCatalogService
import stubs.secretsmanager.SecretsManagerService

import scala.collection.JavaConverters._

/**
 * A JDBC job: reads --type (mysql, postgresql) with the --options JSON under transformation context --ctx
 * (may be empty) and, when --sink is not empty, writes the frame to the same type with those options. Runs
 * as job --JOB_NAME (bookmarks per --job-bookmark-option) and commits, unless --fail is "true".
 */
object JDBCJob {
  /**
   * Holds the rows of the last run as sorted |-joined strings, read by the tests after main
   * returns. A run that throws before collecting leaves the previous run's rows in place.
   */
  var rows: Seq[String] = Nil
  /**
   * Holds the partition count of the last frame read, checked after a hashpartitions read.
   */
  var partitions = 0

  def main(args: Array[String]): Unit = {
    // All six arguments are resolved here, so callers pass every one, with an empty string for an
    // unused ctx or sink.
    val opts = GlueArgParser.getResolvedOptions(args, Array("JOB_NAME", "type", "options", "ctx", "sink", "fail"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    // Job.init runs before the source is made, so reading and writing happen under this job. The
    // commit at the end is reached only when nothing throws.
    Job.init(opts("JOB_NAME"), glueContext, opts.asJava)
    val frame = glueContext.getSource(opts("type"), new JsonOptions(opts("options")), opts("ctx")).getDynamicFrame()
    rows = frame.toDF().collect().map(_.toSeq.mkString("|")).toSeq.sorted
    partitions = frame.getNumPartitions
    if (opts("sink").nonEmpty) glueContext.getSink(opts("type"), new JsonOptions(opts("sink"))).writeDynamicFrame(frame)
    // Throwing here leaves the write done but the job uncommitted; the staging test uses this to
    // act out a failed attempt.
    if (opts("fail") == "true") throw new IllegalStateException("stopped before the commit")
    Job.commit()
  }
}

/**
 * Reads --table of catalog database --database (a JDBC table with a connection) and writes it to --dbtable of
 * database --dbname through getJDBCSink on catalog connection --connection.
 */
object CatalogJDBCJob {
  var rows: Seq[String] = Nil

  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("database", "table", "connection", "dbtable", "dbname"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    // The catalog table's parameters, connectionName and classification, tell the source which
    // connection and vendor to read through.
    val frame = glueContext.getCatalogSource(opts("database"), opts("table")).getDynamicFrame()
    rows = frame.toDF().collect().map(_.toSeq.mkString("|")).toSeq.sorted
    // Connection details come from the named catalog connection, while the target table and
    // database come from these options.
    glueContext.getJDBCSink(opts("connection"), JsonOptions(Map("dbtable" -> opts("dbtable"), "database" -> opts("dbname"))))
      .writeDynamicFrame(frame)
  }
}

/** Reads --options (a JSON object of Spark options) with format("glue") and keeps the rows matching --filter. */
object GlueFormatJob {
  var rows: Seq[String] = Nil
  var plan = ""

  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("options", "filter"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    // Every value is turned into a string because Spark reader options take strings, so a numeric
    // option arrives as its text.
    val options = new JsonOptions(opts("options")).toMap.mapValues(_.toString)
    val df = glueContext.getSparkSession.read.format("glue").options(options).load().where(opts("filter"))
    // The executed plan is kept as text so the test can look for the filter among the pushed
    // filters.
    plan = df.queryExecution.executedPlan.toString
    rows = df.collect().map(_.toSeq.mkString("|")).toSeq.sorted
  }
}

/**
 * JDBC sources and sinks, job bookmarks and Secrets Manager secrets on MariaDB (mysql) and PostgreSQL.
 * Settings (system properties, 127.0.0.1 defaults): mysql.host/port/database/user/password and the same
 * under postgresql.; .ci/run creates the databases and users.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class JDBCJobsTest {
  private var service: DataCatalogService = _
  private var spark: SparkSession = _
  private val json = new ObjectMapper()

  /**
   * Reads the system property named vendor.key, for example mysql.port, and falls back to the
   * default.
   */
  private def setting(vendor: String, key: String, default: String): String = System.getProperty(s"$vendor.$key", default)

  private def url(vendor: String): String = {
    // mysql defaults to port 3306; any other vendor, here postgresql, defaults to 5432.
    val port = setting(vendor, "port", if (vendor == "mysql") "3306" else "5432")
    // The vendor name is also the JDBC subprotocol, so it must be mysql or postgresql for
    // DriverManager to find a driver.
    s"jdbc:$vendor://${setting(vendor, "host", "127.0.0.1")}:$port/${setting(vendor, "database", "glueetl")}"
  }

  private def user(vendor: String) = setting(vendor, "user", "glueetl")

  private def password(vendor: String) = setting(vendor, "password", "glueetl")

  /**
   * Runs the statements in order on one connection and closes it even on failure. Statements after
   * a failing one are not run.
   */
  private def sql(vendor: String, statements: String*): Unit = {
    val conn = DriverManager.getConnection(url(vendor), user(vendor), password(vendor))
    try statements.foreach(s => conn.createStatement().execute(s)) finally conn.close()
  }

  /**
   * Counts rows through a direct connection outside Spark, so writes are checked as the database
   * itself sees them.
   */
  private def count(vendor: String, table: String): Long = {
    val conn = DriverManager.getConnection(url(vendor), user(vendor), password(vendor))
    try {
      val rs = conn.createStatement().executeQuery(s"SELECT COUNT(*) FROM $table")
      rs.next()
      rs.getLong(1)
    } finally conn.close()
  }

  /** The connection options of a vendor's table, as JSON, with more options added. */
  private def options(vendor: String, table: String, more: (String, Any)*): String =
    // Entries in more replace base keys of the same name. For example, password -> wrong replaces
    // the real password.
    json.writeValueAsString((Map[String, Any]("url" -> url(vendor), "dbtable" -> table, "user" -> user(vendor),
      "password" -> password(vendor)) ++ more).asJava)

  /** Runs JDBCJob as a job run does (a failed run leaves no job state behind); returns the rows it read. */
  private def run(connectionType: String, source: String, job: String = "jdbc", ctx: String = "", sink: String = "",
                  bookmarks: String = "job-bookmark-disable", fail: Boolean = false): Seq[String] = {
    try {
      // The finally block resets Job state even when the job throws, before the exception reaches
      // assertThrows.
      JobTestSetup.run(JDBCJob, "--JOB_NAME", job,
        "--type", connectionType, "--options", source, "--ctx", ctx, "--sink", sink, "--job-bookmark-option", bookmarks,
        "--fail", fail.toString)
    } finally Job.reset()
    // This line is reached only when the run succeeds.
    JDBCJob.rows
  }

  @BeforeAll
  def start(): Unit = {
    JobTestSetup.aws("test", "test")
    // The catalog stub has to be running before the Glue client call below can create the jdbc
    // database in it.
    service = new DataCatalogService(18455)
    AWSConnectionUtils.getGlueClient().createDatabase(new CreateDatabaseRequest().withDatabaseInput(new DatabaseInput().withName("jdbc")))
    spark = JobTestSetup.spark("glue-jdbc", "spark.sql.shuffle.partitions" -> "1")
    for (vendor <- Seq("mysql", "postgresql")) {
      // Every table the tests write, plus amazon_glue_status, is dropped first. Each class run
      // therefore starts with five people and three events.
      sql(vendor, Seq("people", "people_copy", "people_catalog", "people_secret", "staged", "amazon_glue_status", "events")
        .map("DROP TABLE IF EXISTS " + _): _*)
      sql(vendor, "CREATE TABLE people (id INT PRIMARY KEY, name VARCHAR(20), score INT)",
        "INSERT INTO people VALUES (1, 'ann', 10), (2, 'bob', 20), (3, 'cy', 30), (4, 'di', 40), (5, 'ed', 50)",
        "CREATE TABLE events (id INT PRIMARY KEY, name VARCHAR(20))",
        "INSERT INTO events VALUES (1, 'a'), (2, 'b'), (3, 'c')")
    }
  }

  @AfterAll
  def stop(): Unit = {
    spark.stop()
    service.stop()
  }

  /**
   * The expected people rows, sorted as id|name|score, matching the form run returns.
   */
  private val people = Seq("1|ann|10", "2|bob|20", "3|cy|30", "4|di|40", "5|ed|50")

  @ParameterizedTest
  @ValueSource(strings = Array("mysql", "postgresql"))
  def readsATableWholeInHashPartitionsAndByQuery(vendor: String): Unit = {
    assertEquals(people, run(vendor, options(vendor, "people")))
    // Aurora speaks the MySQL or PostgreSQL protocol: its source reads through the url's driver
    assertEquals(people, run("aurora", options(vendor, "people")))
    // hashfield id with hashpartitions 2 splits the read into two partitions, checked through
    // JDBCJob.partitions.
    assertEquals(people, run(vendor, options(vendor, "people", "hashfield" -> "id", "hashpartitions" -> 2)))
    assertEquals(2, JDBCJob.partitions)
    // sampleQuery replaces the whole-table read, so only the scores above 35, di and ed, come
    // back.
    assertEquals(Seq("4|di|40", "5|ed|50"),
      run(vendor, options(vendor, "people", "sampleQuery" -> "SELECT * FROM people WHERE score > 35")))
  }

  @ParameterizedTest
  @ValueSource(strings = Array("mysql", "postgresql"))
  def writesANewTableThenAppendsToIt(vendor: String): Unit = {
    // The first write creates people_copy. The second, from a hash-partitioned read, appends, so
    // the copy then holds each person twice.
    run(vendor, options(vendor, "people"), sink = options(vendor, "people_copy"))
    assertEquals(people, run(vendor, options(vendor, "people_copy")))
    run(vendor, options(vendor, "people", "hashfield" -> "id", "hashpartitions" -> 2), sink = options(vendor, "people_copy"))
    assertEquals((people ++ people).sorted, run(vendor, options(vendor, "people_copy")))
  }

  @ParameterizedTest
  @ValueSource(strings = Array("mysql", "postgresql"))
  def catalogTableOnAConnectionIsReadAndGetJDBCSinkWritesThroughIt(vendor: String): Unit = {
    val glue = AWSConnectionUtils.getGlueClient()
    val database = setting(vendor, "database", "glueetl")
    // The catalog connection carries the url, user and password, and the table below refers to it
    // by connectionName.
    glue.createConnection(new CreateConnectionRequest().withConnectionInput(new ConnectionInput().withName(s"$vendor-conn")
      .withConnectionType("JDBC").withConnectionProperties(Map("JDBC_CONNECTION_URL" -> url(vendor),
        "USERNAME" -> user(vendor), "PASSWORD" -> password(vendor)).asJava)))
    glue.createTable(new CreateTableRequest().withDatabaseName("jdbc").withTableInput(new TableInput()
      .withName(s"people_$vendor").withParameters(Map("connectionName" -> s"$vendor-conn", "classification" -> vendor).asJava)
      .withStorageDescriptor(new StorageDescriptor()
        .withLocation(if (vendor == "mysql") s"$database.people" else s"$database.public.people")
        .withColumns(new Column().withName("id").withType("int"), new Column().withName("name").withType("string"),
          new Column().withName("score").withType("int")))))
    JobTestSetup.run(CatalogJDBCJob, "--database", "jdbc",
      "--table", s"people_$vendor", "--connection", s"$vendor-conn", "--dbtable", "people_catalog", "--dbname", database)
    assertEquals(people, CatalogJDBCJob.rows)
    assertEquals(5, count(vendor, "people_catalog"))
  }

  /** Under a job run the MySQL sink writes through a staging table and records the run in the status table. */
  @Test
  def mysqlRunWritesOnceThroughTheStagingTable(): Unit = {
    val vendor = "mysql"
    // Every call uses job name stage with bookmarks enabled, so the three calls share their job
    // state.
    def write(fail: Boolean): Unit =
      run(vendor, options(vendor, "people"), job = "stage", sink = options(vendor, "staged"),
        bookmarks = "job-bookmark-enable", fail = fail)
    // The first attempt writes all five rows and records the run, then throws before the commit.
    assertThrows(classOf[IllegalStateException], () => write(fail = true))
    assertEquals(5, count(vendor, "staged"))
    assertEquals(1, count(vendor, "amazon_glue_status"))
    // the retried attempt of run 1 finds the run in the status table and does not write again
    write(fail = false)
    assertEquals(5, count(vendor, "staged"))
    // run 2 appends
    write(fail = false)
    assertEquals(10, count(vendor, "staged"))
  }

  @ParameterizedTest
  @ValueSource(strings = Array("mysql", "postgresql"))
  def bookmarksReadOnlyRowsAddedSinceTheLastRun(vendor: String): Unit = {
    // MySQL on the given key column, PostgreSQL on the table's primary key
    val source = if (vendor == "mysql") options(vendor, "events", "jobBookmarkKeys" -> Seq("id").asJava)
      else options(vendor, "events")
    def runBookmarked(option: String): Seq[String] =
      run(vendor, source, job = s"events_$vendor", ctx = "events", bookmarks = option)
    // The first enabled run reads every row and commits a bookmark after id 3.
    assertEquals(Seq("1|a", "2|b", "3|c"), runBookmarked("job-bookmark-enable"))
    sql(vendor, "INSERT INTO events VALUES (4, 'd'), (5, 'e')")
    // Pause reads from the committed bookmark without moving it, so the following enabled run
    // returns 4 and 5 again.
    assertEquals(Seq("4|d", "5|e"), runBookmarked("job-bookmark-pause"))
    assertEquals(Seq("4|d", "5|e"), runBookmarked("job-bookmark-enable"))
    // Nothing has been added since the last commit, so the result is empty. Disable then ignores
    // the bookmark and reads all five rows.
    assertEquals(Seq(), runBookmarked("job-bookmark-enable"))
    assertEquals(Seq("1|a", "2|b", "3|c", "4|d", "5|e"), runBookmarked("job-bookmark-disable"))
    // Changing jobBookmarkKeys under the same job and context is rejected against the keys saved
    // earlier.
    val otherKeys = assertThrows(classOf[IllegalArgumentException], () => run(vendor,
      options(vendor, "events", "jobBookmarkKeys" -> Seq("name").asJava), job = s"events_$vendor", ctx = "events",
      bookmarks = "job-bookmark-enable"))
    assertTrue(otherKeys.getMessage.contains("don't match saved keys"), otherKeys.getMessage)
  }

  @ParameterizedTest
  @ValueSource(strings = Array("mysql", "postgresql"))
  def secretIdGivesTheUserAndPassword(vendor: String): Unit = {
    // The secret's JSON holds username and password, so secretOptions below carry no credentials
    // of their own.
    val secret = json.writeValueAsString(Map("username" -> user(vendor), "password" -> password(vendor)).asJava)
    withSecretsManager(Map(s"db/$vendor" -> secret)) {
      def secretOptions(table: String) =
        json.writeValueAsString(Map("url" -> url(vendor), "dbtable" -> table, "secretId" -> s"db/$vendor").asJava)
      // The source and the sink both log in through the secret.
      assertEquals(people, run(vendor, secretOptions("people"), sink = secretOptions("people_secret")))
      assertEquals(5, count(vendor, "people_secret"))
    }
  }

  @ParameterizedTest
  @ValueSource(strings = Array("mysql", "postgresql"))
  def wrongPasswordAndMissingTableFailWithTheDriversError(vendor: String): Unit = {
    val denied = assertThrows(classOf[SQLException], () => run(vendor, options(vendor, "people", "password" -> "wrong")))
    // (?s) lets .* span line breaks; the MariaDB wording and the PostgreSQL wording are both
    // accepted.
    assertTrue(denied.getMessage.matches("(?s).*(Access denied|password authentication failed).*"), denied.getMessage)
    val missing = assertThrows(classOf[SQLException], () => run(vendor, options(vendor, "nope")))
    assertTrue(missing.getMessage.matches("(?s).*(doesn't exist|does not exist).*"), missing.getMessage)
  }

  @ParameterizedTest
  @ValueSource(strings = Array("mysql", "postgresql"))
  def glueFormatPushesTheFilterDown(vendor: String): Unit = {
    // classification tells format glue which vendor the options are for.
    JobTestSetup.run(GlueFormatJob,
      "--options", options(vendor, "people", "classification" -> vendor), "--filter", "score > 35")
    assertEquals(Seq("4|di|40", "5|ed|50"), GlueFormatJob.rows)
    // The regex looks for score > 35 inside the bracketed PushedFilters list. That shows the
    // filter reached the JDBC read instead of running only in Spark.
    assertTrue(GlueFormatJob.plan.matches("(?s).*PushedFilters: \\[[^]]*score > 35\\].*"), GlueFormatJob.plan)
  }

  /** Secrets Manager stand-in holding the given secrets; the SDK's regions-file override points us-east-1 at it. */
  private def withSecretsManager(secrets: Map[String, String])(test: => Unit): Unit = {
    // The stub serves exactly the secret ids and values given.
    val secretsManager = new SecretsManagerService(0, secrets.asJava)
    System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", secretsManager.regionsFile("us-east-1").toString)
    // Certificate checks are turned off so the SDK accepts the stub's endpoint.
    System.setProperty("com.amazonaws.sdk.disableCertChecking", "true")
    RegionUtils.initialize()
    // In finally both properties are cleared and RegionUtils is initialized again, so later tests
    // see the normal region data even when test throws.
    try test finally {
      secretsManager.stop()
      System.clearProperty("com.amazonaws.regions.RegionUtils.fileOverride")
      System.clearProperty("com.amazonaws.sdk.disableCertChecking")
      RegionUtils.initialize()
    }
  }
}
