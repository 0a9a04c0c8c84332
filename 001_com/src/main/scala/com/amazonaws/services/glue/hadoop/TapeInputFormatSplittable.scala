/*
 * Reads files in fixed-size byte splits and turns each split into DynamicRecords through a
 * DynamicRecordStreamReader chosen by the glue.formatname setting. isSplitable caches the split
 * size on the instance, and computeSplitSize then returns that cached value instead of Hadoop's
 * block-based size. The two must therefore be called in that order, which is the order
 * FileInputFormat.getSplits uses. For CSV, the header options are removed from every split after
 * the first, so only the split at offset zero treats its first line as a header. File listings
 * come from FileStatusCache when a cache index and a raw path are configured.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.readers.DynamicRecordStreamReader
import com.amazonaws.services.glue.util.JsonOptions

import scala.collection.JavaConversions._
import scala.collection.mutable

import org.apache.hadoop.conf.Configuration
import org.apache.hadoop.fs.FileStatus
import org.apache.hadoop.io.compress.CompressionCodecFactory
import org.apache.hadoop.io.compress.SplittableCompressionCodec
import org.apache.hadoop.fs.Path
import org.apache.hadoop.io.LongWritable
import org.apache.hadoop.mapreduce.InputSplit
import org.apache.hadoop.mapreduce.JobContext
import org.apache.hadoop.mapreduce.RecordReader
import org.apache.hadoop.mapreduce.TaskAttemptContext
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat
import org.apache.hadoop.mapreduce.lib.input.FileSplit
import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.FileStatusCache
import com.amazonaws.services.glue.hadoop.TapeInputFormat.FILE_RAW_PATH
import com.amazonaws.services.glue.hadoop.TapeInputFormat.FILE_STATUS_CACHE_INDEX

private[glue] object TapeInputFormatSplittable {
  val FORMAT_TYPE_PARAM  = "glue.formatname"
  val TAPE_READER_OPTION = "glue.tape.reader.options"

  val IS_FAIL_FAST = "glue.fail.fast.on.parsing"
  
  val SPLIT_SIZE_PROPERTY = "glue.splitSize"
  
  val TAPE_DEFAULT_SPLIT_SIZE = 64L * 1024 * 1024

  /**
   * Ignores the context and always returns 64 MiB (67,108,864 bytes).
   */
  def getSplitSize(context: JobContext): Long = {
    TAPE_DEFAULT_SPLIT_SIZE
  }
}

private[glue] class TapeInputFormatSplittable
  extends FileInputFormat[LongWritable, DynamicRecord] {

  /**
   * -1 means the size is not cached yet; the first isSplitable call fills it in.
   */
  private var splitSize: Long = -1L

  override
  def createRecordReader(split: InputSplit, context: TaskAttemptContext)
    : RecordReader[LongWritable, DynamicRecord] = {
    val formatString = context.getConfiguration.get(TapeInputFormatSplittable.FORMAT_TYPE_PARAM)
    // Options are a JSON object, and an absent setting is read as an empty one.
    val optionString = context.getConfiguration.get(TapeInputFormatSplittable.TAPE_READER_OPTION, "{}")

    val fileSplit = split.asInstanceOf[FileSplit]
    var formatOptions = new JsonOptions(optionString)
    // Copies the options into a mutable map, with every value turned to its string form, so that
    // keys can be removed and the options rebuilt.
    var formatOptionsMap = mutable.Map[String, String]() ++ formatOptions.toMap.map(mapVal => mapVal._1 -> mapVal._2.toString)

    // getStart > 0 means the split begins partway through the file. For example, the second 64 MiB
    // split starts at byte 67,108,864, so its first line is data, not a header.
    if (formatString == "csv" && fileSplit.getStart > 0 && formatOptionsMap.contains("skipFirst")) {
      // if CSV and this is not the first split, always ignore header
      formatOptionsMap -= "skipFirst"
      formatOptions = new JsonOptions(formatOptionsMap)
    }

    if (formatString == "csv" && fileSplit.getStart > 0 && formatOptionsMap.contains("withHeader")) {
      // if withHeader is set and this is not the first split, drop withHeader
      formatOptionsMap -= "withHeader"
      formatOptions = new JsonOptions(formatOptionsMap);
    }
    
    // The reader takes records from the split's stream using the options, which may have been
    // trimmed above.
    new TapeHadoopRecordReaderSplittable(
      DynamicRecordStreamReader(formatString, formatOptions))
  }

  /**
   * Every file is split using the cached split size.
   */
  override
  def isSplitable(context: JobContext, filename: Path): Boolean = {
    
    // Cache split size
    if (splitSize == -1L) {
      splitSize = TapeInputFormatSplittable.getSplitSize(context)
    }
    
    val jobConf: Configuration = context.getConfiguration

    // A non-splittable codec does not prevent splitting here
    val codec = new CompressionCodecFactory(jobConf).getCodec(filename)
    if (null != codec) {
      if (!codec.isInstanceOf[SplittableCompressionCodec]) {}
    }
    // With the shown getSplitSize the cached value is 64 MiB, so this check passes and the method
    // returns true for every file.
    if (splitSize <= 0) {
      throw new IllegalArgumentException("Split size is less than 0, file cannot be split "
        + "Invalid Arguments: " + splitSize.toString())
    }
    return true;
  }

  /**
   * Always use the cached split size
   */
  override
  def computeSplitSize(blockSize: Long, minSize: Long,
    maxSize: Long): Long = {
    // The parent's result is discarded. Each split is splitSize bytes, or -1 if isSplitable has
    // not yet run on this instance.
    super.computeSplitSize(blockSize, minSize, maxSize)
    splitSize
  }

  // Get all file status from cache if exists, otherwise call super.listStatus(context)
  override
  def listStatus(context: JobContext): java.util.List[FileStatus] = {
    val cacheindex = context.getConfiguration.get(FILE_STATUS_CACHE_INDEX)
    val rawPath = context.getConfiguration.get(FILE_RAW_PATH)
    
    // Both settings must be non-empty, and a non-numeric cacheindex throws NumberFormatException.
    // Unlike the grouped format, this lists only the files under rawPath.
    if (cacheindex != null && !cacheindex.isEmpty() && rawPath != null && !rawPath.isEmpty()) {
      return FileStatusCache.get(cacheindex.toInt, rawPath)
    } else {
      return super.listStatus(context)
    }
  }
}
