/*
 * Reads one file split of a Hadoop input as DynamicRecords, from plain files or from splittable
 * compressed codecs. initialize must run first: it works out the split bounds and opens the file,
 * or an empty stream if open errors are set to be ignored. It then moves the bounds to compressed
 * block boundaries, skips the partial first line of any split after the first, reads CSV headers
 * from the file start if needed, and hands the stream and bounds to the wrapped reader.
 * nextKeyValue then pulls records until the split ends, adding filename and timestamp fields and
 * renaming columns to the header names. close releases the reader, the file stream and the pooled
 * decompressor.
 */
package com.amazonaws.services.glue.hadoop

import java.text.SimpleDateFormat
import java.util.Date

import com.amazonaws.services.glue.readers.{BufferedStream, DynamicRecordStreamReader,
  ReaderSchemaBuilder}
import com.amazonaws.services.glue.util.{JsonOptions, NonFatalException}
import com.amazonaws.services.glue.schema.{SchemaMerger, SchemaPath, SchemaProperties}
import com.amazonaws.services.glue.types.StringNode
import com.amazonaws.services.glue.{ DynamicRecordBuilder, DynamicRecord }
import java.io.{InputStream}

import org.apache.hadoop.io.compress.CompressionCodecFactory
import org.apache.hadoop.mapreduce.RecordReader

import org.apache.hadoop.io.LongWritable
import org.apache.hadoop.io.compress._
import org.apache.hadoop.fs.Path
import scala.collection.JavaConversions._
import org.apache.hadoop.fs.FileSystem
import com.amazonaws.services.glue.util.Logging
import com.amazonaws.services.glue.schema._
import org.apache.hadoop.fs._
import org.apache.hadoop.mapreduce.TaskAttemptContext
import org.apache.hadoop.mapreduce.InputSplit
import org.apache.hadoop.mapreduce.lib.input.FileSplit

