/*
 * Checks that a job run with --enable-data-lineage true writes lineage files under the folder set
 * by LineageInteractor.PATH, in a folder named after the job and run id, and that false writes
 * none. CopyJob reads JSON files and writes them back as JSON between Job.init and Job.commit. The
 * test parses start.json, event-1.json and end.json with Jackson and checks the read/write
 * operations and the dataset they share.
 */
package com.amazonaws.services.glue.lineage

import java.io.File
import java.nio.charset.StandardCharsets
import java.nio.file.Files

import scala.collection.JavaConverters._

import com.amazonaws.services.glue.JobTestSetup
import com.amazonaws.services.glue.GlueContext
import com.amazonaws.services.glue.util.{GlueArgParser, Job, JsonOptions}
import com.fasterxml.jackson.databind.ObjectMapper
import org.apache.spark.SparkContext
import org.apache.spark.sql.SparkSession
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.{assertEquals, assertFalse, assertTrue}

/** Copies the JSON files under --input to --output as JSON, as job --JOB_NAME. */
object CopyJob {
  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("JOB_NAME", "input", "output"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    // init and commit enclose the read and the write.
    Job.init(opts("JOB_NAME"), glueContext, opts.asJava)
    val frame = glueContext.getSourceWithFormat("s3", JsonOptions(Map("paths" -> Seq(opts("input")))), format = "json")
      .getDynamicFrame()
    glueContext.getSinkWithFormat("s3", JsonOptions(Map("path" -> opts("output"))), format = "json").writeDynamicFrame(frame)
    Job.commit()
  }
}

/** A job run with --enable-data-lineage keeps its lineage where spark.glue.lineage.path points. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class LineageJobTest {
  private var spark: SparkSession = _
  private var dir: File = _

  @BeforeAll
  def start(): Unit = {
    JobTestSetup.aws()
    dir = Files.createTempDirectory("glue-lineage").toFile
    // Points the lineage path at a lineage folder inside this test's temp folder.
    spark = JobTestSetup.spark("glue-lineage", LineageInteractor.PATH -> new File(dir, "lineage").toURI.toString)
  }

  @AfterAll
  def stop(): Unit = spark.stop()

  /**
   * Returns the folder where this run's lineage is expected; it may not exist.
   */
  private def run(runId: String, lineage: String): File = {
    val in = new File(dir, "in")
    in.mkdirs()
    // The same single-record input is rewritten before each run.
    Files.write(new File(in, "a.json").toPath, "{\"id\": 1, \"name\": \"a\"}\n".getBytes(StandardCharsets.UTF_8))
    JobTestSetup.run(CopyJob, "--JOB_NAME", "copy",
      "--JOB_RUN_ID", runId, "--enable-data-lineage", lineage, "--input", in.getPath,
      "--output", new File(dir, s"out-$runId").getPath)
    // Lineage is laid out as lineage/<job name>/<run id>, here lineage/copy/jr_1 for the first
    // run.
    new File(dir, s"lineage/copy/$runId")
  }

  @Test
  def jobRunPublishesTheGraphOfItsWrite(): Unit = {
    val folder = run("jr_1", "true")
    val json = new ObjectMapper()
    assertEquals("copy", json.readTree(new File(folder, "start.json")).path("jobName").asText())
    val event = json.readTree(new File(folder, "event-1.json"))
    val operations = event.path("operations").elements().asScala.toSeq
    // The read is listed before the write.
    assertEquals(Seq("DynamicFrameRead", "DynamicFrameWrite"), operations.map(_.path("name").asText()))
    assertEquals(Seq("s3", "s3"), operations.map(_.path("sourceOrDestinationType").asText()))
    // the write consumes the dataset that the read produced, whose schema is kept
    val dataset = operations.head.path("outputs").get(0).asText()
    assertEquals(dataset, operations(1).path("inputs").get(0).asText())
    // The schemas list holds exactly that dataset.
    assertEquals(Seq(dataset), event.path("schemas").elements().asScala.map(_.path("id").asText()).toSeq)
    assertEquals("COMPLETE", json.readTree(new File(folder, "end.json")).path("lineageGraphStatus").asText())

    // without the job argument, no lineage
    assertFalse(run("jr_2", "false").exists())
  }
}
