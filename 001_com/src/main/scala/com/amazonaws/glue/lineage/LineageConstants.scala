package com.amazonaws.glue.lineage

/** Constants of the lineage that an ETL job run publishes. */
object LineageConstants {

  /** Whether every lineage event of a job run was published (COMPLETE) or some were lost (PARTIAL). */
  sealed abstract class LineageGraphStatus(val name: String)

  object LineageGraphStatus {
    case object COMPLETE extends LineageGraphStatus("COMPLETE")
    case object PARTIAL extends LineageGraphStatus("PARTIAL")
  }
}
