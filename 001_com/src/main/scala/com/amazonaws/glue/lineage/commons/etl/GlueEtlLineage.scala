package com.amazonaws.glue.lineage.commons.etl

import java.util.UUID

/** The job run that lineage is published for. */
class JobRunEntry(val accountId: String, val region: String, val jobName: String, val jobRunId: String,
                  val sparkVersion: String) extends Serializable {
  def getJobRunId: String = jobRunId
  override def toString: String = s"JobRunEntry($accountId, $region, $jobName, $jobRunId, $sparkVersion)"
}

/**
 * One read, write or transform of a job run's lineage graph: its node id, its name (operation
 * type or transform name), for reads and writes the catalog database, table and source or
 * destination type (empty otherwise), and the ids of the datasets it produced and consumed.
 */
class GlueEtlOperation(val nodeId: UUID, val name: String, val databaseName: String, val tableName: String,
                       val sourceOrDestinationType: String, val outputs: java.util.List[UUID],
                       val inputs: java.util.List[UUID]) extends Serializable

/** A dataset of the lineage graph: its id and its schema as text. */
class GlueEtlSchema(val id: UUID, val schema: String) extends Serializable

/** The lineage graph that one write of a job run publishes: its operations and datasets. */
class GlueEtlLineageEvent(jobRunEntry: JobRunEntry, val operations: java.util.List[GlueEtlOperation],
                          val schemas: java.util.List[GlueEtlSchema]) extends Serializable {
  def getJobRunEntry: JobRunEntry = jobRunEntry
}
