package com.amazonaws.services.glue

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import org.apache.hadoop.fs.FileStatus

/**
 * The files a read has listed, kept on the driver so that the input formats split exactly these
 * files instead of listing the input paths again: under an index per read, by the folder (raw
 * path) they were listed for.
 */
object FileStatusCache {

  private val nextIndex = new AtomicInteger(0)
  private val cache = new ConcurrentHashMap[Int, Map[String, Seq[FileStatus]]]()

  /** Keeps the files of one read; returns the index to look them up by. */
  def put(filesByPath: Map[String, Seq[FileStatus]]): Int = {
    val index = nextIndex.incrementAndGet()
    cache.put(index, filesByPath)
    index
  }

  /** The files listed for a folder of the read (none if unknown). */
  def get(index: Int, rawPath: String): Seq[FileStatus] =
    Option(cache.get(index)).flatMap(_.get(rawPath)).getOrElse(Seq.empty)

  /** All files of the read. */
  def getAll(index: Int): Seq[FileStatus] =
    Option(cache.get(index)).map(_.values.flatten.toSeq).getOrElse(Seq.empty)
}
