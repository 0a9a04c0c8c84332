/*
 * Writes, for each key, a JSON listing of partitions and their input files to a file under a
 * configured output location. The companion object keeps one shared instance that apply sets;
 * before that, write does nothing and path returns None. The class opens its own FileSystem only
 * when outputLocation is non-empty. getPath returns None in exactly that empty case, or when
 * jobName or runId is null, so write only reaches fs after it has been set.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.services.glue.GlueContext
import com.amazonaws.services.glue.DynamicFramePartition
import org.apache.hadoop.fs.{FileStatus, FileSystem, Path}

private[glue] object FileListPersistence {
  private var fileListPersistence: FileListPersistence = _

  /**
   * Each call replaces the previous instance, and later write and path calls go to the newest one.
   */
  def apply(glueContext: GlueContext, jobName: String, runId: String, outputLocation: String): Unit = {
    fileListPersistence = new FileListPersistence(glueContext, jobName, runId, outputLocation)
  }
  def write(key: String, partitionsWithFileStatuses: Seq[(DynamicFramePartition, List[FileStatus])]): Unit = {
    Option(fileListPersistence).foreach(_.write(key, partitionsWithFileStatuses))
  }
  def path(key: String): Option[String] = {
    Option(fileListPersistence).flatMap(_.getPath(key) match {
      case Some(_path) => Some(_path)
      case None => None
    })
  }
}

private[glue] class FileListPersistence(glueContext: GlueContext,
                                          jobName: String,
                                          runId: String,
                                          outputLocation: String) extends Logging {
  var path: Path = _
  var fs: FileSystem = _

  if(outputLocation != null && outputLocation != "") {
    path = new Path(outputLocation)
    fs = FileSystem.newInstance(path.toUri, glueContext.sparkContext.hadoopConfiguration)
    log.info("create FileListPersistence with conf: fs.s3.serverSideEncryption.kms.keyId: " +
      glueContext.sparkContext.hadoopConfiguration.get("fs.s3.serverSideEncryption.kms.keyId", "None"))
  }

  private[glue] def getPath(key: String): Option[String] = {
    Option(outputLocation).filter(_.nonEmpty).flatMap( _outputLocation =>
      Option(runId).flatMap( _runId =>
        Option(jobName).map( _jobName =>
          s"${_outputLocation}/partitionlisting/${_jobName}/${_runId}/${key}.input-files.json")))
  }
  private def writeJsonString(out: java.io.OutputStream, s: String): Unit = {
    val sb = new StringBuilder
    s.foreach {
      case '"' => sb.append('\\').append('"')
      case '\\' => sb.append('\\').append('\\')
      case c if c < ' ' => sb.append('\\').append('u').append("%04x".format(c.toInt))
      case c => sb.append(c)
    }
    out.write(sb.toString.getBytes(java.nio.charset.StandardCharsets.UTF_8))
  }
  private def write(key: String, partitionsWithFileStatuses: Seq[(DynamicFramePartition, List[FileStatus])]): Unit = {
    getPath(key).foreach(_path => {
      try {
        log.info(s"Writing ${_path}")

        val path = new Path(_path)
        val fout = fs.create(path)
        try {
        fout.writeBytes("[")
        var beginPartition = true
        partitionsWithFileStatuses foreach { case (p, fileStatus) =>
          // A comma goes before every element except the first, which gives output like
          // [{"path":"p","files":["f1","f2"]}]; an empty sequence writes [].
          if (!beginPartition) fout.writeByte(',') else beginPartition = false
          fout.writeBytes("{\"path\":\"")
          writeJsonString(fout, p.path)
          fout.writeBytes("\",\"files\":[")
          var begin = true
          fileStatus foreach { case status =>
            if (!begin) fout.writeByte(',') else begin = false
            fout.writeByte('\"')
            writeJsonString(fout, status.getPath.toString)
            fout.writeByte('\"')
          }
          fout.writeBytes("]}")
        }
        fout.writeBytes("]")
        } finally {
          fout.close()
        }

        log.info(s"Written ${_path}")
      } catch {
        // Failures are logged as warnings and swallowed, so the caller never sees a write failure.
        case ex: Throwable =>
          log.warn(s"Aborted writing ${_path} with reason ${ex.getMessage}.", ex)
      }
    })
  }
}
