/*
 * Reads local files of each format into DynamicFrames and reads Parquet of catalog-style
 * partitions filtered by a push-down predicate. It also writes frames back by partition key, reads
 * that output again, and checks the errors raised for unusable input. All tests share one Spark
 * session, one GlueContext and one temporary directory, all made once in start, and each test
 * writes under its own subdirectory. The file helper writes text and returns its folder, read
 * builds an s3 source over those paths, and rows turns chosen columns into sorted strings for
 * comparison.
 */
package com.amazonaws.services.glue

import java.io.{File, FileOutputStream}
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.util.zip.GZIPOutputStream

import scala.collection.mutable.ArrayBuffer

import com.amazonaws.services.glue.types.{ArrayNode, DateNode, DynamicNode, IntegerNode, ObjectNode}
import com.amazonaws.services.glue.util.JsonOptions
import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.types.LongType
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows, assertTrue}

/** File jobs: read files of each format into DynamicFrames, write them back, read what was written. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class HadoopDataSourceTest {
  private var spark: SparkSession = _
  private var glueContext: GlueContext = _
  private var dir: File = _

  @BeforeAll
  def start(): Unit = {
    JobTestSetup.aws()
    spark = JobTestSetup.spark("glue-files")
    glueContext = new GlueContext(spark.sparkContext)
    dir = Files.createTempDirectory("glue-files").toFile
  }

  @AfterAll
  def stop(): Unit = spark.stop()

  /**
   * Writes text to the path under the shared directory, making parent folders as needed. It
   * returns the parent folder rather than the file, so reads take the whole folder:
   * file("in/csv/a.csv", ...) gives <dir>/in/csv.
   */
  private def file(path: String, text: String): String = {
    val f = new File(dir, path)
    f.getParentFile.mkdirs()
    Files.write(f.toPath, text.getBytes(StandardCharsets.UTF_8))
    f.getParent
  }

  /**
   * The connection type is always s3, even for local paths. The paths list is added to options
   * under the key paths and replaces any paths entry already there.
   */
  private def read(paths: Seq[String], format: String, formatOptions: Map[String, Any] = Map.empty,
                   options: Map[String, Any] = Map.empty): DynamicFrame =
    glueContext.getSourceWithFormat("s3", JsonOptions(options + ("paths" -> paths)), format = format,
      formatOptions = JsonOptions(formatOptions)).getDynamicFrame()

  private def rows(frame: DynamicFrame, columns: String*): Seq[String] =
    // Joins each row's chosen values with | and sorts the lines, so comparisons do not depend on
    // record order. A null value prints as null, as in "2|b|null".
    frame.toDF().select(columns.head, columns.tail: _*).collect().map(_.toSeq.mkString("|")).toSeq.sorted

  @Test
  def readsEachFormat(): Unit = {
    // JSON lines, one of them gzip-compressed and one malformed: it becomes an error record
    val jsonDir = file("in/json/a.json", "{\"id\": 1, \"name\": \"a\", \"tags\": [\"x\", \"y\"]}\nnot json\n{\"id\": 2, \"name\": \"b\"}\n")
    // The gzip file goes in the same folder as a.json, so the folder read takes in both the plain
    // and the compressed file.
    val gz = new GZIPOutputStream(new FileOutputStream(new File(jsonDir, "b.json.gz")))
    gz.write("{\"id\": 3, \"name\": \"c\"}\n".getBytes(StandardCharsets.UTF_8))
    gz.close()
    val json = read(Seq("file://" + jsonDir), "json")
    // The three good records come from two files: ids 1 and 2 from a.json and id 3 from b.json.gz.
    assertEquals(Seq("1|a", "2|b", "3|c"), rows(json, "id", "name"))
    assertEquals(1L, json.stageErrorsCount)
    assertEquals(1L, json.errorsAsDynamicFrame.count)

    val multiLine = file("in/mjson/a.json", "[\n {\"id\": 1,\n  \"name\": \"a\"},\n {\"id\": 2, \"name\": \"b\"}\n]\n")
    // With multiLine the whole top-level array is one document, and each of its elements becomes a
    // record.
    assertEquals(Seq("1|a", "2|b"), rows(read(Seq(multiLine), "json", Map("multiLine" -> true)), "id", "name"))
    // a syntax error between records ends the read with an error record
    val brokenJson = read(Seq(file("in/bjson/a.json", "[{\"id\": 1, \"name\": \"a\"}, x, {\"id\": 2, \"name\": \"b\"}]\n")), "json", Map("multiLine" -> true))
    // Only the record before x survives; id 2, though valid, comes after the error and is not
    // read.
    assertEquals(Seq("1|a"), rows(brokenJson, "id", "name"))
    assertEquals(1L, brokenJson.stageErrorsCount)

    val csv = file("in/csv/a.csv", "id;name;note\n1;a;\"x;y\"\n2;b;\"two\nlines\"\n")
    // withHeader takes field names from the first line. The quoted note values keep the separator
    // and a line break inside them.
    val csvFrame = read(Seq(csv), "csv", Map("withHeader" -> true, "separator" -> ";"))
    assertEquals(Seq("1|a|x;y", "2|b|two\nlines"), rows(csvFrame, "id", "name", "note"))
    // whole numbers read as longs
    assertEquals(LongType, csvFrame.toDF().schema("id").dataType)

    val xml = file("in/xml/a.xml", "<rows><row id=\"1\"><name>a</name><tag>x</tag><tag>y</tag></row><row id=\"2\"><name>b</name></row></rows>")
    // Each row element becomes a record, and its id attribute is read as _id. The repeated tag
    // elements become an array, and the row without a tag gets null.
    assertEquals(Seq("1|a|WrappedArray(x, y)", "2|b|null"), rows(read(Seq(xml), "xml", Map("rowTag" -> "row")), "_id", "name", "tag"))
    // The stray < before the second row breaks the parse: row 1 is kept and one error is counted.
    val brokenXml = read(Seq(file("in/bxml/a.xml", "<rows><row id=\"1\"><name>a</name></row><<row id=\"2\"><name>b</name></row></rows>")), "xml", Map("rowTag" -> "row"))
    assertEquals(Seq("1|a"), rows(brokenXml, "_id", "name"))
    assertEquals(1L, brokenXml.stageErrorsCount)

    val ion = file("in/ion/a.ion", "{id: 1, name: \"a\", d: 12345678901234567890.5}\n{id: 2, name: \"b\"}\n")
    // The decimal too large for a long is kept whole, and the record without d gives null.
    assertEquals(Seq("1|a|12345678901234567890.5", "2|b|null"), rows(read(Seq(ion), "ion"), "id", "name", "d"))

    // grokLog: the fields are the named captures of logFormat, which uses a pattern of customPatterns;
    // the pattern must match the whole line, so the last line becomes an error record
    val log = file("in/grok/a.log", "2024-01-02 GET /a\n2024-01-03 PUT /b/c\n2024-01-04 GET /d extra\n")
    val grok = read(Seq(log), "grokLog", Map("logFormat" -> "%{ISODAY:day} %{WORD:verb} %{URIPATH:path}",
      "customPatterns" -> "ISODAY %{YEAR}-%{MONTHNUM}-%{MONTHDAY}"))
    assertEquals(Seq("2024-01-02|GET|/a", "2024-01-03|PUT|/b/c"), rows(grok, "day", "verb", "path"))
    assertEquals(1L, grok.stageErrorsCount)

    // key=value folders below the path give partition columns; exclusions leave files out
    file("in/part/year=2020/a.json", "{\"id\": 1}\n")
    file("in/part/year=2021/b.json", "{\"id\": 2}\n")
    file("in/part/year=2021/skip.json", "{\"id\": 3}\n")
    val parted = read(Seq(new File(dir, "in/part").getPath), "json",
      options = Map("recurse" -> true, "exclusions" -> "[\"**/skip.json\"]"))
    assertEquals(Seq("1|2020", "2|2021"), rows(parted, "id", "year"))
  }

  @Test
  def readsParquetOfTheCatalogPartitionsThatThePredicateKeeps(): Unit = {
    // a catalog table's partitions and no paths option: the predicate keeps one, its records get its values
    val partitions = Seq("2020" -> 1L, "2021" -> 2L).map { case (year, id) =>
      val path = new File(dir, s"pq/p$year").getPath
      spark.range(id, id + 1).write.parquet(path)
      val values = new DynamicRecordBuilder()
      values.objectStart(); values.objectKey("year"); values.stringValue(year); values.objectEnd()
      DynamicFramePartition(values.getRecord, "file://" + path, DynamicFramePartition.DEFAULT_CREATION_EPOCHMILLIS)
    }
    // No paths option is given, so the source reads the partitions' own paths. The predicate year
    // = '2021' is tested against each partition's values and keeps only p2021, whose row has id 2.
    val source = new HadoopDataSource(glueContext, JsonOptions.empty, Some(DynamicFramePartitionSpec(partitions)),
      pushDownPredicate = "year = '2021'")
    // The format is set on the source before its frame is read.
    source.setFormat("parquet", JsonOptions.empty)
    assertEquals(Seq("2|2021"), rows(source.getDynamicFrame(), "id", "year"))
    // a source given one path, not paths, reads it too
    assertEquals(Seq("1"), rows(glueContext.getSource("s3", JsonOptions(Map("path" -> partitions.head.path)))
      .withFormat("parquet").getDynamicFrame(), "id"))
  }

  @Test
  def writesEachFormatByPartitionAndReadsItBack(): Unit = {
    val input = read(Seq(file("w/in/a.json", "{\"id\": 1, \"name\": \"a\", \"n\": {\"v\": 1.5}}\n{\"id\": 2, \"name\": \"b\"}\n{\"id\": 3, \"name\": \"a\"}\n")), "json")
    // Each format writes to its own folder, split by name into name=a and name=b folders. The
    // output is then read back recursively, with the folder name as a column.
    for (format <- Seq("json", "csv", "avro", "xml")) {
      val out = new File(dir, s"w/out-$format").getPath
      // For CSV only id and name are kept, leaving out the nested n field.
      val frame = if (format == "csv") input.selectFields(Seq("id", "name")) else input
      glueContext.getSinkWithFormat("s3", JsonOptions(Map("path" -> out, "partitionKeys" -> Seq("name"))), format = format)
        .writeDynamicFrame(frame)
      assertTrue(new File(out, "name=a").isDirectory && new File(out, "name=b").isDirectory, format)
      // Reading back needs withHeader for CSV. For XML, rowTag record names the element each
      // written record is read from.
      val options: Map[String, Any] = format match {
        case "csv" => Map("withHeader" -> true)
        case "xml" => Map("rowTag" -> "record")
        case _ => Map.empty
      }
      val back = read(Seq(out), format, options, Map("recurse" -> true))
      // Ids 1 and 3 come back from the name=a folder with their name taken from that folder.
      assertEquals(Seq("1|a", "2|b", "3|a"), rows(back, "id", "name"), format)
    }
  }

  @Test
  def writesAvroWithAnArrayOfDates(): Unit = {
    // The record is built node by node, so days is an array holding one DateNode. It then becomes
    // a frame of one partition.
    val record = new DynamicRecord(new ObjectNode())
    record.addField("id", IntegerNode(1))
    record.addField("days", ArrayNode(ArrayBuffer[DynamicNode](DateNode(java.sql.Date.valueOf("2024-01-02")))))
    val frame = new DynamicFrame(glueContext, spark.sparkContext.parallelize(Seq(record), 1))
    val out = new File(dir, "w/avro-dates").getPath
    glueContext.getSinkWithFormat("s3", JsonOptions(Map("path" -> out)), format = "avro").writeDynamicFrame(frame)
    // The date comes back as 2024-01-02 inside the array after the Avro round trip.
    assertEquals(Seq("1|WrappedArray(2024-01-02)"), rows(read(Seq(out), "avro"), "id", "days"))
  }

  @Test
  def rejectsWhatItCannotReadOrWrite(): Unit = {
    val json = file("e/a.json", "{\"id\": 1, \"tags\": [\"x\"]}\n")
    // An unknown format name such as yaml fails with IllegalArgumentException.
    assertThrows(classOf[IllegalArgumentException], () => read(Seq(json), "yaml"))
    // a missing path reads as no records
    assertEquals(0L, read(Seq(new File(dir, "e/missing").getPath), "json").count)
    // CSV holds no arrays
    assertThrows(classOf[Exception], () => glueContext.getSinkWithFormat("s3",
      JsonOptions(Map("path" -> new File(dir, "e/out").getPath)), format = "csv").writeDynamicFrame(read(Seq(json), "json")))
  }
}
