/*
 * Two Hadoop record readers that read one file split through a shared DynamicRecordStreamReader,
 * one producing DynamicRecord rows and one producing Arrow ValueVectors. initialize must run
 * before nextKeyValue: it reads JSON format options and job settings, opens the file, wraps it in
 * a decompressing stream when a codec is detected, and passes the stream and split bounds to
 * reader.setReaderStream and reader.init. Each nextKeyValue asks the reader to fill a builder and
 * publishes the result with an incrementing key. close calls reader.done and then closes the
 * opened streams.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.util.{NonFatalException, JsonOptions, Logging}
import com.amazonaws.services.glue.util.CompressionDetector
import com.amazonaws.services.glue.ArrowVectorBuilder
import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.DynamicRecordBuilder
import com.amazonaws.services.glue.readers.DynamicRecordStreamReader
import com.amazonaws.services.glue.types.StringNode
import java.io._
import java.text.SimpleDateFormat
import java.util.Date
import org.apache.hadoop.fs.{FileStatus, FileSystem}
import org.apache.hadoop.io.compress.CompressionInputStream
import org.apache.hadoop.io.LongWritable
import org.apache.hadoop.mapreduce.InputSplit
import org.apache.hadoop.mapreduce.RecordReader
import org.apache.hadoop.mapreduce.TaskAttemptContext
import org.apache.hadoop.mapreduce.lib.input.FileSplit

import com.amazon.glue.org.apache.arrow.vector.ValueVector

/**
 * Row reader that can also append the file path and modification time as string fields. The same
 * writableRecord and recIdx instances are returned on every call and are overwritten in place by
 * the next nextKeyValue.
 */
