package com.amazonaws.services.glue.lineage

import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicInteger

import scala.collection.JavaConverters._

import com.amazonaws.glue.lineage.commons.etl.{GlueEtlLineageEvent, JobRunEntry}
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import org.apache.hadoop.fs.Path
import org.apache.spark.SparkContext

/**
 * Keeps the lineage of job runs (loaded by name by LineagePersistence) as JSON files in the folder
 * that the Spark setting spark.glue.lineage.path names (any Hadoop file system: file://, s3a://):
 * under <folder>/<job name>/<job run id>/, start.json when the run starts, one event-<n>.json per
 * published graph and end.json with the graph status when the run commits. Lineage is enabled for
 * the catalog when the folder is set.
 */
class LineageInteractor extends LineageInteractorTrait {
  private val mapper = new ObjectMapper()
  private val events = new AtomicInteger()

  private def folder: Option[String] =
    SparkContext.getOrCreate().getConf.getOption(LineageInteractor.PATH).filter(_.trim.nonEmpty)

  override def isCatalogLineageSettingEnabled(): Boolean = folder.isDefined

  override def publishInitialJobInfo(jobRunEntry: JobRunEntry, startTimestamp: String): Unit =
    write(jobRunEntry, "start.json", entry(jobRunEntry).put("startTimestamp", startTimestamp))

  override def publish(lineageData: GlueEtlLineageEvent): Boolean = {
    val json = entry(lineageData.getJobRunEntry)
    val operations = json.putArray("operations")
    lineageData.operations.asScala.foreach { op =>
      val node = operations.addObject().put("nodeId", op.nodeId.toString).put("name", op.name)
        .put("databaseName", op.databaseName).put("tableName", op.tableName)
        .put("sourceOrDestinationType", op.sourceOrDestinationType)
      op.inputs.asScala.foreach(id => node.withArray("inputs").add(id.toString))
      op.outputs.asScala.foreach(id => node.withArray("outputs").add(id.toString))
    }
    val schemas = json.putArray("schemas")
    lineageData.schemas.asScala.foreach(s => schemas.addObject().put("id", s.id.toString).put("schema", s.schema))
    write(lineageData.getJobRunEntry, s"event-${events.incrementAndGet()}.json", json)
    true
  }

  override def markComplete(jobRunEntry: JobRunEntry, endTimestamp: String, jobLineageGraphStatus: String): Unit =
    write(jobRunEntry, "end.json", entry(jobRunEntry).put("endTimestamp", endTimestamp)
      .put("lineageGraphStatus", jobLineageGraphStatus))

  private def entry(jobRunEntry: JobRunEntry): ObjectNode = mapper.createObjectNode()
    .put("accountId", jobRunEntry.accountId).put("region", jobRunEntry.region).put("jobName", jobRunEntry.jobName)
    .put("jobRunId", jobRunEntry.jobRunId).put("sparkVersion", jobRunEntry.sparkVersion)

  private def write(jobRunEntry: JobRunEntry, name: String, json: ObjectNode): Unit = {
    val root = folder.getOrElse(throw new IllegalStateException(s"${LineageInteractor.PATH} is not set"))
    val path = new Path(new Path(new Path(root, jobRunEntry.jobName), jobRunEntry.jobRunId), name)
    val out = path.getFileSystem(SparkContext.getOrCreate().hadoopConfiguration).create(path, true)
    try out.write(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(json).getBytes(StandardCharsets.UTF_8))
    finally out.close()
  }
}

object LineageInteractor {
  /** The folder that job runs' lineage is kept in; lineage is off without it. */
  val PATH = "spark.glue.lineage.path"
}
