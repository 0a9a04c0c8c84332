/*
 * Reads records from the output of commands run on remote hosts over SSH. The JSON options list
 * the targets, and getSplits makes one partition per target, indexed in list order. getReader
 * opens an SSH session and exec channel for a partition's target, then passes the command's output
 * through compression detection into the stream reader chosen by the format. Calling done on the
 * returned reader closes that reader, then the channel, then the session.
 */
package com.amazonaws.services.glue.connections

import com.amazonaws.services.glue.readers.DynamicRecordReader
import com.amazonaws.services.glue.util.CompressionDetector
import com.amazonaws.services.glue.util.HasShortName
import com.amazonaws.services.glue.util.JsonOptions
import com.google.common.io.BaseEncoding
import com.jcraft.jsch.ChannelExec
import com.jcraft.jsch.HostKey
import com.jcraft.jsch.JSch
import org.apache.spark.Partition

private[glue] case class SSHTarget(
  host: String,
  command: String,
  user: String,
  hostKey: String,
  port: Option[Int]
)

private[glue] case class SSHOptions(
  targets: List[SSHTarget],
  privateKeyLocation: String
)

private[glue] class SSHPartition(val target: SSHTarget, val index: Int) extends Partition

private[glue] class SSHConnection(jsonOptions: JsonOptions) extends Connection with HasShortName with MultipleFormats {

  // extract options if not empty
  private val options = if(!jsonOptions.isEmpty) jsonOptions.extract[SSHOptions] else null

  def this() = this(JsonOptions())

  def shortName: String = "ssh"

  def getSplits: Array[Partition] = {
    options.targets.view.zipWithIndex.map { case (t, i) =>
      new SSHPartition(t, i)
    }.toArray
  }

  override def getReader(split: Partition): DynamicRecordReader = {
    
    val target = split.asInstanceOf[SSHPartition].target

    val jsch = new JSch()
    val decoder = BaseEncoding.base64()
    val bytes = decoder.decode(target.hostKey)
    // Registers the decoded base64 key as the known key for this host, so the connecting session
    // checks the server against it.
    jsch.getHostKeyRepository.add(new HostKey(target.host, bytes), null)
    jsch.addIdentity(options.privateKeyLocation)
    val session = jsch.getSession(target.user, target.host, target.port.getOrElse(22))
    // Limits authentication to the public key from privateKeyLocation.
    session.setConfig("PreferredAuthentications", "publickey")
    session.connect()

    val (channel, baseReader) = try {
      val channel = session.openChannel("exec").asInstanceOf[ChannelExec]
      channel.setCommand(target.command)

      // Taken before channel.connect so output produced as soon as the command starts is not lost.
      val chanInputStream = channel.getInputStream()
      channel.connect()

      val baseReader = getStreamReader
      baseReader.setStream(CompressionDetector.getInputStream(chanInputStream))
      (channel, baseReader)
    } catch {
      // Disconnects the already connected session before rethrowing, so a failed channel or reader
      // setup leaves no session open.
      case e: Throwable =>
        session.disconnect()
        throw e
    }

    new DynamicRecordReader {
      override def init(): Unit = baseReader.init()
      override def hasNext(): Boolean = baseReader.hasNext()
      override def next(builder: com.amazonaws.services.glue.Builder): Unit = baseReader.next(builder)
      override def done(): Unit = {
        baseReader.done()
        channel.disconnect()
        session.disconnect()
      }
    }
  }
}