private[glue] class TapeHadoopRecordReader(reader: DynamicRecordStreamReader)
  extends RecordReader[LongWritable, DynamicRecord] with Logging {

  val builder = new DynamicRecordBuilder()
  private val recIdx: LongWritable = new LongWritable(0)
  private val writableRecord: DynamicRecord = new DynamicRecord()
  private var finished: Boolean = false

  private var splitStart: Long = 0L
  private var splitEnd: Long = 0L

  private var fileIn: InputStream = _
  private var fs: FileSystem = _

  private var compressed: Boolean = false
  private var cIn: CompressionInputStream = _
  private var fileStatus: FileStatus = _

  private var filenameCol: String = _
  private var timestampCol: String = _

  /**
   * Built once per reader because SimpleDateFormat keeps mutable state; no time zone is set, so
   * the Z offset is that of the JVM default zone.
   */
  private val defaultTimestampFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aa 'GMT'Z")

  /**
   * Progress is only 0 or 1; it is not derived from splitStart or splitEnd.
   */
  override def getProgress(): Float = {
    if (finished) 1.0f else 0.0f
  }

  override def nextKeyValue(): Boolean = {
    if (!reader.hasNext) {
      finished = true
      return false
    }

    reader.next(builder)
    val record = builder.getRecord
    // An error on the new record is copied onto writableRecord here; clearing happens below, after
    // the root is replaced.
    record.getError.map(err => writableRecord.setError(err))

    // fileStatus stays null when neither column was requested or getFileStatus failed, and then no
    // extra fields are added.
    if (fileStatus != null) {
        if (!filenameCol.isEmpty) {
            record.addField(filenameCol, new StringNode(fileStatus.getPath.toString))
        }

        if (!timestampCol.isEmpty) {
            record.addField(timestampCol, new StringNode(defaultTimestampFormat.format(new Date(fileStatus.getModificationTime))))
        }
    }
    writableRecord.setRecord(record.getRoot)
    // Without this clear, an error from an earlier record would stay on the reused writableRecord.
    if (!record.isError) {
      writableRecord.clearError
    }

    // The key counts records returned by this reader, so the first record has key 1.
    recIdx.set(recIdx.get + 1L)
    true
  }

  override def getCurrentValue(): DynamicRecord = writableRecord

  override def initialize(split: InputSplit, context: TaskAttemptContext): Unit = {
    val fileSplit = split.asInstanceOf[FileSplit]
    this.splitStart = fileSplit.getStart()
    this.splitEnd = splitStart + fileSplit.getLength()

    // Missing options default to "{}", which gives an empty map; values are turned into strings,
    // so a JSON boolean true becomes "true" and matches the multiLine check.
    val optionString = context.getConfiguration.get(TapeInputFormat.TAPE_READER_OPTION, "{}")
    val isFailFast = context.getConfiguration.getBoolean(TapeInputFormatSplittable.IS_FAIL_FAST, false)
    val formatOptions = new JsonOptions(optionString)
    val formatOptionsMap = scala.collection.mutable.Map[String, String]() ++
      formatOptions.toMap.map(mapVal => mapVal._1 -> mapVal._2.toString)

    val isMultiLine = formatOptionsMap.getOrElse("multiLine", "false") == "true"

    val file = fileSplit.getPath()
    val job = context.getConfiguration()

    fs = file.getFileSystem(job)

    // Options from the format options will take precedence over options set in TapeInputFormat
    filenameCol = formatOptionsMap.getOrElse("attachFilename", "")
    timestampCol = formatOptionsMap.getOrElse("attachTimestamp", "")

    // The job setting is used only when the format option is absent or an empty string.
    if (filenameCol.isEmpty) {
        filenameCol = context.getConfiguration.get(TapeInputFormat.ATTACH_FILENAME, "")
    }

    if (timestampCol.isEmpty) {
        timestampCol = context.getConfiguration.get(TapeInputFormat.ATTACH_TIMESTAMP, "")
    }

    // get metadata of the file
    if (!filenameCol.isEmpty || !timestampCol.isEmpty) {
        // A metadata failure is only logged; records are still read, just without the filename and
        // timestamp fields.
        try {
            fileStatus = fs.getFileStatus(file)
        } catch {
            case e: Throwable => {
                log.warn("Error getting file metadata from s3", e)
            }
        }
    }

    try {
      this.fileIn = fs.open(file)
    } catch {
      // With IGNORE_OPEN_FILE_EXCEPTION set, an empty stream and zeroed split bounds let the task
      // finish with no records. Otherwise every open failure is rethrown as NonFatalException.
      case e: Throwable if context.getConfiguration().getBoolean(TapeInputFormat.IGNORE_OPEN_FILE_EXCEPTION, false) => {
        // Catch any Throwable from FileSystem open
        log.warn("Error opening file: " + file)
        this.fileIn = new EmptyInputStream()
        this.splitStart = 0L
        this.splitEnd = 0L
      }
      // If not catching the exception, wrap it in NonFatalException
      case e: Throwable =>  throw new NonFatalException("Error opening file: ", e)
    }

    // A codec, when found, wraps the stream returned by getCodec, and compressed records which
    // stream is handed to the reader and must be closed.
    val (newStream, codecOption) = CompressionDetector.getCodec(fileIn, job);
    codecOption match {
      case Some(codec) =>
        compressed =  true
        cIn = codec.createInputStream(newStream)
      case None =>
        compressed = false
    }

    // failSafe is always the inverse of isFailFast, and both are passed on.
    val failSafe = !isFailFast
    if (compressed) {
      reader.setReaderStream(cIn, file.getName, compressed, failSafe, isMultiLine, splitStart, splitEnd, isFailFast = isFailFast)
    } else {
      reader.setReaderStream(fileIn, file.getName, compressed, failSafe, isMultiLine, splitStart, splitEnd, isFailFast = isFailFast)
    }
    // reader.init runs only after setReaderStream has supplied the stream and bounds.
    reader.init()
  }

  override def getCurrentKey(): LongWritable = recIdx

  override def close(): Unit = {
    // cIn is closed only when a codec was found, because it is unset otherwise.
    this.reader.done()
    fileIn.close()
    if (compressed) {
      cIn.close()
    }
  }
}

/**
 * Columnar reader with the same open, codec and fail-fast handling as the row reader, but without
 * filename or timestamp fields. Each nextKeyValue yields the builder's current vector, and the key
 * grows by one per call, not per row.
 */
