/*
 * Defines the job bookmark state types and turns maps of them into JSON and back with json4s type
 * hints, optionally encrypting the whole payload. A JobBookmarkEntry holds a map from state keys
 * to JobBookmarkTrait values, and JsonValueSerializer writes or reads such a map.
 * HadoopDataSourceJobBookmarkState keeps everything as strings; its get resolves a logical key to
 * either the stored value or a CURR_/PREV_ fallback key. Which fallback it uses depends on whether
 * the stored RUN equals JobBookmark.getRun(). The getters in HadoopDataSourceJobBookmark wrap get,
 * parse its string into a Long, Set or Boolean, and default when the state or value is absent.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.services.glue.util.KeySortOrder.SortOrder
import org.json4s.{CustomSerializer, Formats, ShortTypeHints}
import org.json4s.JsonAST.JString
import org.json4s.jackson.Serialization

import java.time.Instant

/**
 * Sort direction for keyed bookmarks; names are matched case-insensitively, so "asc", "Ascending"
 * and "ASC" all give Ascending, while any other name throws IllegalArgumentException.
 */
object KeySortOrder {
  sealed trait SortOrder

  def apply(name: String): SortOrder = {
      name.toUpperCase match {
          case "ASC" | "ASCENDING" => Ascending
          case "DESC" | "DESCENDING" => Descending
          case _ => throw new IllegalArgumentException(s"Invalid sort order $name")
      }
  }

  case object Ascending extends SortOrder
  case object Descending extends SortOrder

  /**
   * Writes the case object's simple class name with the trailing "$" removed, so Ascending is
   * written as "Ascending". Reading that back upper-cases it to "ASCENDING", which apply accepts,
   * so the value survives a round trip.
   */
  object SortOrderSerializer extends CustomSerializer[SortOrder](format =>
    ({
      case JString(sortOrder) => KeySortOrder(sortOrder)
    }, {
      case order: SortOrder => JString(order.getClass.getSimpleName.replace("$", ""))
    }
    ))
}

/**
 * Common supertype of every stored state, so different state kinds can share one map and be told
 * apart by their type hints.
 */
private[glue] trait JobBookmarkTrait

private[glue] case class JobBookmarkEntry(
    run: Int,
    attempt: Int,
    jobName: String,
    version: Int,
    jobBookmarksMap: Map[String, JobBookmarkTrait],
    runId: String
) {
  /**
   * Returns a new entry rather than changing this one; an entry whose key already exists replaces
   * the earlier state for that key.
   */
  def updateJobBookmark(entry: (String, JobBookmarkTrait)) =
    this.copy(jobBookmarksMap = this.jobBookmarksMap + entry)
}

private[glue] case class RelationalizeJobBookmarkState(joinkeys: Map[String, Long])
    extends JobBookmarkTrait

/**
 * Keys into HadoopDataSourceJobBookmarkState.timestamps. The getters below read logical keys such
 * as LATEST_PARTITIONS, which get maps to the CURR_/PREV_ keys when the logical key itself is
 * absent.
 */
