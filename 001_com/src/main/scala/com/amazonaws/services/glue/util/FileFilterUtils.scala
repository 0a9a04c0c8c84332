/*
 * Hadoop PathFilter that rejects any file matching one of a list of glob exclusions read from the
 * Hadoop configuration. setConf must run first to load the JSON list stored under
 * TapeInputFormat.EXCLUSIONS. Until then exclusions is empty and accept passes every path.
 */
package com.amazonaws.services.glue.util

import java.nio.file.{FileSystems, Paths}

import com.amazonaws.services.glue.hadoop.TapeInputFormat
import org.apache.hadoop.conf.{Configurable, Configuration}
import org.apache.hadoop.fs.{Path, PathFilter}
import org.apache.spark.SerializableWritable
import org.json4s.jackson.Serialization

private[glue] class FileFilterUtils extends Serializable with Configurable with PathFilter {
  var myConf: SerializableWritable[Configuration] = new SerializableWritable[Configuration](
    new Configuration()
  )
  var exclusions = List.empty[String]

  override def accept(path: Path): Boolean = {
    val pathNoScheme = Paths.get(new String(path.toString.replaceFirst("s3a://|s3n://|s3://", "").getBytes, "UTF-8"))
    val patternMatch = exclusions.exists(pattern => {
      val patternNoScheme = pattern.replaceFirst("s3a://|s3n://|s3://", "")
      val pathMatcher = FileSystems.getDefault.getPathMatcher(
        new String(String.format("glob:%s", patternNoScheme).getBytes, "UTF-8")
      )
      pathMatcher.matches(pathNoScheme)
    })
    !patternMatch
  }

  override def setConf(conf: Configuration): Unit = {
    myConf = new SerializableWritable(conf)
    val exclusionStr = myConf.value.get(TapeInputFormat.EXCLUSIONS)
    implicit val formats = org.json4s.DefaultFormats

    exclusionStr match {
      case str: String => exclusions = Serialization.read[List[String]](str)
      case _ => exclusions = Serialization.read[List[String]]("[]")
    }
  }

  override def getConf(): Configuration = {
    myConf.value
  }
}
