/*
 * Detects whether an input stream is compressed by peeking at its first bytes and comparing them
 * with known format signatures, then wraps it in the matching Hadoop codec's decompressing stream.
 * getInputStream calls getCodec, which calls getStartBytes and then getCodecFromStartBytes.
 * getStartBytes consumes the prefix and hands back a stream that will deliver those bytes again,
 * so the caller must continue with the returned stream rather than the one passed in. When no
 * signature matches, a declared snappy compression in the configuration still selects the snappy
 * codec.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.services.glue.hadoop.TapeInputFormat
import com.amazonaws.services.glue.listener.GlueListenerManager
import com.amazonaws.services.glue.listener.TelemetryEventFreeFormat
import com.amazonaws.services.glue.listener.TelemetryOptionEventPrefix
import java.io.InputStream
import java.io.PushbackInputStream
import org.apache.hadoop.conf.Configuration
import org.apache.hadoop.fs.Seekable
import org.apache.hadoop.io.compress.CompressionCodec
import org.apache.hadoop.io.compress.CompressionCodecFactory
import scala.util.Failure
import scala.util.Success
import scala.util.Try
import scala.util.control.Breaks.{break, breakable}

private[glue] object CompressionDetector extends Logging {

  // Requires at least 10 bytes, for the snappy magic number
  private val NUM_PREFIX_BYTES = 12

  /**
   * Builds a predicate that is true when the stream start begins with the given byte values, each
   * Int narrowed with toByte so values above 127 such as 139 compare correctly against signed
   * bytes.
   */
  private def checkPrefix(magic: Seq[Int]): Seq[Byte] => Boolean = {
    def f(streamStart: Seq[Byte]): Boolean = {
      streamStart.startsWith(magic map (_.toByte))
    }
    f
  }
  /**
   * Needs more than two bytes: a first byte of 120 and a second byte from a fixed set.
   */
  private def checkDeflate: Seq[Byte] => Boolean = {
    val second = Set(1, 94, 156, 218) map (_.toByte)
    def f(streamStart: Seq[Byte]): Boolean = {
      (streamStart.length > 2
        && streamStart(0) == 120.toByte
        && (second contains streamStart(1)))
    }
    f
  }

  /**
   * The first bytes these predicates require are all different, so at most one of them can match a
   * given prefix, and the order in which find visits the map does not matter.
   */
  private val magicNumbers = Map[String, Seq[Byte] => Boolean](
    "gzip" -> checkPrefix(Seq(31, 139)),
    "bzip2" -> checkPrefix(Seq('B', 'Z', 'h') map (_.toInt)),
    "deflate" -> checkDeflate,
    "snappy" -> checkPrefix(Seq(0xff, 0x06, 0x00, 0x00, 0x73, 0x4e, 0x61, 0x50, 0x70, 0x59)),
    "lz4" -> checkPrefix(Seq(0x18, 0x4d, 0x22, 0x04))
  )

  lazy val EMPTY_CONFIG = new Configuration()

  def getCodecFromStartBytes(
    startBytes: Seq[Byte],
    conf: Configuration = EMPTY_CONFIG
  ): Option[CompressionCodec] = {
    // The matched format name doubles as the codec name given to CompressionCodecFactory, and a
    // telemetry event is sent for it.
    magicNumbers.find(_._2.apply(startBytes)) match {
      case Some((name, _)) =>
        GlueListenerManager.sendEvent(
          new TelemetryEventFreeFormat(TelemetryOptionEventPrefix.Compression + name, 1)
        )
        Some(new CompressionCodecFactory(conf).getCodecByName(name))
      case None =>
        // A raw snappy stream has no recognisable prefix, so the declared compression setting is
        // the fallback, and "hadoop_snappy" maps to the same codec.
        val declaredCompression = conf.get(TapeInputFormat.DECLARED_COMPRESSION, "none")
        if (declaredCompression == "snappy" || declaredCompression == "hadoop_snappy") {
          Some(new CompressionCodecFactory(conf).getCodecByName("snappy"))
        } else None
    }
  }

  private def makePushback(
    stream: InputStream,
    startBytes: Array[Byte]
  ): InputStream = {
    // The buffer is at least one byte because PushbackInputStream rejects a size of zero, which an
    // empty prefix would otherwise request.
    val newStream = new PushbackInputStream(stream, math.max(startBytes.length, 1))
    newStream.unread(startBytes)
    newStream
  }

  def getStartBytes(
    stream: InputStream,
    numBytes: Int
  ): (InputStream, Array[Byte]) = {
    val startBytes = new Array[Byte](numBytes)
    stream.mark(numBytes)

    // A single read may return fewer bytes than asked, so reading repeats until numBytes are
    // collected or EOF is hit; a 5-byte stream yields a 5-byte prefix.
    var pos = 0
    breakable {
      while (pos < numBytes) {
        val read = stream.read(startBytes, pos, numBytes - pos)
        if (read == -1) {
          // EOF before numBytes read.
          break
        }
        pos += read
      }
    }
    val bytesRead = pos

    var newStream = stream
    // The stream is rewound in the cheapest available way: seeking to position 0, resetting to the
    // mark, or pushing the bytes back. If none of these works, it is wrapped in a new pushback
    // stream holding the prefix.
    newStream match {
      case sk: Seekable =>
        sk.seek(0)
      case is: InputStream if stream.markSupported =>
        stream.reset()
      case pb: PushbackInputStream =>
        Try {
          pb.unread(startBytes, 0, bytesRead)
        } match {
          case Success(_) => Unit
          // Unread fails when the existing pushback buffer has too little room, so a fresh wrapper
          // takes its place.
          case Failure(_) =>
            newStream = makePushback(stream, startBytes.slice(0, bytesRead))
        }
      case _ =>
        // Cannot mark and reuse input stream
        newStream = makePushback(stream, startBytes.slice(0, bytesRead))
    }
    (newStream, startBytes.slice(0, bytesRead))
  }

  def getCodec(stream: InputStream, conf: Configuration = EMPTY_CONFIG): (InputStream, Option[CompressionCodec]) = {
    val (newStream, startBytes) = getStartBytes(stream, NUM_PREFIX_BYTES)
    (newStream, getCodecFromStartBytes(startBytes, conf))
  }

  def getInputStream(stream: InputStream, conf: Configuration = EMPTY_CONFIG): InputStream = {
    val (newStream, codecOption) = getCodec(stream, conf)
    codecOption match {
      case Some(codec) =>
        codec createInputStream newStream
      case _ =>
        newStream
    }
  }
}