private[glue] object HadoopDataSourceJobBookmark {
  val PREV_RUN_START_TIME = "PREV_RUN_START_TIME"
  val CURR_RUN_START_TIME = "CURR_RUN_START_TIME"
  val RUN = "RUN"

  val INCONSISTENCY_BAND_LOW = "INCONSISTENCY_BAND_LOW"
  val INCLUDE_LIST = "INCLUDE_LIST"
  val EXCLUDE_LIST = "EXCLUDE_LIST"

  val LOW_BAND = "LOW_BAND"
  val HIGH_BAND = "HIGH_BAND"
  val MAX_BAND = "MAX_BAND"

  val CURR_LATEST_PARTITION = "CURR_LATEST_PARTITION"
  val PREV_LATEST_PARTITION = "PREV_LATEST_PARTITION"

  val CURR_LATEST_PARTITIONS = "CURR_LATEST_PARTITIONS"
  val PREV_LATEST_PARTITIONS = "PREV_LATEST_PARTITIONS"

  val CURR_INCOMPLETE_PARTITION = "CURR_INCOMPLETE_PARTITION"
  val PREV_INCOMPLETE_PARTITION = "PREV_INCOMPLETE_PARTITION"

  val CURR_PROCESSED_FILES_IN_INCOMPLETE_PARTITION =
    "CURR_PROCESSED_FILES_IN_INCOMPLETE_PARTITION"
  val PREV_PROCESSED_FILES_IN_INCOMPLETE_PARTITION =
    "PREV_PROCESSED_FILES_IN_INCOMPLETE_PARTITION"

  val CURR_LAST_PROCESSED_TIMESTAMP_IN_INCOMPLETE_PARTITION =
    "CURR_LAST_PROCESSED_TIMESTAMP_IN_INCOMPLETE_PARTITION"
  val PREV_LAST_PROCESSED_TIMESTAMP_IN_INCOMPLETE_PARTITION =
    "PREV_LAST_PROCESSED_TIMESTAMP_IN_INCOMPLETE_PARTITION"
  val WAS_BOUNDED_EXECUTION_ENABLED = "WAS_BOUNDED_EXECUTION_ENABLED";

  val LATEST_PROCESSED_PARTITIONS = "LATEST_PARTITIONS_PROCESSED"
  val LATEST_PROCESSED_PARTITION_TS = "LATEST_PROCESSED_PARTITION_TS"
  val UPPER_BOUND = "UPPER_BOUND"

  val INCONSISTENCY_RANGE_BEGIN = "INCONSISTENCY_RANGE_BEGIN"
  val LAST_PROCESSED_TIMESTAMP = "LAST_PROCESSED_TIMESTAMP"
  val INCONSISTENCY_RANGE_ELEMENTS = "FILES_IN_INCONSISTENCY_RANGE"

  val LATEST_PARTITION_CREATION_TIMESTAMP = "LATEST_PARTITION_CREATION_TIMESTAMP"

  val LATEST_PARTITIONS = "LATEST_PARTITIONS"

  val INCOMPLETE_PARTITION = "INCOMPLETE_PARTITION"

  val LAST_PROCESSED_FILES_IN_INCOMPLETE_PARTITION = "LAST_PROCESSED_FILES_IN_INCOMPLETE_PARTITION"

  val LAST_PROCESSED_TIMESTAMP_IN_INCOMPLETE_PARTITION = "LAST_PROCESSED_TIMESTAMP_IN_INCOMPLETE_PARTITION"

  /**
   * The value must be an ISO-8601 instant string; a missing state or value falls back to
   * Instant.EPOCH and so gives 0 ms, while a malformed string throws from Instant.parse.
   */
  def getInconsistencyRangeBegin(
      optHadoopDataSourceJobBookmark: Option[HadoopDataSourceJobBookmarkState],
      previous: Boolean = true
  ): Long = {
    optHadoopDataSourceJobBookmark
      .flatMap(_.get(INCONSISTENCY_RANGE_BEGIN, previous).map(Instant.parse))
      .getOrElse(Instant.EPOCH)
      .toEpochMilli()
  }

  def getLastProcessedTimestamp(
      optHadoopDataSourceJobBookmark: Option[HadoopDataSourceJobBookmarkState],
      previous: Boolean = true
  ): Long = {
    optHadoopDataSourceJobBookmark
      .flatMap(_.get(LAST_PROCESSED_TIMESTAMP, previous).map(Instant.parse))
      .getOrElse(Instant.EPOCH)
      .toEpochMilli()
  }

  /**
   * The value is a comma-separated list, for example "a,b" gives Set("a","b"). The empty string is
   * filtered out first because splitting it would yield a set holding one empty name instead of an
   * empty set.
   */
  def getInconsistencyRangeElements(
      optHadoopDataSourceJobBookmark: Option[HadoopDataSourceJobBookmarkState],
      previous: Boolean = true
  ): Set[String] = {
    optHadoopDataSourceJobBookmark
      .flatMap(_.get(INCONSISTENCY_RANGE_ELEMENTS, previous).filter(_ != "").map(_.split(",").toSet))
      .getOrElse(Set.empty)
  }

  /**
   * Unlike the ISO timestamps above, this value is stored as epoch milliseconds; a non-numeric
   * value throws NumberFormatException.
   */
  def getLatestPartitionCreationEpochMillis(
      optHadoopDataSourceJobBookmark: Option[HadoopDataSourceJobBookmarkState],
      previous: Boolean = true
  ): Long = {
    optHadoopDataSourceJobBookmark
      .flatMap(_.get(LATEST_PARTITION_CREATION_TIMESTAMP, previous).map(_.toLong))
      .getOrElse(Instant.EPOCH.toEpochMilli)
  }

  def getLatestPartitions(
      optHadoopDataSourceJobBookmark: Option[HadoopDataSourceJobBookmarkState],
      previous: Boolean = true
  ): Set[String] = {
    optHadoopDataSourceJobBookmark
      .flatMap(_.get(LATEST_PARTITIONS, previous).filter(_ != "").map(_.split(",").toSet))
      .getOrElse(Set.empty)
  }

  def getLatestProcessedPartitions(
      optHadoopDataSourceJobBookmark: Option[HadoopDataSourceJobBookmarkState],
      previous: Boolean = true
  ): Set[String] = {
    optHadoopDataSourceJobBookmark
      .flatMap(_.get(LATEST_PROCESSED_PARTITIONS, previous).filter(_ != "").map(_.split(",").toSet))
      .getOrElse(Set.empty)
  }

  /**
   * Missing values default to 0, so callers cannot tell "never stored" from a stored 0.
   */
  def getLatestProcessedPartitionTs(
      optHadoopDataSourceJobBookmark: Option[HadoopDataSourceJobBookmarkState],
      previous: Boolean = true
  ): Long = {
    optHadoopDataSourceJobBookmark
      .flatMap(_.get(LATEST_PROCESSED_PARTITION_TS, previous).map(_.toLong))
      .getOrElse(0L)
  }

  /**
   * Returns "" both when nothing is stored and when an empty string is stored.
   */
  def getIncompletePartition(
      optHadoopDataSourceJobBookmark: Option[HadoopDataSourceJobBookmarkState],
      previous: Boolean = true
  ): String = {
    optHadoopDataSourceJobBookmark
      .flatMap(_.get(INCOMPLETE_PARTITION, previous).filter(_ != ""))
      .getOrElse("")
  }

  def getLastProcessedFilesInIncompletePartition(
      optHadoopDataSourceJobBookmark: Option[HadoopDataSourceJobBookmarkState],
      previous: Boolean = true
  ): Set[String] = {
    optHadoopDataSourceJobBookmark
      .flatMap(_.get(LAST_PROCESSED_FILES_IN_INCOMPLETE_PARTITION, previous).filter(_ != "").map(_.split(",").toSet))
      .getOrElse(Set.empty)
  }

  def getLastProcessedTimestampInIncompletePartition(
      optHadoopDataSourceJobBookmark: Option[HadoopDataSourceJobBookmarkState],
      previous: Boolean = true
  ): Long = {
    optHadoopDataSourceJobBookmark
      .flatMap(_.get(LAST_PROCESSED_TIMESTAMP_IN_INCOMPLETE_PARTITION, previous).map(_.toLong))
      .getOrElse(Instant.EPOCH.toEpochMilli)
  }

  def getUpperBound(
      optHadoopDataSourceJobBookmark: Option[HadoopDataSourceJobBookmarkState],
      previous: Boolean = true
  ): Long = {
    optHadoopDataSourceJobBookmark
      .flatMap(_.get(UPPER_BOUND, previous).map(_.toLong))
      .getOrElse(0L)
  }

  def getHighBand(
      optHadoopDataSourceJobBookmark: Option[HadoopDataSourceJobBookmarkState],
      previous: Boolean = true
  ): Long = {
    optHadoopDataSourceJobBookmark
      .flatMap(_.get(HIGH_BAND, previous).map(_.toLong))
      .getOrElse(0L)
  }

  /**
   * String.toBoolean accepts only "true" or "false" in any case and throws on other text; absent
   * or empty values mean false.
   */
  def getWasBoundedExecutionEnabled(
                            optHadoopDataSourceJobBookmark: Option[HadoopDataSourceJobBookmarkState],
                            previous: Boolean = true
                          ): Boolean = {
    optHadoopDataSourceJobBookmark
      .flatMap(_.get(WAS_BOUNDED_EXECUTION_ENABLED, previous).filter(_ != "").map(_.toBoolean))
      .getOrElse(false)
  }
}

