/*
 * Builds Hadoop input splits that pack several whole files into one combined split, up to a
 * configurable number of bytes, and reads each packed file through TapeHadoopRecordReaderGrouped.
 * getSplits must run first on an instance, because it sets the size cap before handing off to
 * CombineFileInputFormat. That parent class then calls back into listStatus and isSplitable. File
 * listings come from FileStatusCache when the job configuration gives a cache index, a raw path
 * and a grouping option, and from the file system otherwise.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.util.Logging

import scala.collection.JavaConversions._

import org.apache.hadoop.fs.FileStatus
import org.apache.hadoop.fs.Path
import org.apache.hadoop.mapreduce.InputSplit
import org.apache.hadoop.mapreduce.JobContext
import org.apache.hadoop.mapreduce.RecordReader
import org.apache.hadoop.mapreduce.TaskAttemptContext
import com.amazonaws.services.glue.FileStatusCache
import com.amazonaws.services.glue.hadoop.TapeInputFormat.FILE_RAW_PATH
import com.amazonaws.services.glue.hadoop.TapeInputFormat.FILE_STATUS_CACHE_INDEX
import com.amazonaws.services.glue.hadoop.TapeInputFormatGrouped.GROUP_OPTION
import org.apache.hadoop.mapreduce.lib.input.CombineFileInputFormat
import org.apache.hadoop.mapreduce.lib.input.CombineFileSplit
import org.apache.hadoop.mapreduce.lib.input.CombineFileRecordReader
import com.amazonaws.services.glue.DynamicRecord
import java.util.{List => JList}

/**
 * Configuration keys and defaults for grouped reading; listStatus compares GROUP_OPTION values
 * without regard to case.
 */
object TapeInputFormatGrouped {
  val FORMAT_TYPE_PARAM  = "glue.formatname"
  val TAPE_READER_OPTION = "glue.tape.reader.options"
  
  val LOW_TIMESTAMP = "glue.lowTimestamp"
  val HIGH_TIMESTAMP = "glue.highTimestamp"
  val EXCLUSIONS = "glue.exclusions"
  
  val GROUP_OPTION = "glue.tape.inputformat.group.groupFiles"
  val GROUP_SIZE = "glue.tape.inputformat.group.groupSize"
  
  /**
   * Default cap per combined split: 64 * 1024 * 1024 = 67,108,864 bytes.
   */
  val TAPE_GROUP_DEFAULT_GROUP_SIZE = 64 * 1024 * 1024
  val TAPE_GROUP_TASK_ROUNDS = 4
  val TAPE_GROUP_PARTITION_THRESHOLD = 1000000
  val TAPE_GROUP_FILE_COUNT_THRESHOLD = 50000
  
  val TAPE_GROUP_OPTION_NOT_SPECIFIED = "notSpecified"
  val TAPE_GROUP_OPTION_NONE = "none"
  val TAPE_GROUP_OPTION_IN_PARTITION = "inPartition"
  val TAPE_GROUP_OPTION_ACROSS_PARTITION = "acrossPartition"
}

private[glue] class TapeInputFormatGrouped
  extends CombineFileInputFormat[FileNameOffsetWritable, DynamicRecord]
  with Logging {

  /**
   * Set by getSplits from the job configuration and 0 until then.
   */
  private var groupSize : Long = _

  override def getSplits(context: JobContext): JList[InputSplit] = {
    val groupSizeString = context.getConfiguration.get(TapeInputFormatGrouped.GROUP_SIZE)
    // A non-numeric GROUP_SIZE throws NumberFormatException, and an absent one falls back to the
    // 64 MiB default.
    groupSize = 
      if (groupSizeString != null)
        groupSizeString.toLong
      else 
        TapeInputFormatGrouped.TAPE_GROUP_DEFAULT_GROUP_SIZE
    // This must come before super.getSplits, which reads the cap when it packs files into splits.
    setMaxSplitSize(groupSize)
    return super.getSplits(context)
  }
  

  override def createRecordReader(split: InputSplit, context: TaskAttemptContext)
    : RecordReader[FileNameOffsetWritable, DynamicRecord] = {
    // CombineFileRecordReader creates a separate TapeHadoopRecordReaderGrouped for each file in
    // the combined split, one after another.
    return new CombineFileRecordReader(split.asInstanceOf[CombineFileSplit], context, classOf[TapeHadoopRecordReaderGrouped])
  }

  /**
   * Grouped files are never split.
   */
  override def isSplitable(context: JobContext, filename: Path): Boolean = false

  // Get all file status from cache if exists, otherwise call super.listStatus(context)
  override def listStatus(context: JobContext): JList[FileStatus] = {
    val cacheindex = context.getConfiguration.get(FILE_STATUS_CACHE_INDEX)
    val rawPath = context.getConfiguration.get(FILE_RAW_PATH)
    val groupOption = context.getConfiguration.get(GROUP_OPTION)
    
    // The cache is used only when all three settings are present and non-empty, and cacheindex
    // must parse as an Int.
    if (cacheindex != null && !cacheindex.isEmpty() && rawPath != null && !rawPath.isEmpty() && groupOption != null && !groupOption.isEmpty()) {
      // inPartition lists only the cached files under rawPath; any other value, such as none or
      // acrossPartition, returns every cached entry for the index.
      if (groupOption.equalsIgnoreCase(TapeInputFormatGrouped.TAPE_GROUP_OPTION_IN_PARTITION)) {
        return FileStatusCache.get(cacheindex.toInt, rawPath)
      } else {
        return FileStatusCache.getAll(cacheindex.toInt)
      }
    } else {
      return super.listStatus(context)
    }
  }
}
