/*
 * An input stream that holds no bytes but still supports seeking and positioned reads, so code
 * expecting a seekable Hadoop stream reaches end of stream at once.
 */
package com.amazonaws.services.glue.hadoop

import java.io.InputStream

import org.apache.hadoop.fs.{PositionedReadable, Seekable}

class EmptyInputStream extends InputStream with Seekable with PositionedReadable {
  private var pos: Int = 0

  /**
   * Every single-byte read reports end of stream.
   */
  override def read(): Int = -1

  override def getPos: Long = pos

  override def seek(newPos: Long): Unit = pos = newPos.asInstanceOf[Int]

  override def seekToNewSource(targetPos: Long): Boolean = false

  /**
   * Positioned reads signal end of stream with -1 (or 0 for a zero-length request), like read().
   */
  override def read(position: Long, buffer: Array[Byte], offset: Int, length: Int): Int = if (length == 0) 0 else -1

  /**
   * Returns without writing into the buffer and without throwing.
   */
  override def readFully(position: Long, buffer: Array[Byte], offset: Int, length: Int): Unit = {}

  override def readFully(position: Long, buffer: Array[Byte]): Unit = {}
}