private[glue] case class HadoopDataSourceJobBookmarkState(
    timestamps: Map[String, String]
) extends JobBookmarkTrait {

  /**
   * True only when previous is requested and the stored RUN equals the current run, i.e. the same
   * run is being retried. Example: RUN "5", getRun() 5 and previous true gives true, so PREV_ keys
   * are read. A missing RUN gives false, and a non-numeric RUN throws from toInt.
   */
  private def reattempt(previous: Boolean): Boolean = {
    (
      timestamps
        .get(HadoopDataSourceJobBookmark.RUN)
        .map(_.toInt)
        .filter(_ == JobBookmark.getRun() && previous)
        .isDefined
    )
  }

  def get(key: String, previous: Boolean): Option[String] = {
    import HadoopDataSourceJobBookmark._
    // For each logical key an explicitly stored value wins, and the CURR_/PREV_ keys are consulted
    // only when it is absent.
    key match {
      case INCONSISTENCY_RANGE_ELEMENTS =>
        timestamps
          .get(key)
          .orElse {
            if (reattempt(previous)) {
              timestamps.get(EXCLUDE_LIST)
            } else {
              timestamps.get(INCLUDE_LIST)
            }
          }
      case LATEST_PARTITIONS =>
        timestamps
          .get(key)
          .orElse {
            if (reattempt(previous)) {
              timestamps.get(PREV_LATEST_PARTITIONS)
            } else {
              timestamps.get(CURR_LATEST_PARTITIONS)
            }
          }

      case LATEST_PARTITION_CREATION_TIMESTAMP =>
        timestamps
          .get(key)
          .orElse {
            if (reattempt(previous)) {
              timestamps.get(PREV_LATEST_PARTITION)
            } else {
              timestamps.get(CURR_LATEST_PARTITION)
            }
          }

      case LAST_PROCESSED_TIMESTAMP =>
        timestamps
          .get(key)
          .orElse {
            if (reattempt(previous)) {
              timestamps.get(PREV_RUN_START_TIME)
            } else {
              timestamps.get(CURR_RUN_START_TIME)
            }
          }

      // Subtracts the band in milliseconds from the resolved last processed timestamp. With band
      // "5000" and last processed time T, the result is T minus 5000 ms as an ISO string. If
      // either value is missing, the result is None. The recursive get passes the same previous
      // flag, so both values come from the same run side.
      case INCONSISTENCY_RANGE_BEGIN =>
        timestamps
          .get(key)
          .orElse {
            // derive INCONSISTENCY_RANGE_BEGIN from the band and the last processed timestamp if not stored
            if (reattempt(previous)) {
              timestamps
                .get(LOW_BAND)
                .flatMap(v =>
                  get(LAST_PROCESSED_TIMESTAMP, previous)
                    .map(s => Instant.parse(s).minusMillis(v.toLong).toString)
                )
            } else {
              timestamps
                .get(HIGH_BAND)
                .flatMap(v =>
                  get(LAST_PROCESSED_TIMESTAMP, previous)
                    .map(s => Instant.parse(s).minusMillis(v.toLong).toString)
                )
            }
          }
      case INCOMPLETE_PARTITION =>
        timestamps
          .get(key)
          .orElse {
            // fall back to CURR/PREV_INCOMPLETE_PARTITION if not stored
            if (reattempt(previous)) {
              timestamps.get(PREV_INCOMPLETE_PARTITION)
            } else {
              timestamps.get(CURR_INCOMPLETE_PARTITION)
            }
          }

      case LAST_PROCESSED_FILES_IN_INCOMPLETE_PARTITION =>
        timestamps
          .get(key)
          .orElse {
            // fall back to CURR/PREV_PROCESSED_FILES_IN_INCOMPLETE_PARTITION if not stored
            if (reattempt(previous)) {
              timestamps.get(PREV_PROCESSED_FILES_IN_INCOMPLETE_PARTITION)
            } else {
              timestamps.get(CURR_PROCESSED_FILES_IN_INCOMPLETE_PARTITION)
            }
          }

      case LAST_PROCESSED_TIMESTAMP_IN_INCOMPLETE_PARTITION =>
        timestamps
          .get(key)
          .orElse {
            // fall back to CURR/PREV_LAST_PROCESSED_TIMESTAMP_IN_INCOMPLETE_PARTITION if not stored
            if (reattempt(previous)) {
              timestamps.get(PREV_LAST_PROCESSED_TIMESTAMP_IN_INCOMPLETE_PARTITION)
            } else {
              timestamps.get(CURR_LAST_PROCESSED_TIMESTAMP_IN_INCOMPLETE_PARTITION)
            }
          }

      // Keys without a fallback rule, such as UPPER_BOUND or HIGH_BAND, are read directly.
      case _ =>
        timestamps.get(key)
    }

  }
}

