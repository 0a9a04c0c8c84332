/*
 * Reports Glue ETL lineage through an interactor loaded by reflection, and tracks in a shared
 * object whether the lineage graph is complete or partial. The interactor is loaded when
 * LineagePersistence is first accessed. publishInitialJobInfo, save and commit then pass job-run
 * start, lineage events and completion to it, and commit also sends the current status. A failed
 * or false publish marks the graph partial. Each of the four forwarding calls logs and swallows
 * its exceptions rather than rethrowing.
 */
package com.amazonaws.services.glue.lineage

import com.amazonaws.glue.lineage.LineageConstants.LineageGraphStatus
import com.amazonaws.glue.lineage.commons.etl.{GlueEtlLineageEvent, JobRunEntry}
import com.amazonaws.services.glue.util.Logging

import scala.util.{Failure, Success, Try}

private[glue] trait LineageInteractorTrait {
  def publish(lineageData: GlueEtlLineageEvent): Boolean
  def markComplete(jobRunEntry: JobRunEntry, endTimestamp: String, jobLineageGraphStatus: String): Unit
  def publishInitialJobInfo(jobRunEntry: JobRunEntry, startTimestamp: String): Unit
  def isCatalogLineageSettingEnabled(): Boolean
}

private[glue] object LineageGraphJobData {
  /**
   * Shared across all callers in the JVM; it starts COMPLETE and stays PARTIAL after any failed
   * save until reset is called.
   */
  private[this] var lineageGraphStatus: String = LineageGraphStatus.COMPLETE.name

  def markIncomplete(): Unit = {
    lineageGraphStatus = LineageGraphStatus.PARTIAL.name
  }

  def getLineageGraphStatus: String = {
    lineageGraphStatus
  }

  def reset(): Unit = {
    lineageGraphStatus = LineageGraphStatus.COMPLETE.name
  }
}

private[glue] object LineagePersistence extends Logging {
  private[this] def initializeGlueLineageInteractor(): LineageInteractorTrait= {
    val t = Try {
      // The class is looked up by name at runtime, so any failure to find, construct or cast it
      // leaves the interactor null.
      val clazz = Class.forName(
        "com.amazonaws.services.glue.lineage.LineageInteractor")
      val constructor = clazz.getConstructor()
      constructor.newInstance().asInstanceOf[LineageInteractorTrait]
    }
    val interactor = t match {
      case Success(serviceInstance) => serviceInstance
      case Failure(ex) => log.warn("Can not load LineageInteractor!")
        null
    }
    glueLineageInteractor = interactor
    glueLineageInteractor
  }

  /**
   * Set once on first access to the object; as a var it can be replaced from within the glue
   * package.
   */
  private[glue] var glueLineageInteractor: LineageInteractorTrait = initializeGlueLineageInteractor()
  def save(lineageData: GlueEtlLineageEvent): Unit = {
    try{
      // With a null interactor this throws NullPointerException, which the catch below turns into
      // a partial graph.
      if(!glueLineageInteractor.publish(lineageData)) {LineageGraphJobData.markIncomplete()}
      log.info("Published lineage information for JobRunId " + lineageData.getJobRunEntry.getJobRunId)
    } catch {
      case exception: Exception =>
        log.warn("Exception occurred while capturing lineage.", exception)
        LineageGraphJobData.markIncomplete()
    }
  }

  def commit(jobRunEntry: JobRunEntry): Unit ={
    try {
      // The end time is sent as epoch milliseconds, with whatever status earlier save calls
      // accumulated.
      glueLineageInteractor.markComplete(jobRunEntry, System.currentTimeMillis.toString, LineageGraphJobData.getLineageGraphStatus)
      log.info("Publishing lineage information is complete for JobRunId: {}", jobRunEntry.getJobRunId)
    } catch {
      case exception: Exception =>
        log.warn("Exception occurred while committing lineage.", exception)
    }
  }

  def publishInitialJobInfo(jobRunEntry: JobRunEntry): Unit = {
    try {
      glueLineageInteractor.publishInitialJobInfo(jobRunEntry, System.currentTimeMillis.toString)
      log.info("Initial lineage information captured successfully for JobRunId: {}", jobRunEntry.getJobRunId)
    }
    catch {
      case exception: Exception =>
        log.warn("Exception occurred while capturing initial lineage.", exception)
    }
  }

  def isCatalogLineageSettingEnabled(): Boolean = {
    try {
      // A null interactor also lands in the catch and yields false.
      val catalogLineageEnabled = glueLineageInteractor.isCatalogLineageSettingEnabled()
      log.info("Is CatalogLineageSettings enabled: " + catalogLineageEnabled)
      catalogLineageEnabled
    } catch {
      // Disable lineage if any exception occurs.
      case exception: Exception =>
        log.warn("Exception occurred while getting catalog lineage settings, lineage for this job run will be disabled", exception)
        false
    }
  }

}
