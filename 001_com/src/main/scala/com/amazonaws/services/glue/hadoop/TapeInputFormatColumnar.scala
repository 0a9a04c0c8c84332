/*
 * Input format that reads each file whole into Arrow value vectors through
 * TapeHadoopColumnarReader. That reader wraps a stream reader picked by the configured format type
 * and JSON options. Files are listed from the file status cache when a cache index and raw path
 * are set, and otherwise by the normal FileInputFormat listing.
 */
package com.amazonaws.services.glue.hadoop

import com.amazon.glue.org.apache.arrow.vector.ValueVector
import com.amazonaws.services.glue.readers.{DynamicRecordStreamReader}
import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.glue.FileStatusCache
import org.apache.hadoop.fs.{FileStatus, Path}
import org.apache.hadoop.io.LongWritable
import org.apache.hadoop.mapreduce.{InputSplit, JobContext, RecordReader, TaskAttemptContext}
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat

import scala.collection.JavaConversions._

private[glue] class TapeInputFormatColumnar extends FileInputFormat[LongWritable, ValueVector] {

  override def createRecordReader(inputSplit: InputSplit,
                                  context: TaskAttemptContext): RecordReader[LongWritable, ValueVector] = {
    val formatString = context.getConfiguration.get(TapeInputFormat.FORMAT_TYPE_PARAM)
    val optionString = context.getConfiguration.get(TapeInputFormat.TAPE_READER_OPTION, "{}")
    new TapeHadoopColumnarReader(DynamicRecordStreamReader.apply(formatString,
      new JsonOptions(optionString)))
  }

  /**
   * Returning false keeps each file in one split, so the columnar reader always sees a whole file.
   */
  override def isSplitable(context: JobContext, filename: Path): Boolean = false

  override def listStatus(context: JobContext): java.util.List[FileStatus] = {
    val cacheindex = context.getConfiguration.get(TapeInputFormat.FILE_STATUS_CACHE_INDEX)
    val rawPath = context.getConfiguration.get(TapeInputFormat.FILE_RAW_PATH)
    // Both settings must be non-empty; the index is parsed with toInt, which throws if it is not
    // numeric.
    if (cacheindex != null && !cacheindex.isEmpty && rawPath != null && !rawPath.isEmpty()) {
      seqAsJavaList(FileStatusCache.get(cacheindex.toInt, rawPath))
    } else {
      super.listStatus(context)
    }
  }
}
