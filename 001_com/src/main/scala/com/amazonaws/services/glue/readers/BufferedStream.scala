package com.amazonaws.services.glue.readers

import java.io.{BufferedInputStream, ByteArrayOutputStream, InputStream}

import com.amazonaws.services.glue.errors.InputData

/**
 * The input of a stream reader. Counts the bytes read so far (its position in the file, from the
 * split's start), keeps the bytes of the record being read for error records, and knows where the
 * split ends: a record that starts at or after the end belongs to the next split. A compressed
 * stream has no usable end, as positions count uncompressed bytes.
 */
class BufferedStream(in: InputStream,
                     val sourceName: Option[String] = None,
                     start: Long = 0L,
                     end: Long = Long.MaxValue,
                     compressed: Boolean = false) extends InputStream {

  private val input = new BufferedInputStream(in, 65536)
  private var pos: Long = start
  private var recordStart: Long = start
  private val recordBytes = new ByteArrayOutputStream()
  // error records keep at most this many bytes of their input
  private val maxKeptBytes = 1 << 20

  def position: Long = pos

  /** True once a record starting here would belong to the next split. */
  def pastEnd: Boolean = !compressed && pos >= end

  /** Starts a new record at the current position. */
  def beginRecord(): Unit = {
    recordBytes.reset()
    recordStart = pos
  }

  /** The input of the record being read, for its error record. */
  def getInputData: InputData =
    InputData(Some(recordBytes.toByteArray.toSeq), pos - recordStart, sourceName)

  private def keep(b: Array[Byte], off: Int, len: Int): Unit = {
    val room = maxKeptBytes - recordBytes.size()
    if (room > 0) recordBytes.write(b, off, math.min(room, len))
  }

  override def read(): Int = {
    val b = input.read()
    if (b >= 0) {
      pos += 1
      if (recordBytes.size() < maxKeptBytes) recordBytes.write(b)
    }
    b
  }

  override def read(b: Array[Byte], off: Int, len: Int): Int = {
    val n = input.read(b, off, len)
    if (n > 0) {
      pos += n
      keep(b, off, n)
    }
    n
  }

  /**
   * Reads one line without its line end ("\n" or "\r\n"); None at the end of the stream.
   */
  def readLine(): Option[Array[Byte]] = {
    val line = new ByteArrayOutputStream()
    var b = read()
    if (b < 0) return None
    while (b >= 0 && b != '\n') {
      line.write(b)
      b = read()
    }
    val bytes = line.toByteArray
    if (bytes.nonEmpty && bytes.last == '\r') Some(bytes.dropRight(1)) else Some(bytes)
  }

  override def available(): Int = input.available()

  override def close(): Unit = input.close()
}