private[glue] class TapeHadoopRecordReaderSplittable (reader: DynamicRecordStreamReader)
  extends RecordReader[LongWritable, DynamicRecord] with Logging {
  val builder: DynamicRecordBuilder = new DynamicRecordBuilder()

  // current position in output
  private val recIdx: LongWritable = new LongWritable(0)

  // current record
  private val writableRecord: DynamicRecord = new DynamicRecord()

  private var finished = false
  private var splitStart: Long = 0L
  private var splitEnd: Long = 0L
  private var splitOffset: Long = 0L

  private var fileIn: InputStream = _
  private var fsDataStream: FSDataInputStream = _
  private var cIn: SplitCompressionInputStream = _
  private var compressed: Boolean = false
  private var bufferedStream: BufferedStream = _
  private var decompressor: Decompressor = _

  private var headers: List[String] = _
  private var isRenameFields: Boolean = false

  private var fileStatus: FileStatus = _
  private var filenameCol: String = _
  private var timestampCol: String = _
  private val defaultTimestampFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aa 'GMT'Z")

  /**
   * Progress has only two values: 0 until nextKeyValue runs out of records, then 1.
   */
  override def getProgress(): Float = if (true == finished) 1.0f else 0.0f

  override def nextKeyValue(): Boolean = {
    var readerHasNext: Boolean = false
    if (compressed) {
      // For compressed input the position is compared with the block-adjusted splitEnd, not the
      // original split end.
      val compressedStreamPos : Long = cIn.getPos
      // if stream position exceed the end of split, continue only when records within last block after splitEnd
      // need to be processed
      if (compressedStreamPos >= splitEnd && reader.recordsWithinSplitPastBoundary) {
        readerHasNext = reader.hasNext
      }
      else {
        // Before the boundary, the position check and the reader must both allow more: with
        // splitEnd 1000 and position 1000, reading stops unless the reader reports records past
        // the boundary.
        readerHasNext = compressedStreamPos < splitEnd && reader.hasNext
      }
    }
    else {
      // Uncompressed input relies on the reader, which got splitOffset and splitEnd in
      // setReaderStream, to stop at the split end.
      readerHasNext = reader.hasNext
    }
    if (!readerHasNext) {
      finished = true
      return false
    }
    reader.next(builder)
    val record = builder.getRecord
    // Errors land on the shared writableRecord and are cleared below only for error-free records,
    // so the error always belongs to the current record.
    record.getError.map( err => {
      writableRecord.setError(err)
    })

    // fileStatus is non-null only when an attach column was configured and the metadata lookup
    // succeeded.
    if (fileStatus != null) {
      if (!filenameCol.isEmpty) {
        record.addField(filenameCol, new StringNode(fileStatus.getPath.toString))
      }
      if (!timestampCol.isEmpty) {
        // The modification time in milliseconds is formatted with a 12-hour clock, an AM/PM marker
        // and a GMT offset, in the JVM default time zone.
        record.addField(timestampCol, new StringNode(defaultTimestampFormat.format(new Date(fileStatus.getModificationTime))))
      }
    }
    writableRecord.setRecord(record.getRoot)
    if (isRenameFields) {
      // Field names are paired with headers by position, and zip stops at the shorter list: fields
      // a, b, c with headers id, name rename a and b and leave c unchanged.
      val renameSpecs: Seq[(SchemaPath, String)] = writableRecord
        .schema
        .asFieldList
        .map(f => SchemaPath.parse(f.getName))
        .toList
        .zip(headers)
      writableRecord.renameFields(renameSpecs)
    }
    if (!record.isError) {
      writableRecord.clearError
    }
    // The key is a 1-based count of records returned so far, set on the same LongWritable each
    // time.
    recIdx.set(recIdx.get + 1)
    true
  }

  override def getCurrentValue(): DynamicRecord = writableRecord

  override def initialize(split: InputSplit, context: TaskAttemptContext) {
    val fileSplit: FileSplit = split.asInstanceOf[FileSplit]
    this.splitStart = fileSplit.getStart
    // splitEnd is exclusive: start 100 and length 50 cover bytes 100 to 149.
    this.splitEnd = splitStart + fileSplit.getLength
    this.splitOffset = splitStart

    val optionString = context.getConfiguration().get(TapeInputFormatSplittable.TAPE_READER_OPTION, "{}")
    val isFailFast = context.getConfiguration().getBoolean(TapeInputFormatSplittable.IS_FAIL_FAST, false)

    val formatOptions = new JsonOptions(optionString)
    // Option values are turned into strings so that flags can be compared with "true".
    val formatOptionsMap = collection.mutable.Map[String, String]() ++
      (formatOptions.toMap map { mapVal => (mapVal._1 -> mapVal._2.toString)})
    val isMultiLine: Boolean =formatOptionsMap.getOrElse("multiLine", "false") == "true"

    val file: Path = fileSplit.getPath
    val job: org.apache.hadoop.conf.Configuration = context.getConfiguration
    val fs: FileSystem = file.getFileSystem(job)

    filenameCol = formatOptionsMap.getOrElse("attachFilename", "")
    timestampCol = formatOptionsMap.getOrElse("attachTimestamp", "")

    // Values from the format options win; the job configuration is only a fallback.
    if (filenameCol.isEmpty) {
      filenameCol = context.getConfiguration.get(TapeInputFormat.ATTACH_FILENAME, "")
    }
    if (timestampCol.isEmpty) {
      timestampCol = context.getConfiguration.get(TapeInputFormat.ATTACH_TIMESTAMP, "")
    }

    if(!filenameCol.isEmpty || !timestampCol.isEmpty) {
      try {
        // A failure is only logged, fileStatus stays null, and no attach fields are added.
        fileStatus = fs.getFileStatus(file)
      } catch {
        case e: Throwable => {
          log.warn("Error getting file metadata from s3", e)
        }
      }
    }

    try {
      fileIn = fs.open(file)
    } catch {
      // When ignoring open errors, the file becomes an empty stream with a zero-length split, so
      // it yields no records.
      case e: Throwable if context.getConfiguration.getBoolean(TapeInputFormat.IGNORE_OPEN_FILE_EXCEPTION, false) =>
        log.warn(s"Error opening file: ${file}")
        fileIn = new EmptyInputStream
        // Marking the split as empty
        splitStart = 0L
        splitEnd = 0L
      case e: Throwable =>
        throw new NonFatalException("Error opening file: ", e)
    }

    val codec: CompressionCodec =
      new CompressionCodecFactory(job).getCodec(file)
    compressed = isCompressedAndSplittable(codec)
    if (compressed) {
      decompressor = CodecPool.getDecompressor(codec)
      val splittableCodec: SplittableCompressionCodec =
        codec.asInstanceOf[SplittableCompressionCodec]
      // Starting one byte before the split mirrors the uncompressed seek below.
      if (splitStart > 0L) {
        cIn = splittableCodec.createInputStream(fileIn, decompressor, splitStart - 1, splitEnd,
          SplittableCompressionCodec.READ_MODE.BYBLOCK)
      } else {
        cIn = splittableCodec.createInputStream(fileIn, decompressor, splitStart, splitEnd,
          SplittableCompressionCodec.READ_MODE.BYBLOCK)
      }
      // The codec moves the bounds to compression block boundaries, so the adjusted values replace
      // start, end and offset.
      splitStart = cIn.getAdjustedStart
      splitEnd = cIn.getAdjustedEnd
      splitOffset = splitStart
    } else {
      fsDataStream = new FSDataInputStream(fileIn)
    }

    val formatString = context.getConfiguration().get(TapeInputFormatSplittable.FORMAT_TYPE_PARAM)
    checkAndSetCSVSplittableHeader(formatString, formatOptions, formatOptionsMap, codec, fs, file)

    // Splits after the first discard bytes up to and including the first newline from one byte
    // before the start, so reading begins at a line start. If byte 99 of a split at 100 is a
    // newline, only that byte is read and the offset stays 100.
    if (splitStart > 0) {
      if (compressed) {
        skipToNextLine(cIn, splitEnd > splitOffset)
        splitOffset = cIn.getPos
      } else {
        fsDataStream.seek(splitStart - 1)
        skipToNextLine(fsDataStream, splitEnd > splitOffset)
        splitOffset = fsDataStream.getPos
      }
      // The offset passes splitEnd only when a single line runs across the whole split.
      if (splitOffset > splitEnd) {
        throw new NonFatalException(s"Record larger than the Split size: ${splitEnd - splitStart}")
      }
    }

    // fail-safe unless fail-fast is requested
    val failSafe = !isFailFast
    // failSafe is the inverse of fail-fast, and both go to the reader.
    if (compressed) {
      reader.setReaderStream(cIn, file.getName, compressed, failSafe, isMultiLine,
        splitOffset, splitEnd, isFailFast = isFailFast)
    }
    else {
      reader.setReaderStream(fsDataStream, file.getName, compressed, failSafe, isMultiLine,
        splitOffset, splitEnd, isFailFast = isFailFast)
    }

    // initialize the reader
    reader.init()
  }

  override def getCurrentKey(): LongWritable = recIdx

  /**
   * The decompressor was borrowed from CodecPool only on the compressed path, so it is returned
   * only there.
   */
  override def close() {
    reader.done()
    fileIn.close()
    if (compressed) {
      CodecPool.returnDecompressor(decompressor)
      cIn.close()
    }
  }

  /**
   * Returns false for a null codec, meaning no codec matched the file name, and for codecs that
   * cannot split.
   */
  def isCompressedAndSplittable(codec: CompressionCodec): Boolean = {
    if (codec == null || !(codec.isInstanceOf[SplittableCompressionCodec])) {
      return false
    }
    true
  }

  /**
   * Reads one byte at a time until the delimiter or end of stream, counting the delimiter: "ab\n"
   * gives 3. The -2 sentinel makes the loop start, and with hasnext false nothing is read and 0 is
   * returned.
   */
  def skipToNextLine(is: InputStream, hasnext: Boolean = false, delim: Char = '\n'): Long = {
    var res: Int = -2
    var skippedBytes = 0L
    while (res != -1 && res.toChar != delim && hasnext) {
      res = is.read()
      skippedBytes = skippedBytes+1
    }
    skippedBytes
  }

  def checkAndSetCSVSplittableHeader(formatString: String, formatOptions: JsonOptions,
                                     formatOptionsMap: collection.mutable.Map[String, String],
                                     codec: CompressionCodec, fs: FileSystem, file: Path): Unit = {
    // Only splits after the first need this, and only for CSV with withHeader set. A separate
    // stream from the file start supplies the header, and compressed files use the codec's plain
    // stream for it.
    if (splitStart > 0) {
      // Check for CSV format and header option is true
      if (formatString == "csv" &&
        formatOptionsMap.getOrElse("withHeader", "false") == "true") {
        isRenameFields = true
        // pass new FSDataInputStream
        val headerFileIn = fs.open(file)
        if (compressed) {
          headers = readHeader(codec.createInputStream(headerFileIn), formatOptions, formatString)
        } else {
          headers = readHeader(headerFileIn, formatOptions, formatString)
        }
        headerFileIn.close()
      }
    }
  }

  def readHeader(headerFileIn: InputStream, formatOptions: JsonOptions,
                 formatString: String): List[String] = {
    // need another reader to read the first record for column headers
    val headerReader = createDynamicRecordReader(headerFileIn, formatOptions, formatString)
    // The header names are the field names of the first record, parsed by a fresh reader.
    val schema = readSchemaFromReader(headerReader)
    headerReader.done()
    (for (f <- schema.asFieldList) yield f.getName).toList
  }

  /**
   * Merges only the first record's schema; an empty stream gives an empty schema, so there are no
   * headers and nothing is renamed.
   */
  protected def readSchemaFromReader(headerReader: DynamicRecordStreamReader): Schema = {
    val merger = new SchemaMerger()
    val mergingBuilder = merger.newSchema()
    val builder = new ReaderSchemaBuilder(SchemaProperties.empty, mergingBuilder)

    if (headerReader.hasNext) {
      headerReader.next(builder)
      builder.merge()
    }

    merger.getSchema
  }

  protected def createDynamicRecordReader(input: InputStream, jsonOptions: JsonOptions,
                                          formatString: String): DynamicRecordStreamReader = {
    // Builds a reader for the same format and options as the main reader, bound to the given
    // stream.
    val headerReader: DynamicRecordStreamReader = DynamicRecordStreamReader(formatString, jsonOptions)
    headerReader.setStream(input)
    headerReader.init()
    headerReader
  }
}
