/*
 * Computes and saves JDBC job-bookmark ranges so that each run reads only rows past the previous
 * run's last key. getJdbcJobBookmark works out the bookmark keys, either from options or from the
 * table's primary keys. It loads the saved current and next states and checks their keys and sort
 * order. When no next state exists, it asks the table for its extreme row (getLastRow), turns that
 * row into vendor-specific SQL literals (getToken) and saves the new state with
 * JobBookmark.update. getRangeRestriction then turns the returned from/to maps into a WHERE
 * condition.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.services.glue.util.KeySortOrder.SortOrder
import org.apache.spark.sql.types.{BinaryType, BooleanType, TimestampType}
import org.apache.spark.sql.{DataFrame, Row}

private[glue] object JDBCJobBookmarkUtil extends Logging {

  /**
   * Expands a tuple comparison on the keys into OR-ed AND groups. For ascending keys a, b with
   * from values f1, f2 the lower bound is ((a > f1) or (a = f1 and b > f2)), so rows after the
   * saved tuple are kept in lexicographic key order.
   */
  def getRangeRestriction(jdbcBookmark: JDBCJobBookmarkStateV2, wrapper: JDBCWrapper = null): WhereConditionTrait = {
    // Keys are quoted only when a postgresql wrapper is passed; otherwise they are inserted as
    // they are.
    def quoteBookmarkKey(bookmarkKey: String): String = {
      if (wrapper != null && wrapper.vendor == "postgresql") {
        return wrapper.jdbcUtils.quoteIdentifier(bookmarkKey)
      }
      bookmarkKey
    }

    // getJdbcJobBookmark returns null when bookmarks are off, so a null here means no filtering.
    if (jdbcBookmark == null) {
      return NoCondition
    }

    // For descending order the comparison signs flip, so "after the bookmark" still means further
    // along the chosen key order.
    val (gt, lt, lte) = jdbcBookmark.sortOrder match {
      case KeySortOrder.Ascending  => (">", "<", "<=")
      case KeySortOrder.Descending => ("<", ">", ">=")
    }

    val fromCondition = if (jdbcBookmark.from.isEmpty) {
      ""
    } else {
      s"(${jdbcBookmark.keys.indices.map(i => {
        val l: List[String] = (0 until i).map(j =>
          s"${quoteBookmarkKey(jdbcBookmark.keys(j))} = ${jdbcBookmark.fromIndex(j)}").toList :+
          s"${quoteBookmarkKey(jdbcBookmark.keys(i))} $gt ${jdbcBookmark.fromIndex(i)}"
        s"(${l.mkString(" and ")})"
      }).mkString(" or ")})"
    }
    val toCondition = if (jdbcBookmark.to.isEmpty) {
      ""
    } else {
      s"(${jdbcBookmark.keys.indices.map(i => {
        val l: List[String] = (0 until i).map(j =>
          s"${quoteBookmarkKey(jdbcBookmark.keys(j))} = ${jdbcBookmark.toIndex(j)}").toList :+
          s"${quoteBookmarkKey(jdbcBookmark.keys(i))} ${if (i != jdbcBookmark.keys.indices.last) lt else lte} ${jdbcBookmark.toIndex(i)}"
        s"(${l.mkString(" and ")})"
      }).mkString(" or ")})"
    }
    // An empty bound is dropped. With both bounds present they are joined with "and", and with
    // neither the result is NoCondition.
    val condition = Seq(fromCondition, toCondition).filterNot(_ == "").mkString(" and ")
    if (condition.isEmpty) {
      NoCondition
    } else {
      WhereCondition(condition)
    }
  }

  /**
   * Returns the range for this run, or null when bookmarks are neither enabled nor paused or the
   * context is empty. As a side effect it may save a new state for the context.
   */
  def getJdbcJobBookmark(jdbcWrapper: JDBCWrapper,
                         transformationContext: String,
                         options: JsonOptions): JDBCJobBookmarkStateV2 = {
    if (!JobBookmark.isEnabled && !JobBookmark.isPaused || transformationContext.isEmpty) {
      log.info("Skip JDBC Bookmark, Bookmark is not enabled and Bookmark is not paused or transformationContext is empty.")
      return null
    }
    val optionsMap = options.toMap
    // The option may be a comma-joined string or a list. The primary-key lookup is the by-name
    // default of getOrElse, so it opens a connection only when the option is absent.
    val jobBookmarkKeys: List[String] = options.toMap.getOrElse[Any]("jobBookmarkKeys", getPrimaryKeys(jdbcWrapper)) match {
      case joined: String => joined.split(',').toList
      case regular: AnyRef => regular.asInstanceOf[List[String]]
    }

    val sortOrder = KeySortOrder(optionsMap.getOrElse("jobBookmarkKeysSortOrder", "asc").asInstanceOf[String])

    // An older JDBCJobBookmarkState is upgraded using the keys and order just resolved. A missing
    // state becomes an empty one for the current run, so newBookmark is always defined.
    val newBookmark: Option[JDBCJobBookmarkStateV2] = JobBookmark.get[JobBookmarkTrait](transformationContext) match {
      case Some(JDBCJobBookmarkState(run, from, to)) =>
        Some(JDBCJobBookmarkStateV2(run, jobBookmarkKeys, sortOrder, from, to))
      case Some(jobBookmarkStateV2: JDBCJobBookmarkStateV2) =>
        Some(jobBookmarkStateV2)
      case Some(jobBookmarkType) =>
        throw new IllegalStateException(s"Invalid JobBookmarkType $jobBookmarkType")
      case None =>
        Some(JDBCJobBookmarkStateV2(JobBookmark.getRun, jobBookmarkKeys, sortOrder, Map(), Map()))
    }
    // The next state is present only if this context was already bookmarked during the current
    // run. When present, its to is reused instead of querying the table again.
    val newBookmarkNext: Option[JDBCJobBookmarkStateV2] = JobBookmark.getNext[JobBookmarkTrait](transformationContext) match {
      case Some(JDBCJobBookmarkState(run, from, to)) =>
        Some(JDBCJobBookmarkStateV2(run, jobBookmarkKeys, sortOrder, from, to))
      case Some(jobBookmarkStateV2: JDBCJobBookmarkStateV2) =>
        Some(jobBookmarkStateV2)
      case Some(jobBookmarkType) =>
        throw new IllegalStateException(s"Invalid JobBookmarkType $jobBookmarkType")
      case None => None
    }

    // If user specified `jobBookmarkKeys` don't match with ones in `newBookmark` then throw
    if (newBookmark.nonEmpty && newBookmark.get.to.nonEmpty && newBookmark.get.to.keys.toSet != jobBookmarkKeys.toSet) {
      throw new IllegalArgumentException(s"job bookmark keys ${jobBookmarkKeys} don't match saved keys ${newBookmark.get.to.keys}. Use ResetJobBookmark to clear the existing Job Bookmark.")
    }

    // Changing the sort order would invert the meaning of the saved values, so it is rejected.
    if (newBookmark.nonEmpty && newBookmark.get.sortOrder != sortOrder) {
      throw new IllegalArgumentException(s"Specified sortOrder ${sortOrder} " +
        s"doesn't match saved sort order ${newBookmark.get.sortOrder}. Use ResetJobBookmark to clear the existing Job Bookmark.")
    }

    val toMap: Map[String, String] = newBookmarkNext match {
      // We just ran THIS JOB. So set job mark `to` to `next`
      case Some(nextMark) =>
        // If user specified `jobBookmarkKeys` don't match with ones in `newBookmarkNext` then throw
        if (nextMark.to.nonEmpty && (nextMark.to.keys.toSet != jobBookmarkKeys.toSet)) {
          throw new IllegalArgumentException(s"job bookmark keys ${jobBookmarkKeys} don't match " +
            s"saved keys ${nextMark.to.keys}.")
        }
        if (nextMark.sortOrder != sortOrder) {
          throw new IllegalArgumentException(s"Specified sortOrder ${sortOrder} " +
            s"doesn't match saved sort order ${nextMark.sortOrder}.")
        }
        nextMark.to
      // We are seeing this job bookmark for the first time and updating its value.
      case None =>
        // No keys means there is nothing to compare, and the upper bound stays empty.
        val jdbcBookmark: JDBCJobBookmarkStateV2 = newBookmark.get
        if (jdbcBookmark.keys.isEmpty) {
          Map()
        } else {
          val lastRow = getLastRow(jdbcWrapper, jdbcBookmark.keys, jdbcBookmark.sortOrder)
          if (lastRow.isDefined) {
            val dataFrame = jdbcWrapper.tableDF()
            // The new state runs from the old upper bound to the current last row. Saving it here
            // lets a later call in the same run take the next-state branch.
            val updatedJdbcBookmark = JDBCJobBookmarkState(JobBookmark.getRun, jdbcBookmark.to,
              getToken(jdbcBookmark.keys, jdbcWrapper.vendor, lastRow.get, dataFrame))
            JobBookmark.update(transformationContext, updatedJdbcBookmark)
            updatedJdbcBookmark.to
          } else {
            // An empty table yields no upper bound.
            Map()
          }
        }
    }
    newBookmark match {
      // A bookmark saved by an earlier run advances the window, with its old to as the new from.
      // One from this same run keeps its from, so the range is computed the same way again.
      case Some(jobBookmark) if (jobBookmark.run != JobBookmark.getRun) =>
        JDBCJobBookmarkStateV2(jobBookmark.run, jobBookmark.keys, jobBookmark.sortOrder, from = jobBookmark.to, to = toMap)
      case Some(jobBookmark) =>
        JDBCJobBookmarkStateV2(jobBookmark.run, jobBookmark.keys, jobBookmark.sortOrder, from = jobBookmark.from, to = toMap)
    }
  }

  /**
   * Reads the primary-key columns from JDBC metadata and orders them by KEY_SEQ. A quoted Oracle
   * table name is used without its quotes and with its case kept, and an unquoted one is
   * uppercased.
   */
  def getPrimaryKeys(jdbcWrapper: JDBCWrapper): List[String] = {
    val qualifiedTableName = jdbcWrapper.qualifiedTableName
    val tableName = if (jdbcWrapper.vendor == "oracle") {
      if (jdbcWrapper.quotedTableName.startsWith("\"") && jdbcWrapper.quotedTableName.endsWith("\"")) {
        jdbcWrapper.quotedTableName.substring(1, jdbcWrapper.quotedTableName.length - 1)
      } else {
        qualifiedTableName.tableName.toUpperCase
      }
    } else {
      qualifiedTableName.tableName
    }
    val connection = jdbcWrapper.getRawConnection
    val resultKey = connection.getMetaData.getPrimaryKeys(qualifiedTableName.catalog, qualifiedTableName.schema, tableName)
    var primaryKeys: Map[String, Int] = Map()
    while (resultKey.next()) {
      val columnName: String = resultKey.getString("COLUMN_NAME")
      val seqNumber: Int = resultKey.getInt("KEY_SEQ")
      primaryKeys += (columnName -> seqNumber)
    }
    connection.close()
    log.info(s" Primary keys $tableName - ${primaryKeys.map(_._1).mkString(",")}")
    primaryKeys.toSeq.sortBy(_._2).map(_._1).toList
  }

  /**
   * Wraps the value in single quotes and doubles inner quotes, so O'Brien becomes 'O''Brien'. With
   * escapeBackslash, a\b also becomes 'a\\b'.
   */
  private def quoteLiteral(value: Object, escapeBackslash: Boolean = false): String = {
    val text = String.valueOf(value)
    val escaped = if (escapeBackslash) text.replace("\\", "\\\\") else text
    "'" + escaped.replace("'", "''") + "'"
  }

  /**
   * Maps each key to a SQL literal of the row's value for the given vendor. Binary values become
   * lowercase hex, so bytes 0x0A 0xFF give 0aff. That hex is written as decode('0aff', 'hex') for
   * postgresql, x'0aff' for mysql, 0x0aff for sqlserver and HEXTORAW('0aff') for oracle.
   */
  private[glue] def getToken(primaryKeys: List[String], dbtype: String, max: Row, dataFrame: DataFrame) = dbtype match {
    case "postgresql" =>
      primaryKeys.map { k =>
        val dataType = dataFrame.schema(k).dataType
        if (dataType == BinaryType) {
          val hexVal = max.getAs[Array[Byte]](k).map("%02x".format(_)).mkString
          k -> s"decode( '${hexVal}', 'hex')"
        } else {
          k -> quoteLiteral(max.getAs[Object](k))
        }
      }.toMap
    case "mysql" =>
      primaryKeys.map { k =>
        val dataType = dataFrame.schema(k).dataType
        if (dataType == BinaryType) {
          val hexVal = max.getAs[Array[Byte]](k).map("%02x".format(_)).mkString
          k -> s"x'${hexVal}'"
        } else if (dataType == BooleanType) {
          // MySQL booleans are written unquoted, as the value's toString.
          k -> max.getAs[Object](k).toString
        } else {
          k -> quoteLiteral(max.getAs[Object](k), escapeBackslash = true)
        }
      }.toMap
    case "redshift" =>
      primaryKeys.map(k => k -> quoteLiteral(max.getAs[Object](k))).toMap
    case "sqlserver" =>
      primaryKeys.map { k =>
        val dataType = dataFrame.schema(k).dataType
        if (dataType == BinaryType) {
          val hexVal = max.getAs[Array[Byte]](k).map("%02x".format(_)).mkString
          k -> s"0x${hexVal}"
        } else {
          k -> quoteLiteral(max.getAs[Object](k))
        }
      }.toMap
    case "oracle" =>
      primaryKeys.map { k =>
        val dataType = dataFrame.schema(k).dataType
        if (dataType == BinaryType) {
          val hexVal = max.getAs[Array[Byte]](k).map("%02x".format(_)).mkString
          k -> s"HEXTORAW('${hexVal}')"
        } else if (dataType == TimestampType) {
          // Oracle needs a TIMESTAMP literal prefix, and booleans are written as 1 or 0.
          k -> s"TIMESTAMP${quoteLiteral(max.getAs[Object](k))}"
        } else if (dataType == BooleanType) {
          k -> (if (max.getAs[Boolean](k)) "1" else "0")
        } else {
          k -> quoteLiteral(max.getAs[Object](k))
        }
      }.toMap
    case _ =>
      primaryKeys.map(k => k -> quoteLiteral(max.getAs[Object](k))).toMap
  }

  /**
   * Fetches the row at the far end of the key order. The sort is reversed, descending for an
   * ascending bookmark, so that the first row returned is the one to store as the upper bound.
   */
  private[glue] def getLastRow(wrapper: JDBCWrapper,
                               primaryKeys: List[String],
                               sortOrder: SortOrder): Option[Row] = {
    val sqlSort = sortOrder match {
      case KeySortOrder.Ascending  => "DESC"
      case KeySortOrder.Descending => "ASC"
    }
    // Puts the direction on every key, so keys a, b with DESC give "a DESC, b DESC".
    val sortSep = s" $sqlSort, "
    // Only the postgresql query uses these quoted identifiers; the other vendors use the key names
    // as they are.
    val quotedKeys = primaryKeys.map(k => wrapper.jdbcUtils.quoteIdentifier(k))
    val query = wrapper.vendor match {
      case "sqlserver" =>
        s"(select TOP 1 ${primaryKeys.mkString(", ")} from ${wrapper.sqlTableName}" +
          s" order by ${primaryKeys.mkString(sortSep)} $sqlSort) as ${wrapper.quotedTableName}"
      case "oracle" =>
        s"(select * from (select ${primaryKeys.mkString(", ")} from ${wrapper.sqlTableName}" +
          s" order by ${primaryKeys.mkString(sortSep)} $sqlSort) where ROWNUM <= 1) ${wrapper.quotedTableName}"
      case "redshift" =>
        s"(select ${primaryKeys.mkString(", ")} from ${wrapper.sqlTableName}" +
          s" order by ${primaryKeys.mkString(sortSep)} $sqlSort LIMIT 1)"
      case "postgresql" =>
        s"(select ${quotedKeys.mkString(", ")} from ${wrapper.sqlTableName} " +
          s"order by ${quotedKeys.mkString(sortSep)} $sqlSort LIMIT 1) as ${wrapper.quotedTableName}"
      case "mysql" =>
        s"(select ${primaryKeys.mkString(", ")} from ${wrapper.sqlTableName}" +
          s" order by ${primaryKeys.mkString(sortSep)} $sqlSort LIMIT 1) as ${wrapper.quotedTableName}"
      case _ =>
        // The fallback reads the driver class from the wrapper cast to NoopJDBCWrapper to choose
        // between TOP and LIMIT syntax.
        getJdbcLastRowStatement(
          wrapper.asInstanceOf[NoopJDBCWrapper].driverClass,
          primaryKeys,
          wrapper.sqlTableName,
          primaryKeys,
          sqlSort)
    }
    log.info(s"JDBC Bookmark: querying the last row in db:  $query")
    // The query runs as an internal subquery, and at most one row is taken, so an empty table
    // gives None.
    val rows = wrapper.tableDF(Some(query), Map("querytype" -> "internal")).take(1)
    if (rows.length == 0) None else Some(rows(0))
  }

  /**
   * Builds a one-row subquery. An empty column list selects "*", and empty sort columns add no
   * ORDER BY clause.
   */
  def getJdbcLastRowStatement(
                               driverClassName: String,
                               columns: List[String],
                               tableName: String,
                               sortColumns: List[String] = List(),
                               sortOrder: String = ""): String = {
    // No columns given means all columns
    val sqlColumns = if (columns.isEmpty) "*" else columns.mkString(", ")

    val sortSep = s" $sortOrder, "

    val sqlSort = if (sortColumns.isEmpty) "" else "ORDER BY " + sortColumns.mkString(sortSep) + " " + sortOrder

    driverClassName match {
      // Teradata limits rows with TOP 1, while every other driver gets LIMIT 1.
      case "com.teradata.jdbc.TeraDriver" => s"(SELECT TOP 1 $sqlColumns FROM $tableName $sqlSort)"
      case _ => s"(SELECT $sqlColumns FROM $tableName $sqlSort LIMIT 1)"
    }
  }

}