/**
 * Records, per run, the bounds of the rows read in the from and to maps.
 */
private[glue] case class JDBCJobBookmarkState(
    run: Int,
    from: Map[String, String],
    to: Map[String, String]
) extends JobBookmarkTrait

private[glue] case class TestKeyValue(key: String, value: Int)
private[glue] case class TestJobBookmarkState(key1: String, key2: Option[Long], keyValList: List[TestKeyValue]) extends JobBookmarkTrait

/**
 * Serializes bookmark state maps; optionalEncryptionUtil decides whether toJsonValue encrypts its
 * output.
 */
class JsonValueSerializer(
    optionalEncryptionUtil: Option[EncryptionUtil],
    classes: List[Class[_]] = Nil
) {

  /**
   * Each class listed here or passed in classes gets a short type hint, which is how a map of
   * JobBookmarkTrait values is read back into the right concrete classes; a state class missing
   * from both lists cannot round-trip.
   */
  val internalClasses = List(
    classOf[JDBCJobBookmarkStateV2],
    classOf[RelationalizeJobBookmarkState],
    classOf[HadoopDataSourceJobBookmarkState],
    classOf[JDBCJobBookmarkState],
    classOf[TestJobBookmarkState]
  )

  /**
   * The custom SortOrderSerializer is appended so that the sortOrder field of
   * JDBCJobBookmarkStateV2 is written as a plain string rather than as an object.
   */
  implicit val formats: Formats = Serialization
    .formats(
      ShortTypeHints(
        internalClasses ++ classes
      )
    ) ++ List(KeySortOrder.SortOrderSerializer)

  /**
   * toJsonValue produces either a JSON object or a JSON string, and reading as Either tells the
   * two apart. For the encrypted form, a util built from AWSConnectionUtils is used when none was
   * given to this serializer.
   */
  def fromJsonValue(serialized: String): Map[String, JobBookmarkTrait] = {
    // Left holds the states as a plain map, Right holds them encrypted
    val jsonRep = Serialization.read[Either[Map[String, JobBookmarkTrait], String]](serialized)
    jsonRep match {
      case Left(m) => m
      case Right(x) =>
       optionalEncryptionUtil match {
         case Some(encryptionUtil) => Serialization.read[Map[String, JobBookmarkTrait]](encryptionUtil.decrypt(x))
         case _ =>
             {
               var encryptionUtil = new EncryptionUtil(AWSConnectionUtils.getCryptoClient(), AWSConnectionUtils.getKmsKeyProvider(null))
               Serialization.read[Map[String, JobBookmarkTrait]](encryptionUtil.decrypt(x))
           }
       }
      case _ => throw new RuntimeException("Failed to deserialize the value.")
    }
  }

  /**
   * The order matters: the states are first written to JSON, that text is encrypted, and the
   * encrypted value is written again so that fromJsonValue sees it as a string and takes the Right
   * branch.
   */
  def toJsonValue(states: Map[String, JobBookmarkTrait]): String = {
    // encrypt the serialized states when an encryption util is given
    optionalEncryptionUtil match {
      case Some(encryptionUtil) => Serialization.write(encryptionUtil.encrypt(Serialization.write(states)))
      case None => Serialization.write(states)
    }
  }
}

/**
 * Version number that new JDBCJobBookmarkStateV2 values receive by default.
 */
object JDBCJobBookmarkStateV2 {
  val currentVersion = 1
}

case class JDBCJobBookmarkStateV2(
    run: Int,
    keys: List[String],
    sortOrder: SortOrder,
    from: Map[String, String],
    to: Map[String, String],
    bookmarkVersion: Int = JDBCJobBookmarkStateV2.currentVersion
) extends JobBookmarkTrait {
  /**
   * Looks up the i-th key name and then its value in from or to. Example: keys List("id","ts") and
   * from Map("id" -> "10") give fromIndex(0) = "10". A bad index or a key missing from the map
   * throws.
   */
  def fromIndex(i: Int): String = from(keys(i))
  def toIndex(i: Int): String = to(keys(i))
}
