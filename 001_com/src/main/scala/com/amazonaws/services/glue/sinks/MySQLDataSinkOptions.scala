/*
 * Carries the JDBC wrapper, target table and optional job and run that the sink helpers take
 * implicitly.
 */
package com.amazonaws.services.glue.sinks

import java.sql.Connection

import com.amazonaws.services.glue.util.{JDBCTableName, JDBCWrapper}

private[glue] case class MySQLDataSinkOptions
(
  jdbcWrapper: JDBCWrapper,
  dbtable: String,
  job: Option[String],
  run: Option[String]
) {
  def getConnection: Connection = jdbcWrapper.getRawConnection
  //Return staging table name with job name
  def stagingTable: String = JDBCTableName.append(dbtable, s"_staging_${getJob}")
  def getJob: String = job.getOrElse("")
  /**
   * The "0" default appears only in log text.
   */
  def getRun: String = run.getOrElse("0")
}
