/*
 * Exposes the local files named in the JSON options as Spark partitions, one per path, indexed by
 * list position. Each partition is read by opening its file as a stream for the reader from
 * getStreamReader; the format check accepts only "json".
 */
package com.amazonaws.services.glue.connections

import java.io.File
import com.amazonaws.services.glue.readers.DynamicRecordReader
import com.amazonaws.services.glue.util.JsonOptions
import org.apache.spark.Partition
import java.nio.file.Files

private[glue] class TestLocalFileConnection(jsonOptions: JsonOptions) extends Connection with MultipleFormats {
  private val options = jsonOptions match {
    // Empty options, as the no-argument constructor passes, leave options null; otherwise the
    // paths come from extraction.
    case empty if empty.isEmpty => null
    case nonEmpty => nonEmpty.extract[FileOptions]
  }

  def this() {
    this(JsonOptions())
  }

  override def getSplits: Array[Partition] = {
    options.paths.zipWithIndex.map {
      case (path: String, idx: Int) => new FilePartition(path, idx)
    }.toArray
  }

  override def getReader(split: Partition): DynamicRecordReader = {
    // The cast means only FilePartition splits, as getSplits builds, are accepted.
    val path = split.asInstanceOf[FilePartition].path
    val inputStream = Files.newInputStream(new File(path).toPath)
    val reader = getStreamReader
    reader.setStream(inputStream)
    reader
  }

  override def checkFormat(format: String): Boolean = {
    format == "json"
  }
}
