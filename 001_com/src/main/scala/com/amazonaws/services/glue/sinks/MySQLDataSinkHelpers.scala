/*
 * Writes a DataFrame to a MySQL table through a JDBC wrapper. With a job name, write calls prepare
 * to create the status table and reset the staging table. It then skips the load if alreadyWritten
 * finds this job, table and run recorded. Otherwise it fills the staging table and calls commit,
 * which appends staging rows to the target and records the run. Without a job the DataFrame goes
 * straight to the target.
 */
package com.amazonaws.services.glue.sinks

import com.amazonaws.services.glue.util.{Logging, SqlStmt}
import com.amazonaws.services.glue.util.SqlStmt.StringToSqlStmt
import org.apache.spark.sql.DataFrame

private[glue] object MySQLDataSinkHelpers extends Logging {
  def statusTable = "amazon_glue_status"

  private def createStatusTable(implicit connInfo: MySQLDataSinkOptions) = {
    // The unique (job, tablename) constraint keeps one row per job and table, so each new run
    // overwrites the last one.
    s"CREATE TABLE IF NOT EXISTS ${sqlTableName(statusTable)}(job VARCHAR(255) NOT NULL, tablename VARCHAR(255) NOT NULL, run Int, CONSTRAINT uc_run UNIQUE (job, tablename))"
  }

  private def updateStatusTable(implicit connInfo: MySQLDataSinkOptions) = {
    connInfo.run match {
      case Some(r) => {
        // The run is bound twice: once as the inserted value and once for the ON DUPLICATE KEY
        // UPDATE clause.
        val stmt = s"INSERT INTO ${sqlTableName(statusTable)} (job, tablename, run) VALUES(?, ?, ?) ON DUPLICATE KEY UPDATE run = ?"
        SqlStmt(stmt,
          connInfo.getJob,
          sqlTableName(connInfo.dbtable),
          r,
          r)
      }
      // With no run, nothing is recorded and an empty statement goes to the transaction.
      case None => SqlStmt("")
    }
  }

  def quoteIdentifier(identifier: String)(implicit connInfo: MySQLDataSinkOptions): String = {
    connInfo.jdbcWrapper.jdbcUtils.quoteIdentifier(identifier)
  }

  def sqlTableName(identifier: String)(implicit connInfo: MySQLDataSinkOptions): String = {
    connInfo.jdbcWrapper.jdbcUtils.sqlTableName(identifier)
  }

  private def createStagingTable(implicit connInfo: MySQLDataSinkOptions) = {
    s"CREATE TABLE ${sqlTableName(connInfo.stagingTable)} LIKE ${sqlTableName(connInfo.dbtable)}"
  }

  private def appendFromStagingTable(fields: String)(implicit connInfo: MySQLDataSinkOptions) = {
    // If the target is missing, it is first created with the staging table's layout in a separate
    // transaction.
    if (!targetExists) {
      connInfo.jdbcWrapper.transaction(s"CREATE TABLE ${sqlTableName(connInfo.dbtable)} LIKE ${sqlTableName(connInfo.stagingTable)}")
    }
    // Columns come from the DataFrame schema, so the insert matches them by name rather than by
    // table position.
    s"INSERT ${sqlTableName(connInfo.dbtable)} ($fields) SELECT $fields FROM ${sqlTableName(connInfo.stagingTable)}"
  }

  def dfFields(df: DataFrame)(implicit connInfo: MySQLDataSinkOptions) = {
    val fields = df.schema.fields
    fields.map(x => quoteIdentifier(x.name)).mkString(",")
  }

  def targetExists(implicit connInfo: MySQLDataSinkOptions): Boolean = {
    connInfo.jdbcWrapper.withQuery(SqlStmt("SHOW TABLES LIKE ?", sqlTableName(connInfo.dbtable))) { result =>
      if (result.next) {
        true
      } else {
        log.info(s"Table ${sqlTableName(connInfo.dbtable)} does not exist")
        false
      }
    }
  }

  def alreadyWritten(implicit connInfo: MySQLDataSinkOptions): Boolean = {
    // With no run this returns false, so every call to write loads the data.
    connInfo.run.exists { run =>
      val stmt = s"SELECT COUNT(*) AS count FROM ${statusTable} WHERE job=? AND tablename=? AND run=?"
      connInfo.jdbcWrapper.withQuery(SqlStmt(stmt,
        connInfo.getJob,
        sqlTableName(connInfo.dbtable),
        run)) {
        rs => rs.next(); rs.getLong("count") == 1
      }
    }
  }

  def prepare(implicit connInfo: MySQLDataSinkOptions): Unit = {
    log.info("Creating status table")
    connInfo.jdbcWrapper.transaction(createStatusTable)
    log.info(s"Dropping staging table [${connInfo.stagingTable}]")
    // The staging table is dropped on every call, so rows left by an earlier attempt are never
    // appended.
    connInfo.jdbcWrapper.deleteTable(connInfo.stagingTable)
    log.info(s"Creating staging table [${connInfo.stagingTable}]")
    // The staging table copies the target only when the target exists.
    if(targetExists) connInfo.jdbcWrapper.transaction(createStagingTable)
  }

  def write(df: DataFrame)(implicit connInfo: MySQLDataSinkOptions) = {
    if (connInfo.job.nonEmpty) {
      prepare
      if (!alreadyWritten) {
        connInfo.jdbcWrapper.writeDF(df, Some(sqlTableName(connInfo.stagingTable)))
        commit(df)
      } else {
        log.info(s"Data already committed for job:${connInfo.getJob} run:${connInfo.getRun}")
      }
    } else {
      connInfo.jdbcWrapper.writeDF(df, Some(sqlTableName(connInfo.dbtable)))
    }
  }

  def commit(df: DataFrame)(implicit connInfo: MySQLDataSinkOptions): Unit = {
    // The append and the status upsert are passed to a single transaction call.
    connInfo.jdbcWrapper.transaction(SqlStmt(appendFromStagingTable(dfFields(df))), updateStatusTable)
  }
}
