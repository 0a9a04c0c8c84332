/*
 * Reads three JSON records into one DynamicFrame, people, in start, and runs mappings, choice
 * resolution, reshaping, splitting, joins and error handling on it. Because age is the number 31
 * in one record and a string in the others, the frame has a choice type for it, which
 * resolvesChoices settles in each way. Every test derives its own frames from people or builds
 * small frames from DataFrames, and checks results through rows, which sorts, and fields, which
 * keeps schema order.
 */
package com.amazonaws.services.glue

import java.io.File
import java.nio.charset.StandardCharsets
import java.nio.file.Files

import scala.collection.JavaConverters._

import com.amazonaws.services.glue.errors.CallSite
import com.amazonaws.services.glue.types.StringNode
import com.amazonaws.services.glue.util.{JsonOptions, NonFatalException}
import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.types.{LongType, StringType}
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows, assertTrue}

/** The DynamicFrame transforms on records read from JSON files, bad records going to the error frame. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DynamicFrameTransformsTest {
  private var spark: SparkSession = _
  private var glueContext: GlueContext = _
  private var dir: File = _
  private var people: DynamicFrame = _

  @BeforeAll
  def start(): Unit = {
    JobTestSetup.aws()
    spark = JobTestSetup.spark("glue-transforms", "spark.sql.shuffle.partitions" -> "1")
    glueContext = new GlueContext(spark.sparkContext)
    dir = Files.createTempDirectory("glue-transforms").toFile
    // age is a choice of int and string; payload holds JSON text
    val json = new File(dir, "people/a.json")
    json.getParentFile.mkdirs()
    Files.write(json.toPath, Seq(
      """{"id": 1, "name": "ann", "age": 31, "address": {"city": "Oslo", "zip": "0150"}, "tags": ["a", "b"], "payload": "{\"k\": 1}"}""",
      """{"id": 2, "name": "bob", "age": "42", "address": {"city": "Rome", "zip": "00100"}, "tags": [], "payload": "{\"k\": 2}"}""",
      """{"id": 3, "name": "cy", "age": "old", "address": {"city": "Oslo"}, "tags": ["c"], "payload": "{\"k\": 3}"}""")
      .mkString("\n").getBytes(StandardCharsets.UTF_8))
    // The directory is given as the path, so every file in it is read.
    people = glueContext.getSourceWithFormat("s3", JsonOptions(Map("paths" -> Seq(json.getParent))), format = "json")
      .getDynamicFrame()
  }

  @AfterAll
  def stop(): Unit = spark.stop()

  /**
   * A dotted name selects a nested field, while a name in backticks selects a column whose own
   * name contains a dot, as unnest produces.
   */
  private def rows(frame: DynamicFrame, columns: String*): Seq[String] =
    frame.toDF().select(columns.head, columns.tail: _*).collect().map(_.toSeq.mkString("|")).toSeq.sorted

  private def fields(frame: DynamicFrame): Seq[String] = frame.schema.asFieldList.asScala.map(_.getName)

  @Test
  def appliesMappingsNestedAndCastAndKeepsBadRecordsAsErrors(): Unit = {
    // Each tuple is (source path, source type, target path, target type); dotted targets nest into
    // struct person, and zip as int turns "0150" into 150, "00100" into 100 and the missing zip
    // into null.
    val mapped = people.applyMapping(Seq(("id", "int", "id", "long"), ("name", "string", "person.name", "string"),
      ("address.city", "string", "person.city", "string"), ("address.zip", "string", "zip", "int"),
      ("missing", "string", "gone", "string")))
    val df = mapped.toDF()
    assertEquals(LongType, df.schema("id").dataType)
    assertEquals(Seq("1|ann|Oslo|150", "2|bob|Rome|100", "3|cy|Oslo|null"), rows(mapped, "id", "person.name", "person.city", "zip"))
    // a mapping from a missing field gives a column of its target type without values, no error
    assertEquals(StringType, df.schema("gone").dataType)
    assertEquals(Seq("null", "null", "null"), rows(mapped, "gone"))
    // Neither the missing field nor the missing zip counts as an error.
    assertEquals(0L, mapped.stageErrorsCount)

    // the same mapping on the DataFrame (dataframeTransforms)
    val onDf = dataframeTransforms.ApplyMapping(people.toDF(), Seq(("id", "long", "key", "string"), ("address.city", "string", "at.city", "string")))
    assertEquals(Seq("1|Oslo", "2|Rome", "3|Oslo"), onDf.select("key", "at.city").collect().map(_.toSeq.mkString("|")).toSeq.sorted)
    assertEquals(StringType, onDf.schema("key").dataType)

    // a record the function fails on goes to the error frame, the others go on
    val checked = people.map(rec => {
      if (rec.getField("name").contains("bob")) throw new IllegalStateException("no bob")
      rec.addField("checked", StringNode("yes"))
      rec
    }, errorMsg = "check failed")
    assertEquals(Seq("ann|yes", "cy|yes"), rows(checked, "name", "checked"))
    assertEquals(1L, checked.stageErrorsCount)
    val errors = checked.errorsAsDynamicFrame
    assertEquals(1L, errors.count)
    val error = errors.toDF().collect().head.toString
    assertTrue(error.contains("no bob") && error.contains("bob"), error)
    // the error thresholds: a stage's own errors, all errors so far, checked up the chain
    val passed = checked.filter(_ => true, stageThreshold = 1)
    assertEquals(0L, passed.stageErrorsCount)
    passed.assertErrorThreshold
    // totalThreshold counts errors so far, including checked's one, and one error against a
    // threshold of 1 fails; the union case shows the count is carried through union as well.
    assertThrows(classOf[NonFatalException], () => checked.map(r => r, totalThreshold = 1).assertErrorThreshold)
    assertThrows(classOf[NonFatalException], () => people.union(checked.filter(_ => true, stageThreshold = 1)
      .map(r => r, totalThreshold = 1)).assertErrorThreshold)
  }

  @Test
  def resolvesChoices(): Unit = {
    // cast:int keeps 31, turns "42" into 42 and "old" into null; project:string keeps only string
    // values, so 31 becomes null; choiceOption applies make_cols to every choice column.
    assertEquals(Seq("1|31", "2|42", "3|null"), rows(people.resolveChoice(Seq(("age", "cast:int"))), "id", "age"))
    assertEquals(Seq("1|31|null", "2|null|42", "3|null|old"),
      rows(people.resolveChoice(Seq(("age", "make_cols"))), "id", "age_int", "age_string"))
    assertEquals(Seq("1|31|null", "2|null|42", "3|null|old"),
      rows(people.resolveChoice(Seq(("age", "make_struct"))), "id", "age.int", "age.string"))
    assertEquals(Seq("1|null", "2|42", "3|old"), rows(people.resolveChoice(Seq(("age", "project:string"))), "id", "age"))
    assertEquals(Seq("1|31|null", "2|null|42", "3|null|old"),
      rows(people.resolveChoice(choiceOption = Some(ChoiceOption("make_cols"))), "id", "age_int", "age_string"))
  }

  @Test
  def reshapesSplitsAndJoinsFrames(): Unit = {
    assertEquals(Seq("id", "name"), fields(people.selectFields(Seq("id", "name"))))
    assertEquals(Seq("id", "name", "age", "tags", "payload"), fields(people.dropFields(Seq("address"))))
    assertEquals(Seq("1|ann"), rows(people.renameField("name", "first").filter(_.getField("id").contains(1L)), "id", "first"))
    // unnest flattens address into columns named address.city and address.zip, hence the
    // backticks.
    assertEquals(Seq("1|Oslo", "2|Rome", "3|Oslo"), rows(people.unnest(), "id", "`address.city`"))
    // unbox parses the JSON text in payload into a struct, so payload.k can be selected.
    assertEquals(Seq("1|1", "2|2", "3|3"), rows(people.unbox("payload", "json"), "id", "payload.k"))

    // splitFields returns the selected fields and the remaining ones, each in schema order.
    val Seq(selected, rest) = people.splitFields(Seq("id", "name"))
    assertEquals(Seq("id", "name"), fields(selected))
    assertEquals(Seq("age", "address", "tags", "payload"), fields(rest))
    // Rows with id < 2 go to the first frame, the rest to the second.
    val Seq(small, large) = people.splitRows(Seq("id"), Seq(2), Seq("<"), "", CallSite("split"), 0, 0)
    assertEquals(Seq("1"), rows(small, "id"))
    assertEquals(Seq("2", "3"), rows(large, "id"))

    // arrays are pivoted out into their own table, joined by a key
    val relational = people.selectFields(Seq("id", "tags")).relationalize("root", new File(dir, "staging").toURI.toString)
    assertEquals(Seq("root", "root_tags"), relational.map(_.getName))
    // the root keeps a key per array, the pivoted table a row per element (one empty row for [])
    assertEquals(Seq("1|1", "2|2", "3|3"), rows(relational.head, "id", "tags"))
    assertEquals(Seq("1|0|a", "1|1|b", "2|null|null", "3|0|c"), rows(relational(1), "id", "index", "`tags.val`"))

    val session = glueContext.getSparkSession
    import session.implicits._
    val cities = DynamicFrame(Seq(("Oslo", "NO"), ("Rome", "IT")).toDF("city", "country"), glueContext)
    // Unnest and rename give a city column to join on; each city maps to one country.
    val joined = people.unnest().renameField("`address.city`", "city").join(Seq("city"), Seq("city"), cities)
    assertEquals(Seq("1|NO", "2|IT", "3|NO"), rows(joined, "id", "country"))

    assertEquals(3, people.repartition(3).getNumPartitions)
    assertEquals(1, people.repartition(3).coalesce(1).getNumPartitions)

    // spigot writes a sample of the records to a file under the path and passes them all on
    val spigotDir = new File(dir, "spigot")
    // topk 2 writes two records, while the returned frame still holds all three; files starting
    // with "." are skipped when counting written lines.
    assertEquals(3L, people.spigot(spigotDir.toURI.toString, new JsonOptions("""{"topk": 2}""")).count)
    val written = Files.walk(spigotDir.toPath).iterator().asScala.filter(p => Files.isRegularFile(p) && !p.getFileName.toString.startsWith(".")).toSeq
    assertEquals(2, written.flatMap(Files.readAllLines(_).asScala).count(_.trim.nonEmpty))
  }

  @Test
  def joinsOnSeveralKeysPairedInOrder(): Unit = {
    val session = glueContext.getSparkSession
    import session.implicits._
    val left = DynamicFrame(Seq((1, 2, "l")).toDF("a", "b", "x"), glueContext)
    val right = DynamicFrame(Seq((2, 1, "swapped"), (1, 2, "same")).toDF("c", "d", "y"), glueContext)
    // Keys pair by position, a with c and b with d, so (1,2) matches "same" and not "swapped"
    // (2,1).
    assertEquals(Seq("l|same"), rows(left.join(Seq("a", "b"), Seq("c", "d"), right), "x", "y"))
  }

  @Test
  def mapsFractionalSecondsToTimestamps(): Unit = {
    val session = glueContext.getSparkSession
    import session.implicits._
    // A double is read as seconds, so 1.5 becomes a timestamp of 1500 ms.
    val mapped = DynamicFrame(Seq(1.5).toDF("t"), glueContext).applyMapping(Seq(("t", "double", "t", "timestamp")))
    assertEquals(1500L, mapped.toDF().collect().head.getTimestamp(0).getTime)
  }
}