private[glue] class TapeHadoopColumnarReader(reader: DynamicRecordStreamReader)
  extends RecordReader[LongWritable, ValueVector] with Logging {

  val builder = new ArrowVectorBuilder()
  private val recIdx: LongWritable = new LongWritable(0)
  /**
   * Remains null until the first successful nextKeyValue, so getCurrentValue returns null before
   * then.
   */
  private var columnVector: ValueVector = null
  private var finished: Boolean = false

  private var splitStart: Long = 0L
  private var splitEnd: Long = 0L

  private var fileIn: InputStream = _
  private var fs: FileSystem = _

  private var compressed: Boolean = false
  private var cIn: CompressionInputStream = _

  override def getProgress(): Float = {
    if (finished) 1.0f else 0.0f
  }

  override def nextKeyValue(): Boolean = {
    if (!reader.hasNext) {
      finished = true
      return false
    }

    reader.next(builder)
    columnVector = builder.getColumnVector
    recIdx.set(recIdx.get + 1L)
    true
  }

  override def getCurrentValue(): ValueVector = columnVector

  override def initialize(split: InputSplit, context: TaskAttemptContext): Unit = {
    val fileSplit = split.asInstanceOf[FileSplit]
    this.splitStart = fileSplit.getStart()
    this.splitEnd = splitStart + fileSplit.getLength()

    val optionString = context.getConfiguration.get(TapeInputFormat.TAPE_READER_OPTION, "{}")
    val isFailFast = context.getConfiguration.getBoolean(TapeInputFormatSplittable.IS_FAIL_FAST, false)
    val formatOptions = new JsonOptions(optionString)
    val formatOptionsMap = scala.collection.mutable.Map[String, String]() ++
      formatOptions.toMap.map(mapVal => mapVal._1 -> mapVal._2.toString)
    val isMultiLine = formatOptionsMap.getOrElse("multiLine", "false") == "true"

    // These sizes are applied before reader.init. A value that is not numeric makes toInt or
    // toLong throw NumberFormatException out of initialize.
    formatOptionsMap.get("recordBatchSize").foreach(recordBatchSize =>
      builder.setRecordBatchSize(recordBatchSize.toInt))
    formatOptionsMap.get("stringVectorDataBufferSize").foreach(stringVectorDataBufferSize =>
      builder.setStringVectorDataBufferSize(stringVectorDataBufferSize.toLong))

    val file = fileSplit.getPath()
    val job = context.getConfiguration()

    fs = file.getFileSystem(job)

    try {
      this.fileIn = fs.open(file)
    } catch {
      case e: Throwable if context.getConfiguration().getBoolean(TapeInputFormat.IGNORE_OPEN_FILE_EXCEPTION, false) => {
        // Catch any Throwable from FileSystem open
        log.warn("Error opening file: " + file + " with exception " + e.getMessage)
        this.fileIn = new EmptyInputStream()
        this.splitStart = 0L
        this.splitEnd = 0L
      }
        // If not catching the exception, wrap it in NonFatalException
      case e: Throwable =>  throw new NonFatalException("Error opening file: ", e)
    }

    val (newStream, codecOption) = CompressionDetector.getCodec(fileIn, job)
    codecOption match {
      case Some(codec) =>
        compressed =  true
        cIn = codec.createInputStream(newStream)
      case None =>
        compressed = false
    }

    val failSafe = !isFailFast
    if (compressed) {
      reader.setReaderStream(cIn, file.getName, compressed, failSafe, isMultiLine, splitStart, splitEnd, isFailFast = isFailFast)
    } else {
      reader.setReaderStream(fileIn, file.getName, compressed, failSafe, isMultiLine, splitStart, splitEnd, isFailFast = isFailFast)
    }

    // Called last so the reader starts with the stream chosen above and the split bounds, which
    // are zero when the open failure was ignored.
    reader.init()
  }

  override def getCurrentKey(): LongWritable = recIdx

  override def close(): Unit = {
    // The reader is finished before fileIn is closed, and cIn is closed only when compressed is
    // true.
    reader.done()
    fileIn.close()
    if (compressed) {
      cIn.close()
    }
  }
}
