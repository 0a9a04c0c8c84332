package com.amazonaws.services.glue.hadoop

import java.io.InputStream
import java.util.Date
import java.text.SimpleDateFormat

import org.apache.hadoop.fs.FSDataInputStream
import org.apache.hadoop.fs.FileStatus
import org.apache.hadoop.fs.Path
import org.apache.hadoop.io.compress.CompressionInputStream
import org.apache.hadoop.mapreduce.{InputSplit, RecordReader, TaskAttemptContext}
import org.apache.hadoop.mapreduce.lib.input.CombineFileSplit
import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.DynamicRecordBuilder
import com.amazonaws.services.glue.readers.DynamicRecordStreamReader
import com.amazonaws.services.glue.types.StringNode
import com.amazonaws.services.glue.util.CompressionDetector
import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.glue.util.Logging
import com.amazonaws.services.glue.util.NonFatalException

/**
 * Record reader for a single file out of a combined split.
 *
 * @param split combined split holding the input files
 * @param context Hadoop context object, created elsewhere in Hadoop
 * @param index Index of the file within the split that this reader reads
 */
class TapeHadoopRecordReaderGrouped(split: CombineFileSplit,
                                    context: TaskAttemptContext,
                                    index: Integer)
  extends RecordReader[FileNameOffsetWritable, DynamicRecord]
  with Logging {

  /**
   * Reads the options from the configuration and opens the reader
   * on the indexed file
   */
  def initializeConstructor: Unit = {
    val formatString = context.getConfiguration().get(TapeInputFormat.FORMAT_TYPE_PARAM)
    val optionString = context.getConfiguration().get(TapeInputFormat.TAPE_READER_OPTION, "{}")
    val isFailFast = context.getConfiguration().getBoolean(TapeInputFormatSplittable.IS_FAIL_FAST, false)
    reader = DynamicRecordStreamReader(
      formatString,
      new JsonOptions(optionString))

    val formatOptions = new JsonOptions(optionString)
    val formatOptionsMap = collection.mutable.Map[String, String]() ++ formatOptions.toMap.map(
      mapVal => mapVal._1 -> mapVal._2.toString)

    // Only the exact string "true" turns on multi-line parsing.
    val isMultiLine = formatOptionsMap.getOrElse("multiLine", "false") == "true"
    path = split.getPath(index)
    val job = context.getConfiguration()
    val fs = path.getFileSystem(context.getConfiguration())
    splitStart = split.getOffset(index)
    // splitEnd is exclusive; an offset of 100 with a length of 50 gives 100 to 150.
    splitEnd = splitStart + split.getLength(index)
    recIdx = 0
    recOffsetName = new FileNameOffsetWritable(splitStart, path.getName())
    filenameCol = formatOptionsMap.getOrElse("attachFilename", "")
    timestampCol = formatOptionsMap.getOrElse("attachTimestamp", "")

    // Options from the reader's format options take precedence; the job configuration is only a
    // fallback when they are empty.
    if (filenameCol.isEmpty()) {
      filenameCol = context.getConfiguration().get(
        TapeInputFormat.ATTACH_FILENAME, "")
    }
    if (timestampCol.isEmpty()) {
      timestampCol = context.getConfiguration().get(
        TapeInputFormat.ATTACH_TIMESTAMP, "")
    }

    if(!filenameCol.isEmpty() || !timestampCol.isEmpty()){
      try {
        fileStatus = fs.getFileStatus(path)
      } catch {
        // The failure is only logged and fileStatus stays null.
        case e: Throwable => log.warn(s"Error getting file metadata from s3", e)
      }
    }

    try {
      fileIn = fs.open(path)
    } catch {
      case e: Throwable
        if context.getConfiguration().getBoolean(
          TapeInputFormat.IGNORE_OPEN_FILE_EXCEPTION, false) =>
        log.warn("Error opening file: " + path)
        // With an empty stream and a zero range, the reader yields no records, so an unopenable
        // file is skipped instead of failing the task.
        fileIn = new EmptyInputStream()
        splitStart = 0
        splitEnd = 0
      case e: Throwable =>
        throw new NonFatalException("Error opening file: ", e)
    }

    val (newStream, codecOption) = CompressionDetector.getCodec(fileIn, job)
    codecOption match {
      case Some(codec) => {
        compressed = true
        cIn = codec.createInputStream(newStream)
      }
      case None => {
        compressed = false
        fsDataStream = new FSDataInputStream(fileIn)
      }
    }
    val failSafe = !isFailFast
    if (compressed) {
      reader.setReaderStream(cIn, path.getName(), compressed,
        safe=failSafe, multiline=isMultiLine, splitStart, splitEnd, isFailFast=isFailFast)
    } else {
      reader.setReaderStream(fileIn, path.getName(), compressed,
        safe=failSafe, multiline=isMultiLine, splitStart, splitEnd, isFailFast=isFailFast)
    }
    reader.init()
  }

  val builder = new DynamicRecordBuilder()
  private var recIdx = 0L
  private var recOffsetName: FileNameOffsetWritable = null
  private val writableRecord = new DynamicRecord()

  private var finished = false

  private var splitStart = 0L
  private var splitEnd = 0L

  private var fileIn: InputStream = _

  private var compressed = false
  private var fsDataStream: FSDataInputStream = _
  private var cIn: CompressionInputStream = _

  private var path: Path = _
  private var reader: DynamicRecordStreamReader = _
  private var fileStatus: FileStatus = _

  private var filenameCol: String = _
  private var timestampCol: String = _
  private val defaultTimestampFormat: SimpleDateFormat =
    new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aa 'GMT'Z")

  // This call must come after the field declarations. Fields with initial values are assigned in
  // order, so calling it earlier would let them reset what it sets, such as recOffsetName back to
  // null.
  initializeConstructor

  /**
   * getProgress gets the progress of the reader through its split.
   * @return 1.0 once all records were read, else 0.0
   */
  override def getProgress(): Float = {
    // Progress has no intermediate value; it jumps from 0 to 1 at end of input.
    if (finished) 1.0f else 0.0f
  }

  /**
   * reads the next key value from the reader, updating the
   * progress to 1 on subsequent calls if no more records
   * @return true if a key/value was read, false at EOF
   */
  override def nextKeyValue(): Boolean = {
    if (!reader.hasNext()) {
      // no more records
      finished = true
      return false
    }
    // The key position is taken before the reader advances past this record.
    recIdx += 1
    if (compressed) {
      recOffsetName.set(cIn.getPos(), path.getName())
    } else {
      recOffsetName.set(fsDataStream.getPos(), path.getName())
    }
    reader.next(builder)
    val record = builder.getRecord
    // Carry a parse error over to the returned record.
    record.getError.map(err => writableRecord.setError(err))

    // fileStatus stays null when no attach column is configured or the metadata lookup failed. In
    // that case records get neither column, and no error is raised.
    if (fileStatus != null){
      if (!filenameCol.isEmpty()) {
        record.addField(filenameCol, new StringNode(fileStatus.getPath.toString))
      }
      if (!timestampCol.isEmpty()) {
        record.addField(
          timestampCol,
          new StringNode(defaultTimestampFormat.format(
            new Date(fileStatus.getModificationTime))))
      }
    }

    // writableRecord and recOffsetName are reused on every call, so a caller keeping a returned
    // key or value sees it change on the next call.
    writableRecord.setRecord(record.getRoot)
    // An error set above is cleared only when this record has none, so an error never carries over
    // to a later good record.
    if (!record.isError) {
      writableRecord.clearError
    }
    true
  }

  /**
   * getCurrentKey gets the current key
   * @return the file name and offset of the current record
   */
  override def getCurrentKey(): FileNameOffsetWritable = {
    recOffsetName
  }

  /**
   * getCurrentValue gets the current record
   */
  override def getCurrentValue(): DynamicRecord = {
    writableRecord
  }

  /**
   * initialize the record reader -- NOOP since everything was already
   * set in the constructor
   */
  override def initialize(
      split: InputSplit,
      context: TaskAttemptContext):
    // The file is already opened at construction, so this split and context are ignored.
    Unit = { }

  /**
   *  close the record reader
   */
  override def close(): Unit = {
    reader.done()
    fileIn.close()
    if (compressed) {
      cIn.close()
    }
  }

}
