package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.{DynamicRecord, FileStatusCache}
import com.amazonaws.services.glue.readers.DynamicRecordStreamReader
import com.amazonaws.services.glue.util.JsonOptions
import org.apache.hadoop.fs.{FileStatus, Path}
import org.apache.hadoop.io.LongWritable
import org.apache.hadoop.mapreduce.{InputSplit, JobContext, RecordReader, TaskAttemptContext}
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat

import scala.collection.JavaConverters._

/** The configuration keys of the Tape input formats. */
object TapeInputFormat {
  val FORMAT_TYPE_PARAM = TapeInputFormatSplittable.FORMAT_TYPE_PARAM
  val TAPE_READER_OPTION = TapeInputFormatSplittable.TAPE_READER_OPTION

  /** Column to put each record's file path in (empty: none). */
  val ATTACH_FILENAME = "glue.tape.reader.attachFilename"
  /** Column to put each record's file modification time in (empty: none). */
  val ATTACH_TIMESTAMP = "glue.tape.reader.attachTimestamp"
  /** Files that cannot be opened are read as empty instead of failing the task. */
  val IGNORE_OPEN_FILE_EXCEPTION = "glue.tape.reader.ignoreOpenFileException"
  /** The compressionType option: "snappy" decodes files whose bytes carry no magic number. */
  val DECLARED_COMPRESSION = "glue.tape.reader.declaredCompression"
  /** JSON list of glob patterns of paths to leave out. */
  val EXCLUSIONS = TapeInputFormatGrouped.EXCLUSIONS

  /** Index in FileStatusCache of the files listed for the read, and the folder they were listed for. */
  val FILE_STATUS_CACHE_INDEX = "glue.tape.fileStatusCache.index"
  val FILE_RAW_PATH = "glue.tape.fileStatusCache.rawPath"
}

/**
 * Reads whole files (no split): each file is read by the stream reader of the configured format,
 * after its compression is found from its first bytes.
 */
private[glue] class TapeInputFormat extends FileInputFormat[LongWritable, DynamicRecord] {

  override def createRecordReader(split: InputSplit, context: TaskAttemptContext): RecordReader[LongWritable, DynamicRecord] = {
    val formatString = context.getConfiguration.get(TapeInputFormat.FORMAT_TYPE_PARAM)
    val optionString = context.getConfiguration.get(TapeInputFormat.TAPE_READER_OPTION, "{}")
    new TapeHadoopRecordReader(DynamicRecordStreamReader(formatString, new JsonOptions(optionString)))
  }

  override def isSplitable(context: JobContext, filename: Path): Boolean = false

  // the files listed for the read, when the cache holds them; else Hadoop's listing of the input paths
  override def listStatus(context: JobContext): java.util.List[FileStatus] = {
    val cacheindex = context.getConfiguration.get(TapeInputFormat.FILE_STATUS_CACHE_INDEX)
    val rawPath = context.getConfiguration.get(TapeInputFormat.FILE_RAW_PATH)
    if (cacheindex != null && cacheindex.nonEmpty && rawPath != null && rawPath.nonEmpty) {
      FileStatusCache.get(cacheindex.toInt, rawPath).asJava
    } else {
      super.listStatus(context)
    }
  }
}
